/*
 * Binds each field of a WeiboCommentAdapter.ViewHolder to the view with the matching id found
 * under source by finder.findRequiredView. reset sets every one of those fields back to null. The
 * message string passed with each lookup is the label the finder uses when a required view is
 * absent.
 */
package net.galvalin.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.view.text.TweetTextView;

public class WeiboCommentAdapter$ViewHolder$$ViewInjector {
  /**
   * Views are looked up under source, the inflated row handed to the holder. commentLayout keeps
   * the plain View type because nothing widget-specific is used on it.
   */
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.adapter.WeiboCommentAdapter.ViewHolder target, Object source) {
    target.ivComment = (ImageView) finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment'");
    target.avatar = (ImageView) finder.findRequiredView(source, R.id.iv_userface, "field 'ivImg'");
    target.name = (TextView) finder.findRequiredView(source, R.id.tv_username, "field 'tvName'");
    target.time = (TextView) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.content = (TweetTextView) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.commentLayout = finder.findRequiredView(source, R.id.layout_comment, "field 'commentLayout'");
  }

  /**
   * Sets the same six fields back to null so the holder stops pointing at the row's views.
   */
  public static void reset(net.galvalin.android.adapter.WeiboCommentAdapter.ViewHolder target) {
    target.ivComment = null;
    target.avatar = null;
    target.name = null;
    target.time = null;
    target.content = null;
    target.commentLayout = null;
  }
}
