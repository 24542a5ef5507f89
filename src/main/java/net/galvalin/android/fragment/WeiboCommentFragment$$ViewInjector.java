/*
 * Binds the comment fragment's widgets from an inflated view and clears them again. inject looks
 * up each required view id through the ButterKnife finder and casts the result into the matching
 * field of the target. reset nulls the same ten fields so the fragment no longer holds its views.
 * inject has to run after the layout is inflated and before any of these fields are dereferenced.
 */
package net.galvalin.android.fragment;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class WeiboCommentFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.fragment.WeiboCommentFragment target, Object source) {
    // The quoted third argument only describes the view in the failure raised when the id is
    // absent from the layout, so a missing id stops injection instead of leaving the field null.
    target.cbSyncWeibo = (android.widget.CheckBox) finder.findRequiredView(source, R.id.cb_synch_blog, "field 'cbSyncWeibo'");
    target.emojiButton = (android.widget.ImageButton) finder.findRequiredView(source, R.id.ib_emoji_keyboard, "field 'mIbEmoji'");
    target.pictureButton = (android.widget.ImageButton) finder.findRequiredView(source, R.id.ib_picture, "field 'mIbPicture'");
    target.mentionButton = (android.widget.ImageButton) finder.findRequiredView(source, R.id.ib_mention, "field 'mIbMention'");
    target.trendSoftwareButton = (android.widget.ImageButton) finder.findRequiredView(source, R.id.ib_trend_software, "field 'mIbTrendSoftware'");
    target.clearText = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_clear, "field 'mTvClear'");
    // imageLayout is declared as a plain View, so no cast is applied here.
    target.imageLayout = finder.findRequiredView(source, R.id.rl_img, "field 'mLyImage'");
    target.imageView = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_img, "field 'mIvImage'");
    target.clearImageView = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_clear_img, "field 'mIvClear'");
    target.contentEdit = (android.widget.EditText) finder.findRequiredView(source, R.id.et_content, "field 'mEtInput'");
  }

  public static void reset(net.galvalin.android.fragment.WeiboCommentFragment target) {
    target.cbSyncWeibo = null;
    target.emojiButton = null;
    target.pictureButton = null;
    target.mentionButton = null;
    target.trendSoftwareButton = null;
    target.clearText = null;
    target.imageLayout = null;
    target.imageView = null;
    target.clearImageView = null;
    target.contentEdit = null;
  }
}
