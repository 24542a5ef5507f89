/*
 * Binds the seven view fields of VIPWeiboIndentityPriceMonthFragment to views found by id in the
 * given source, and clears them in reset. These include the open and stop radio buttons and the
 * layout that holds the price input. Each lookup uses findRequiredView, so inject fails if any of
 * these ids is missing, and the casts must match the view classes in the inflated layout.
 */
package net.galvalin.android.fragment;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class VIPWeiboIndentityPriceMonthFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.fragment.VIPWeiboIndentityPriceMonthFragment target, Object source) {
    target.balanceText = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_account_balance, "field 'mAccountBlance'");
    target.indentifyEdit = (android.widget.EditText) finder.findRequiredView(source, R.id.et_indentify, "field 'mEditIndentify'");
    target.indentifyGroup = (android.widget.RadioGroup) finder.findRequiredView(source, R.id.rg_indentify, "field 'mRgIndentify'");
    target.openRadio = (android.widget.RadioButton) finder.findRequiredView(source, R.id.rb_vip_open, "field 'mRbOPen'");
    target.stopRadio = (android.widget.RadioButton) finder.findRequiredView(source, R.id.rb_vip_stop, "field 'mRbStop'");
    target.confirmButton = (android.widget.Button) finder.findRequiredView(source, R.id.btn_confirm, "field 'mButtonConfirm'");
    // The fragment later shows or hides this layout as a whole to toggle the price input.
    target.indentifyLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layout_indentify_box, "field 'mLayoutIndentify'");
  }

  public static void reset(net.galvalin.android.fragment.VIPWeiboIndentityPriceMonthFragment target) {
    target.balanceText = null;
    target.indentifyEdit = null;
    target.indentifyGroup = null;
    target.openRadio = null;
    target.stopRadio = null;
    target.confirmButton = null;
    target.indentifyLayout = null;
  }
}
