/*
 * Looks up the VIP layout, the cggs layout and the filter text in source by id and stores them on
 * a TagViewHolder, and reset nulls all three. PortfolioAdapter later attaches its click listeners
 * to these views.
 */
package net.galvalin.android.activity.investment.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class PortfolioAdapter$TagViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.investment.adapter.PortfolioAdapter.TagViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_vip_portfolio, "field 'layout_vip_portfolio'");
    target.vipLayout = view;
    view = finder.findRequiredView(source, R.id.layout_cggs_portfolio, "field 'layout_cggs_portfolio'");
    target.cggsLayout = view;
    view = finder.findRequiredView(source, R.id.tv_filter, "field 'filter'");
    // Only the filter view is cast, to TextView, because the two layouts are kept as plain View
    // fields.
    target.filterText = (TextView) view;
  }

  public static void reset(net.galvalin.android.activity.investment.adapter.PortfolioAdapter.TagViewHolder target) {
    target.vipLayout = null;
    target.cggsLayout = null;
    target.filterText = null;
  }
}
