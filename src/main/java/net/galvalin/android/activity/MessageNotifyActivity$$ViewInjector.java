/*
 * Binds MessageNotifyActivity's switches, rows and text views from its layout by id, casting each
 * found view to its field's type. reset sets every one of those fields back to null.
 * findRequiredView fails when an id is missing from the layout, using the quoted text as the
 * description.
 */
package net.galvalin.android.activity;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class MessageNotifyActivity$$ViewInjector {
  /**
   * ButterKnife.inject(this) in the activity passes the activity itself as source. If a view's
   * actual class differs from the cast type, a ClassCastException is thrown here.
   */
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.MessageNotifyActivity target, Object source) {
    // Ten switches, one per push flag; the activity attaches a listener to each of them in
    // onCreate.
    target.receiverToggle = (net.galvalin.android.view.togglebutton.ToggleButton) finder.findRequiredView(source, R.id.tb_message_receiver, "field 'mMessageToggleButton'");
    target.noDisturbToggle = (net.galvalin.android.view.togglebutton.ToggleButton) finder.findRequiredView(source, R.id.tb_message_notdisturb, "field 'mNoDisturbToggleButton'");
    target.soundToggle = (net.galvalin.android.view.togglebutton.ToggleButton) finder.findRequiredView(source, R.id.tb_message_sound, "field 'mSoundToggleButton'");
    target.vibrateToggle = (net.galvalin.android.view.togglebutton.ToggleButton) finder.findRequiredView(source, R.id.tb_message_vibrate, "field 'mVibrateToggleButton'");
    target.vipDynamicToggle = (net.galvalin.android.view.togglebutton.ToggleButton) finder.findRequiredView(source, R.id.tb_message_dynamic, "field 'mVipDynamicToggleButton'");
    target.lwbDynamicToggle = (net.galvalin.android.view.togglebutton.ToggleButton) finder.findRequiredView(source, R.id.tb_message_lwbdynamic, "field 'mLwbDynamicToggleButton'");
    // The express toggle is bound to the portfolio-earn switch id, so the activity's expressFlag
    // follows that switch, whose row is portfolioEarnLayout below.
    target.expressDynamicToggle = (net.galvalin.android.view.togglebutton.ToggleButton) finder.findRequiredView(source, R.id.tb_message_portfolio_earn_dynamic, "field 'mExpressDynamicToggleButton'");
    target.portfolioAdjustToggle = (net.galvalin.android.view.togglebutton.ToggleButton) finder.findRequiredView(source, R.id.tb_message_portfolio_adjust_dynamic, "field 'mPortfolioAdjustDynamicToggleButton'");
    target.stkWeiboToggle = (net.galvalin.android.view.togglebutton.ToggleButton) finder.findRequiredView(source, R.id.tb_message_stock_weibo_dynamic, "field 'mStkWeiboDynamicToggleButton'");
    target.stkLongWeiboToggle = (net.galvalin.android.view.togglebutton.ToggleButton) finder.findRequiredView(source, R.id.tb_message_stock_longweibo_dynamic, "field 'mStkLongWeiboDynamicToggleButton'");
    // Nine rows that the receiver toggle's listener shows or hides together.
    target.noDisturbLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layout_message_notdisturb, "field 'mNoDisturbLayout'");
    target.soundLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layout_message_sound, "field 'mSoundLayout'");
    target.vibrateLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layout_message_vibrate, "field 'mVibrateLayout'");
    target.dynamicLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layout_message_dynamic, "field 'mDynamicLayout'");
    target.lwbDynamicLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layout_message_lwbdynamic, "field 'mLwbDaynamicLayout'");
    target.portfolioAdjustLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layout_message_portfolio_adjust_dynamic, "field 'mPortfolioAdjustDynamicLayout'");
    target.portfolioEarnLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layout_message_portfolio_earn_dynamic, "field 'mPortfolioEarnDynamicLayout'");
    target.stkWeiboLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layout_message_stock_weibo_dynamic, "field 'mStkWeiboDynamicLayout'");
    target.stkLongWeiboLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layout_message_stock_longweibo_dynamic, "field 'mStkLongWeiboDynamicLayout'");
    // Two text views whose visibility the receiver toggle's listener switches along with the nine
    // rows.
    target.hostDynamicText = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_message_notify_host_dynamic, "field 'mHostDynamicTextView'");
    target.stkDynamicText = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_message_notify_stk_dynamic, "field 'mStkDynamicTextView'");
  }

  /**
   * Drops every reference taken in inject, including both text views, so the activity holds none
   * of these views afterwards.
   */
  public static void reset(net.galvalin.android.activity.MessageNotifyActivity target) {
    target.receiverToggle = null;
    target.noDisturbToggle = null;
    target.soundToggle = null;
    target.vibrateToggle = null;
    target.vipDynamicToggle = null;
    target.lwbDynamicToggle = null;
    target.expressDynamicToggle = null;
    target.portfolioAdjustToggle = null;
    target.stkWeiboToggle = null;
    target.stkLongWeiboToggle = null;
    target.noDisturbLayout = null;
    target.soundLayout = null;
    target.vibrateLayout = null;
    target.dynamicLayout = null;
    target.lwbDynamicLayout = null;
    target.portfolioAdjustLayout = null;
    target.portfolioEarnLayout = null;
    target.stkWeiboLayout = null;
    target.stkLongWeiboLayout = null;
    target.hostDynamicText = null;
    target.stkDynamicText = null;
  }
}
