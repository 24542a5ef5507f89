/*
 * Binds every view field of ChargeCenterActivity from its layout and routes clicks on the four
 * coin check boxes to the activity's onCoinNClick handlers; reset nulls the same sixteen fields.
 * Each findRequiredView fails if its id is missing from the layout, so all sixteen views must
 * exist.
 */
package net.galvalin.android.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class ChargeCenterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChargeCenterActivity target, Object source) {
    // One local is reused for each coin box so the found view can be both stored in the field and
    // given a listener.
    View view;
    // The quoted description is only used in the lookup error message; the listener below calls
    // onCoin10Click.
    view = finder.findRequiredView(source, R.id.cb_maibo_coin10, "field 'maiboCoin10' and method 'on10Click'");
    target.maiboCoin10 = (CheckBox) view;
    // A CheckBox toggles its checked state before its click listener runs, so the handler sees the
    // new state.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public final void onClick(
          View p0
        ) {
          target.onCoin10Click((CheckBox)p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cb_maibo_coin50, "field 'maiboCoin50' and method 'on50Click'");
    target.maiboCoin50 = (CheckBox) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public final void onClick(
          View p0
        ) {
          target.onCoin50Click((CheckBox)p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cb_maibo_coin100, "field 'maiboCoin100' and method 'on100Click'");
    target.maiboCoin100 = (CheckBox) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public final void onClick(
          View p0
        ) {
          target.onCoin100Click((CheckBox)p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cb_maibo_coin500, "field 'maiboCoin500' and method 'on500Click'");
    target.maiboCoin500 = (CheckBox) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public final void onClick(
          View p0
        ) {
          target.onCoin500Click((CheckBox)p0);
        }
      });
    // The remaining views get no listeners here. The activity itself registers the radio group's
    // listener in onCreate.
    target.maiboPaymode = (TextView) finder.findRequiredView(source, R.id.tv_paymode, "field 'maiboPaymode'");
    target.layoutRecharge = (LinearLayout) finder.findRequiredView(source, R.id.layout_recharge, "field 'layoutRecharge'");
    target.viewResult = (LinearLayout) finder.findRequiredView(source, R.id.layout_query, "field 'viewResult'");
    target.mWebView = (WebView) finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.dividerUnionpay = (ImageView) finder.findRequiredView(source, R.id.divider_unionpay, "field 'dividerUnionpay'");
    target.dividerZaltedex = (ImageView) finder.findRequiredView(source, R.id.divider_zaltedex, "field 'dividerZaltedex'");
    target.dividerAlipay = (ImageView) finder.findRequiredView(source, R.id.divider_alipay, "field 'dividerAlipay'");
    // The message says mRadioGroup, but the field assigned is radioGroup.
    target.radioGroup = (RadioGroup) finder.findRequiredView(source, R.id.rg_paymode, "field 'mRadioGroup'");
    target.weixinpay = (RadioButton) finder.findRequiredView(source, R.id.rb_pay_mode_weixin, "field 'weixinpay'");
    target.unionpay = (RadioButton) finder.findRequiredView(source, R.id.rb_pay_mode_unionpay, "field 'unionpay'");
    target.zaltedex = (RadioButton) finder.findRequiredView(source, R.id.rb_pay_mode_zaltedex, "field 'zaltedex'");
    target.alipay = (RadioButton) finder.findRequiredView(source, R.id.rb_pay_mode_alipay, "field 'alipay'");
  }

  /**
   * Only the fields are cleared; the coin listeners set in inject stay on the views and still
   * reference target.
   */
  public static void reset(ChargeCenterActivity target) {
    target.maiboCoin10 = null;
    target.maiboCoin50 = null;
    target.maiboCoin100 = null;
    target.maiboCoin500 = null;
    target.maiboPaymode = null;
    target.layoutRecharge = null;
    target.viewResult = null;
    target.mWebView = null;
    target.dividerUnionpay = null;
    target.dividerZaltedex = null;
    target.dividerAlipay = null;
    target.radioGroup = null;
    target.weixinpay = null;
    target.unionpay = null;
    target.zaltedex = null;
    target.alipay = null;
  }
}
