/*
 * Binds VIPWeiboIndentityPriceActivity's seven views: inject looks up each required view by
 * resource id through the finder and casts it into its field. reset sets every one of those fields
 * back to null, so after reset the activity holds no references to them.
 */
package net.galvalin.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class VIPWeiboIndentityPriceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.VIPWeiboIndentityPriceActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.et_vip_bean, "field 'etVIPBean'");
    target.etVIPBean = (EditText) view;
    view = finder.findRequiredView(source, R.id.rb_vip_close, "field 'rbVipClose'");
    target.rbVipClose = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_vip_open, "field 'rbVipOpen'");
    target.rbVipOpen = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.rg_vip_open_or_not, "field 'vipOpenRg'");
    target.vipOpenRg = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.tv_vip_bean, "field 'tvVIPBean'");
    target.tvVIPBean = (TextView) view;
    view = finder.findRequiredView(source, R.id.button_vip, "field 'buttonOK'");
    target.buttonOK = (Button) view;
  }

  /**
   * Must clear the same fields that inject fills, or the fields it misses keep their views.
   */
  public static void reset(net.galvalin.android.activity.VIPWeiboIndentityPriceActivity target) {
    target.tabs = null;
    target.etVIPBean = null;
    target.rbVipClose = null;
    target.rbVipOpen = null;
    target.vipOpenRg = null;
    target.tvVIPBean = null;
    target.buttonOK = null;
  }
}
