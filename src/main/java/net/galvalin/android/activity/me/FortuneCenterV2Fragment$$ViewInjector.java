/*
 * Binds FortuneCenterV2Fragment's three display views and four click targets from its layout.
 * inject assigns the coin, bean and exchange views to the fragment's package-private fields. It
 * attaches listeners that call back into the fragment. reset nulls only the three fields and
 * leaves the listeners on the views.
 */
package net.galvalin.android.activity.me;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class FortuneCenterV2Fragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.me.FortuneCenterV2Fragment target, Object source) {
    // Each findRequiredView fails with an error quoting the given description when the id is
    // absent, so all seven views must exist in the inflated root.
    target.maiboCoinView = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_maibo_coin, "field 'mMaiboCoin'");
    target.maiboBeanView = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_read_bean, "field 'mMaiboBean'");
    target.exchangeLayout = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layout_exchange, "field 'mExchangeLayout'");
    finder.findRequiredView(source, R.id.button_charge, "method 'onChargeClick'").setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public final void onClick(android.view.View view) {
          target.openChargeCenter();
        }
      });
    // The charge button and this coin row share one handler, so both open the charge center and
    // log the same analytics event.
    finder.findRequiredView(source, R.id.layout_maibocoin, "method 'onChargeClick'").setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public final void onClick(android.view.View view) {
          target.openChargeCenter();
        }
      });
    finder.findRequiredView(source, R.id.layout_blog_account, "method 'onBlogLayoutClick'").setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public final void onClick(android.view.View view) {
          target.onBlogLayoutClick();
        }
      });
    finder.findRequiredView(source, R.id.layout_anchor_account, "method 'onLiveLayoutClick'").setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public final void onClick(android.view.View view) {
          target.onLiveLayoutClick();
        }
      });
  }

  public static void reset(net.galvalin.android.activity.me.FortuneCenterV2Fragment target) {
    target.maiboCoinView = null;
    target.maiboBeanView = null;
    target.exchangeLayout = null;
  }
}
