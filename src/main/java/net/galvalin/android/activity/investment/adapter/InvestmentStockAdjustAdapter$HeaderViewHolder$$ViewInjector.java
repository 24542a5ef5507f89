/*
 * Binds the three views of one stock-group row to the fields of
 * InvestmentStockAdjustAdapter.HeaderViewHolder, and clears them again. inject looks up each id on
 * the source through the ButterKnife Finder and casts it to the field's type, and reset nulls the
 * same three fields.
 */
package net.galvalin.android.activity.investment.adapter;

import android.view.View;

import net.galvalin.android.phone.R;

// Code-generated "injector" for adapter InvestmentStockAdjustAdapter.HeaderViewHolder
public class InvestmentStockAdjustAdapter$HeaderViewHolder$$ViewInjector {
  /**
   * findRequiredView is given a description naming the field, which ButterKnife uses in the error
   * it throws when the id is absent. The tv_section view goes into the field named group.
   */
  public static void inject(butterknife.ButterKnife.Finder finder, final net.galvalin.android.activity.investment.adapter.InvestmentStockAdjustAdapter.HeaderViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = (net.galvalin.android.view.linearlistview.LinearListView) view;
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.tv_section, "field 'group'");
    target.group = (android.widget.TextView) view;
  }

  public static void reset(net.galvalin.android.activity.investment.adapter.InvestmentStockAdjustAdapter.HeaderViewHolder target) {
    target.list = null;
    target.view = null;
    target.group = null;
  }
}
