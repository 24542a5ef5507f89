/*
 * Binds the 15 views of a stock row holder, PortfolioInfoAdapter.StockViewHolder, to views in the
 * inflated stocks layout, and nulls them again in reset. The holder constructor calls
 * ButterKnife.inject, which reaches this class by name. inject must succeed before the adapter
 * binds the row. A missing id or a view of the wrong type throws and leaves the remaining fields
 * unset.
 */
package net.galvalin.android.activity.portfolio.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.view.linearlistview.LinearListView;

public class PortfolioInfoAdapter$StockViewHolder$$ViewInjector {
  /**
   * Each lookup is scoped to source, the row's root view. Every id must therefore sit inside that
   * row's layout, not elsewhere in the screen.
   */
  public static void inject(ButterKnife.Finder finder, final PortfolioInfoAdapter.StockViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.tv_industry, "field 'industry'");
    target.industry = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_percent, "field 'percent'");
    target.percent = (TextView) view;
    view = finder.findRequiredView(source, R.id.button1, "field 'button1'");
    target.button1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.button2, "field 'button2'");
    target.button2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.button3, "field 'button3'");
    target.button3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.button4, "field 'button4'");
    target.button4 = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_stock, "field 'llStock'");
    target.llStock = (LinearLayout) view;
    // The cast to the app's own LinearListView requires the layout to use that class for this id;
    // a plain ListView would throw here.
    view = finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.listView = (LinearListView) view;
    view = finder.findRequiredView(source, R.id.ll_stock_child, "field 'llStockChildView'");
    target.llStockChildView = (LinearLayout) view;
    // This is the only field cast to RelativeLayout. Changing the root of the VIP-limit panel in
    // the layout means changing both this cast and the holder field type.
    view = finder.findRequiredView(source, R.id.ll_stocks_vip_limit, "field 'llVipLimitView'");
    target.llVipLimitView = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ll_sub, "field 'llSubView'");
    target.llSubView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_unopen, "field 'llUnOpenView'");
    target.llUnOpenView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_vip_sub, "field 'tvVipSub'");
    target.tvVipSub = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_vip_sub_tip, "field 'tvVipSubTip'");
    target.tvVipSubTip = (TextView) view;
  }

  /**
   * Nulls all 15 references so the holder no longer keeps the row's views.
   */
  public static void reset(PortfolioInfoAdapter.StockViewHolder target) {
    target.view = null;
    target.industry = null;
    target.percent = null;
    target.button1 = null;
    target.button2 = null;
    target.button3 = null;
    target.button4 = null;
    target.llStock = null;
    target.listView = null;
    target.llStockChildView = null;
    target.llVipLimitView = null;
    target.llSubView = null;
    target.llUnOpenView = null;
    target.tvVipSub = null;
    target.tvVipSubTip = null;
  }
}
