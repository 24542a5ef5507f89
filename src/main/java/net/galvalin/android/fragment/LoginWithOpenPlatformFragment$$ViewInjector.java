/*
 * Binds the seven views of LoginWithOpenPlatformFragment: it finds each by id in source, casts it
 * and stores it in the matching field. reset sets every one of them back to null. findRequiredView
 * fails rather than returning null when an id is absent, with the quoted text in its message. The
 * info text uses an id from the design support library's R class, not the app's own.
 */
package net.galvalin.android.fragment;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class LoginWithOpenPlatformFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.fragment.LoginWithOpenPlatformFragment target, Object source) {
    target.labelText = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_label, "field 'mTextView'");
    target.weiboButton = (android.widget.ImageView) finder.findRequiredView(source, R.id.button_login_weibo, "field 'mLoginWeibo'");
    target.weixinButton = (android.widget.ImageView) finder.findRequiredView(source, R.id.button_login_weixin, "field 'mLoginWeixin'");
    target.qqButton = (android.widget.ImageView) finder.findRequiredView(source, R.id.button_login_qq, "field 'mLoginQQ'");
    target.phoneButton = (android.widget.ImageView) finder.findRequiredView(source, R.id.button_login_phone, "field 'mLoginPhone'");
    target.tokenText = (android.widget.TextView) finder.findRequiredView(source, R.id.token, "field 'mTokenText'");
    target.infoText = (android.widget.TextView) finder.findRequiredView(source, android.support.design.R.id.info, "field 'mInfo'");
  }

  public static void reset(net.galvalin.android.fragment.LoginWithOpenPlatformFragment target) {
    target.labelText = null;
    target.weiboButton = null;
    target.weixinButton = null;
    target.qqButton = null;
    target.phoneButton = null;
    target.tokenText = null;
    target.infoText = null;
  }
}
