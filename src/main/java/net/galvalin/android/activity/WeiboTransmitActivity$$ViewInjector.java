/*
 * Copies the four views WeiboTransmitActivity uses from an inflated layout into its
 * package-visible fields through ButterKnife's Finder, and sets them back to null in reset. inject
 * has to run before the activity touches those fields. findRequiredView fails when an id is
 * missing, and its third argument is the label shown in that failure.
 */
package net.galvalin.android.activity;

import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class WeiboTransmitActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.WeiboTransmitActivity target, Object source) {
    target.emojiButton = (ImageView) finder.findRequiredView(source, R.id.iv_emoji, "field 'mBtnEmoji'");
    target.inputEdit = (EditText) finder.findRequiredView(source, R.id.et_blog_transmit, "field 'mEtInput'");
    target.weiboLayout = finder.findRequiredView(source, R.id.layout_weibo, "field 'mLayoutWeibo'");
    target.transmitView = finder.findRequiredView(source, R.id.view, "field 'mView'");
  }

  public static void reset(net.galvalin.android.activity.WeiboTransmitActivity target) {
    target.emojiButton = null;
    target.inputEdit = null;
    target.weiboLayout = null;
    target.transmitView = null;
  }
}
