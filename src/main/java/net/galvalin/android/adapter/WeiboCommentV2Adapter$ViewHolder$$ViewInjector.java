/*
 * Connects the six views of a comment row to the fields of WeiboCommentV2Adapter.ViewHolder and
 * detaches them again. inject finds each view by resource id in source through the ButterKnife
 * finder, casts it to the field's type and assigns it. reset sets all six fields back to null.
 */
package net.galvalin.android.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.widget.EmojiTextView;

public class WeiboCommentV2Adapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final WeiboCommentV2Adapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment'");
    target.ivComment = (ImageView) view;
    view = finder.findRequiredView(source, R.id.layout_comment, "field 'commentLayout'");
    target.commentLayout = view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_userface, "field 'ivImg'");
    target.ivImg = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    // The cast requires the tv_content view in the layout to be an EmojiTextView; otherwise this
    // throws ClassCastException.
    target.tvContent = (EmojiTextView) view;
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvName'");
    target.tvName = (TextView) view;
  }

  public static void reset(WeiboCommentV2Adapter.ViewHolder target) {
    target.ivComment = null;
    target.commentLayout = null;
    target.tvTime = null;
    target.ivImg = null;
    target.tvContent = null;
    target.tvName = null;
  }
}
