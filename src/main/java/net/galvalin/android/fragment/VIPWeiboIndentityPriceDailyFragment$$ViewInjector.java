/*
 * Binds the balance text, price input, radio group and confirm button of
 * VIPWeiboIndentityPriceDailyFragment to views found by id in the given source, and resets them to
 * null. Because of findRequiredView, inject fails when any of these ids is missing from the
 * inflated layout, which is the same layout the monthly fragment uses.
 */
package net.galvalin.android.fragment;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class VIPWeiboIndentityPriceDailyFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.fragment.VIPWeiboIndentityPriceDailyFragment target, Object source) {
    target.balanceText = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_account_balance, "field 'mAccountBlance'");
    target.indentifyEdit = (android.widget.EditText) finder.findRequiredView(source, R.id.et_indentify, "field 'mEditIndentify'");
    target.indentifyGroup = (android.widget.RadioGroup) finder.findRequiredView(source, R.id.rg_indentify, "field 'mRgIndentify'");
    target.confirmButton = (android.widget.Button) finder.findRequiredView(source, R.id.btn_confirm, "field 'mButtonConfirm'");
  }

  public static void reset(net.galvalin.android.fragment.VIPWeiboIndentityPriceDailyFragment target) {
    target.balanceText = null;
    target.indentifyEdit = null;
    target.indentifyGroup = null;
    target.confirmButton = null;
  }
}
