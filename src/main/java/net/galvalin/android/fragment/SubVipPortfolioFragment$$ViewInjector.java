/*
 * Binds the six view fields of SubVipPortfolioFragment to views found by id in the given source,
 * and clears them again. These are the two input fields, the confirm button, the guide link text,
 * and the form and success layouts. Every lookup goes through findRequiredView, so inject fails if
 * the layout lacks any of these ids. reset nulls each field that inject set.
 */
package net.galvalin.android.fragment;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class SubVipPortfolioFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.fragment.SubVipPortfolioFragment target, Object source) {
    target.orderNumEdit = (android.widget.EditText) finder.findRequiredView(source, R.id.edit_order_num, "field 'mEditOrderNum'");
    target.mobileEdit = (android.widget.EditText) finder.findRequiredView(source, R.id.edit_mobile, "field 'mEditMobile'");
    target.confirmButton = (android.widget.Button) finder.findRequiredView(source, R.id.button_confirm, "field 'mButtonComfirm'");
    target.studyText = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_study, "field 'mTvStudy'");
    // The form and success layouts are cast to the exact classes declared on the fragment, so the
    // layout must use those classes.
    target.subLayout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rl_sub, "field 'mRlSubView'");
    target.successLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_sub_success, "field 'mLlSubSuccessView'");
  }

  public static void reset(net.galvalin.android.fragment.SubVipPortfolioFragment target) {
    target.orderNumEdit = null;
    target.mobileEdit = null;
    target.confirmButton = null;
    target.studyText = null;
    target.subLayout = null;
    target.successLayout = null;
  }
}
