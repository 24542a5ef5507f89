/*
 * Binds each widget of the publish screen layout to a package-private field of WeiboPubFragment,
 * and later clears those fields again. ButterKnife.inject in the fragment's onCreateView reaches
 * inject, which looks up every id in the inflated root view. reset nulls the same eleven fields,
 * so the fragment no longer holds the views.
 */
package net.galvalin.android.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class WeiboPubFragment$$ViewInjector {
  /**
   * Every lookup is required: if an id is absent from source, findRequiredView fails, and the
   * quoted label appears in its message. The labels are only text and differ from the field names
   * they describe. imageLayout is stored as a plain View, so it needs no cast.
   */
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.fragment.WeiboPubFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_synch_vip, "field 'mCbSyncVIP'");
    target.cbSyncVip = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.cb_synch_blog, "field 'mCbSyncSina'");
    target.cbSyncBlog = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.ib_emoji_keyboard, "field 'mIbEmoji'");
    target.emojiButton = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.ib_picture, "field 'mIbPicture'");
    target.pictureButton = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.ib_mention, "field 'mIbMention'");
    target.mentionButton = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.ib_topic, "field 'mIbTopic'");
    target.topicButton = (ImageButton) view;
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'mTvClear'");
    target.clearText = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_img, "field 'mLyImage'");
    target.imageLayout = view;
    view = finder.findRequiredView(source, R.id.iv_img, "field 'mIvImage'");
    target.imageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_clear_img, "field 'mIvClear'");
    target.clearImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtInput'");
    target.inputEdit = (EditText) view;
  }

  /**
   * Clears exactly the fields that inject set, so after this call every widget reference in the
   * fragment is null.
   */
  public static void reset(net.galvalin.android.fragment.WeiboPubFragment target) {
    target.cbSyncVip = null;
    target.cbSyncBlog = null;
    target.emojiButton = null;
    target.pictureButton = null;
    target.mentionButton = null;
    target.topicButton = null;
    target.clearText = null;
    target.imageLayout = null;
    target.imageView = null;
    target.clearImageView = null;
    target.inputEdit = null;
  }
}
