/*
 * Binds each of a HoldViewHolder's fourteen fields to its view inside a holding row, and clears
 * them again in reset. The HoldViewHolder constructor calls ButterKnife.inject, which runs inject,
 * so every holder is filled as soon as its row is inflated.
 */
package net.galvalin.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class StockTrackAdapter$HoldViewHolder$$ViewInjector {
  /**
   * Every lookup is required: finder fails with an error naming the quoted field if an id is
   * missing from source, so the layout given to this holder must contain all fourteen ids.
   */
  public static void inject(ButterKnife.Finder finder, final StockTrackAdapter.HoldViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.accuracy_rate, "field 'accuracyRate'");
    target.accuracyRate = (TextView) view;
    view = finder.findRequiredView(source, R.id.deal_times, "field 'dealTimes'");
    target.dealTimes = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'stockName'");
    target.stockName = (TextView) view;
    view = finder.findRequiredView(source, R.id.total_property, "field 'totalProperty'");
    target.totalProperty = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_increment, "field 'profitTotal'");
    target.profitTotal = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'profitRatio'");
    target.profitRatio = (TextView) view;
    // The three layout sections are kept as plain View with no cast, because the adapter only
    // toggles their visibility and sets their click listeners.
    view = finder.findRequiredView(source, R.id.layout_stock_hold_header, "field 'header_layout'");
    target.header_layout = view;
    view = finder.findRequiredView(source, R.id.income_percent, "field 'incomePercent'");
    target.incomePercent = (TextView) view;
    view = finder.findRequiredView(source, R.id.total_income, "field 'totalIncome'");
    target.totalIncome = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_stock_hold_bottom, "field 'bottom_layout'");
    target.bottom_layout = view;
    view = finder.findRequiredView(source, R.id.hold_percent, "field 'holdHercent'");
    target.holdHercent = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_stock_hold_center, "field 'center_layout'");
    target.center_layout = view;
    // Shared row ids carry different meanings here: tv_name holds the quantity and tv_stockcode
    // the buy price, matching how the adapter's initStock fills them.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'stockNumb'");
    target.stockNumb = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stockcode, "field 'buyPrice'");
    target.buyPrice = (TextView) view;
  }

  /**
   * Nulls the same fourteen references that inject assigned, so the holder keeps no views
   * afterwards.
   */
  public static void reset(StockTrackAdapter.HoldViewHolder target) {
    target.accuracyRate = null;
    target.dealTimes = null;
    target.stockName = null;
    target.totalProperty = null;
    target.profitTotal = null;
    target.profitRatio = null;
    target.header_layout = null;
    target.incomePercent = null;
    target.totalIncome = null;
    target.bottom_layout = null;
    target.holdHercent = null;
    target.center_layout = null;
    target.stockNumb = null;
    target.buyPrice = null;
  }
}
