/*
 * Copies view references from an inflated layout into a WeiboViewHolder and clears them again.
 * inject resolves each resource id against the source object through the ButterKnife finder, casts
 * the result where the field has a narrower type than View, and assigns it. reset nulls the same
 * set of fields so the holder stops pointing at those views. The field list in both methods must
 * stay in step with the holder's public fields and the layout ids.
 */
package net.galvalin.android.common;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.view.text.TweetTextView;

public class WeiboViewHolder$$ViewInjector {
    /**
     * Every lookup is required: findRequiredView throws when the id is absent from source, and the
     * quoted text only feeds that error message. Views are read in this order, so the first
     * missing id stops the fields after it from being assigned.
     */
    public static void inject(ButterKnife.Finder finder, final net.galvalin.android.common.WeiboViewHolder target, Object source) {
        // Container layouts are stored as plain View and need no cast; the typed fields below use
        // casts that throw ClassCastException if the layout uses a different widget class for that
        // id.
        target.weiboLayout = finder.findRequiredView(source, R.id.layout_weibo, "field 'weiboLayout'");
        target.originalWeiboLayout = finder.findRequiredView(source, R.id.layout_original_weibo, "field 'originalWeiboLayout'");
        target.userface = (ImageView) finder.findRequiredView(source, R.id.iv_original_userface, "field 'userface'");
        target.timeView = (TextView) finder.findRequiredView(source, R.id.tv_original_time, "field 'tvTime'");
        target.nameView = (TextView) finder.findRequiredView(source, R.id.tv_original_username, "field 'tvName'");
        target.fromView = (TextView) finder.findRequiredView(source, R.id.tv_original_from, "field 'tvFrom'");
        target.vipTypeView = (TextView) finder.findRequiredView(source, R.id.tv_original_vip_weibo, "field 'weiboType'");
        target.topView = (TextView) finder.findRequiredView(source, R.id.tv_top, "field 'tvTop'");
        target.contentView = (TweetTextView) finder.findRequiredView(source, R.id.tv_original_content, "field 'tvContent'");
        target.contentImage = (ImageView) finder.findRequiredView(source, R.id.iv_original_content, "field 'ivContentImg'");
        target.imageGrid = (GridView) finder.findRequiredView(source, R.id.gd_mutil_images, "field 'gridImages'");
        target.transmitCountView = (TextView) finder.findRequiredView(source, R.id.tv_transmit_count, "field 'tvTransmitCount'");
        target.commentCountView = (TextView) finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommnetCount'");
        target.digCountView = (TextView) finder.findRequiredView(source, R.id.tv_dig_count, "field 'tvDigCount'");
        target.handleLayout = finder.findRequiredView(source, R.id.handleLayout, "field 'handleLayout'");
        target.transpondLayout = finder.findRequiredView(source, R.id.transpondLayout, "field 'transpondLayout'");
        target.praiseLayout = finder.findRequiredView(source, R.id.praiseLayout, "field 'praiseLayout'");
        target.commentLayout = finder.findRequiredView(source, R.id.commentLayout, "field 'commentLayout'");
        // From here the lines fill the nested section that shows a reposted item's text, single
        // image and image grid.
        target.transmitView = finder.findRequiredView(source, R.id.layout_transmit_content, "field 'transmitView'");
        target.transmitContentView = (TweetTextView) finder.findRequiredView(source, R.id.tv_transmit_content, "field 'tvContent2'");
        target.transmitContentImage = (ImageView) finder.findRequiredView(source, R.id.iv_transmit_content, "field 'ivContentImg2'");
        target.transmitImageGrid = (GridView) finder.findRequiredView(source, R.id.gd_mutil_images2, "field 'gridImages2'");
    }

    /**
     * Sets every field that inject assigned back to null, without touching the views themselves.
     */
    public static void reset(net.galvalin.android.common.WeiboViewHolder target) {
        target.weiboLayout = null;
        target.originalWeiboLayout = null;
        target.userface = null;
        target.timeView = null;
        target.nameView = null;
        target.fromView = null;
        target.vipTypeView = null;
        target.topView = null;
        target.contentView = null;
        target.contentImage = null;
        target.imageGrid = null;
        target.transmitCountView = null;
        target.commentCountView = null;
        target.digCountView = null;
        target.handleLayout = null;
        target.transpondLayout = null;
        target.praiseLayout = null;
        target.commentLayout = null;
        target.transmitView = null;
        target.transmitContentView = null;
        target.transmitContentImage = null;
        target.transmitImageGrid = null;
    }
}
