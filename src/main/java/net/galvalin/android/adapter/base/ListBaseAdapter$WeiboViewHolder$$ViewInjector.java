/*
 * Binds each WeiboViewHolder field to the child view with the matching resource id inside a source
 * view, and clears those fields again. ButterKnife.inject, called from the WeiboViewHolder
 * constructor, passes a Finder and the inflated row to inject. reset is its counterpart and drops
 * every view reference so the holder stops keeping the row's views alive. Both methods touch the
 * same twenty fields, so a field added to the holder needs a line in each.
 */
package net.galvalin.android.adapter.base;

import android.view.View;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class ListBaseAdapter$WeiboViewHolder$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, which fails with an error naming the quoted field when the
   * id is absent from source, so every id here must exist in the row layout. The casts add a
   * second rule: the view under each id must be of the declared class, for example
   * tv_original_content must be a TweetTextView, or a ClassCastException is thrown. Lookups run in
   * order, so the first missing id stops the ones after it.
   */
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.adapter.base.ListBaseAdapter.WeiboViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_weibo, "field 'weiboLayout'");
    target.weiboLayout = view;
    view = finder.findRequiredView(source, R.id.iv_original_userface, "field 'userface'");
    target.userface = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_top, "field 'tvTop'");
    target.tvTop = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_original_time, "field 'tvTime'");
    target.tvTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_original_username, "field 'tvName'");
    target.tvName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_original_from, "field 'tvFrom'");
    target.tvFrom = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_original_vip_weibo, "field 'weiboType'");
    target.weiboType = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_original_content, "field 'tvContent'");
    target.tvContent = (net.galvalin.android.view.text.TweetTextView) view;
    view = finder.findRequiredView(source, R.id.iv_original_content, "field 'ivContentImg'");
    target.ivContentImg = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.gd_mutil_images, "field 'gridImages'");
    target.gridImages = (android.widget.GridView) view;
    view = finder.findRequiredView(source, R.id.tv_transmit_count, "field 'tvTransmitCount'");
    target.tvTransmitCount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommnetCount'");
    target.tvCommnetCount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dig_count, "field 'tvDigCount'");
    target.tvDigCount = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.transpondLayout, "field 'transpondLayout'");
    target.transpondLayout = view;
    view = finder.findRequiredView(source, R.id.praiseLayout, "field 'praiseLayout'");
    target.praiseLayout = view;
    view = finder.findRequiredView(source, R.id.commentLayout, "field 'commentLayout'");
    target.commentLayout = view;
    view = finder.findRequiredView(source, R.id.layout_transmit_content, "field 'transmitView'");
    target.transmitView = view;
    view = finder.findRequiredView(source, R.id.tv_transmit_content, "field 'tvContent2'");
    target.tvContent2 = (net.galvalin.android.view.text.TweetTextView) view;
    view = finder.findRequiredView(source, R.id.iv_transmit_content, "field 'ivContentImg2'");
    target.ivContentImg2 = (android.widget.ImageView) view;
    // gd_mutil_images2 is cast to ExpandGridView while gd_mutil_images stays a plain GridView,
    // matching the two field types declared in the holder.
    view = finder.findRequiredView(source, R.id.gd_mutil_images2, "field 'gridImages2'");
    target.gridImages2 = (net.galvalin.android.widget.ExpandGridView) view;
  }

  public static void reset(net.galvalin.android.adapter.base.ListBaseAdapter.WeiboViewHolder target) {
    target.weiboLayout = null;
    target.userface = null;
    target.tvTop = null;
    target.tvTime = null;
    target.tvName = null;
    target.tvFrom = null;
    target.weiboType = null;
    target.tvContent = null;
    target.ivContentImg = null;
    target.gridImages = null;
    target.tvTransmitCount = null;
    target.tvCommnetCount = null;
    target.tvDigCount = null;
    target.transpondLayout = null;
    target.praiseLayout = null;
    target.commentLayout = null;
    target.transmitView = null;
    target.tvContent2 = null;
    target.ivContentImg2 = null;
    target.gridImages2 = null;
  }
}
