/*
 * Copies the eleven views of a comment list row into the fields of CommentsAdapter.ViewHolder and
 * sets them back to null in reset. ViewHolder's constructor calls ButterKnife.inject with the row
 * view, and ButterKnife routes that call to inject here. The row layout therefore has to contain
 * every id listed, or findRequiredView fails. Each view also has to match the type it is cast to,
 * or the cast throws.
 */
package net.galvalin.android.activity.comment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.view.text.TweetTextView;
import net.galvalin.android.widget.ExpandGridView;

public class CommentsAdapter$ViewHolder$$ViewInjector {
  /**
   * The source is the row view inflated from list_item_comment. The third argument of each lookup
   * is the label used in the missing-view failure.
   */
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.comment.CommentsAdapter.ViewHolder target, Object source) {
    target.faceImage = (ImageView) finder.findRequiredView(source, R.id.iv_userface, "field 'ivFace'");
    target.dateText = (TextView) finder.findRequiredView(source, R.id.tv_issuedate, "field 'tvDateTime'");
    target.nameText = (TextView) finder.findRequiredView(source, R.id.tv_username, "field 'tvName'");
    target.contentText = (TweetTextView) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.weiboNameText = (TextView) finder.findRequiredView(source, R.id.tv_subtitle, "field 'tvWbName'");
    target.weiboContentText = (TweetTextView) finder.findRequiredView(source, R.id.tv_article, "field 'tvWbContent'");
    target.divider = finder.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    target.replyText = (TextView) finder.findRequiredView(source, R.id.tv_reply_comment, "field 'tvReply'");
    target.weiboLayout = finder.findRequiredView(source, R.id.layout_article, "field 'weiboLayout'");
    target.contentImage = (ImageView) finder.findRequiredView(source, R.id.iv_content, "field 'ivContent'");
    target.imageGrid = (ExpandGridView) finder.findRequiredView(source, R.id.gd_mutil_images, "field 'mGrid'");
  }

  /**
   * Clears all eleven fields so the holder no longer references the row's views.
   */
  public static void reset(net.galvalin.android.activity.comment.CommentsAdapter.ViewHolder target) {
    target.faceImage = null;
    target.dateText = null;
    target.nameText = null;
    target.contentText = null;
    target.weiboNameText = null;
    target.weiboContentText = null;
    target.divider = null;
    target.replyText = null;
    target.weiboLayout = null;
    target.contentImage = null;
    target.imageGrid = null;
  }
}
