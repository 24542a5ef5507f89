/*
 * Connects the views of one trading-record row to the fields of
 * StockTrackDetailAdapter.HoldViewHolder and later detaches them. inject looks up each of the nine
 * views by resource id in source through the ButterKnife finder, casts it to the field's declared
 * type and assigns it. reset sets the same nine fields back to null, so the holder no longer
 * refers to the row's views.
 */
package net.galvalin.android.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class StockTrackDetailAdapter$HoldViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final StockTrackDetailAdapter.HoldViewHolder target, Object source) {
    View view;
    // findRequiredView does not hand back null for a missing id. The quoted text names the field
    // in the error it raises, so a layout lacking any of these ids fails here.
    view = finder.findRequiredView(source, R.id.layout_stock_opt, "field 'layout'");
    target.layout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.view1, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'time'");
    target.time = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_profit_total, "field 'profit'");
    target.profit = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stock_price, "field 'stockPrice'");
    target.stockPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_profit_ratio, "field 'profitRatio'");
    target.profitRatio = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stock_numb, "field 'stockNumb'");
    target.stockNumb = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_profit, "field 'profitText'");
    target.profitText = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stock_opt, "field 'stockOpt'");
    target.stockOpt = (TextView) view;
  }

  public static void reset(StockTrackDetailAdapter.HoldViewHolder target) {
    target.layout = null;
    target.view = null;
    target.time = null;
    target.profit = null;
    target.stockPrice = null;
    target.profitRatio = null;
    target.stockNumb = null;
    target.profitText = null;
    target.stockOpt = null;
  }
}
