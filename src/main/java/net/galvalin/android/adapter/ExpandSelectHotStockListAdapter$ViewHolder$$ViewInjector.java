/*
 * Fills and clears the four view fields of a stock-selection row holder. The views are the name,
 * the code, a checkbox and a halt-state badge.
 */
package net.galvalin.android.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class ExpandSelectHotStockListAdapter$ViewHolder$$ViewInjector {
  /**
   * Each field is found by id in the row view and fails at once if it is absent.
   */
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.adapter.ExpandSelectHotStockListAdapter.ViewHolder target, Object source) {
    target.stockName = (TextView) finder.findRequiredView(source, R.id.tv_stock_name, "field 'stockName'");
    target.stockCode = (TextView) finder.findRequiredView(source, R.id.tv_stock_code, "field 'stockCode'");
    // The checkbox id is taken from the design support library's R, not the app's R, so the row
    // layout must use that id.
    target.checkBox = (CheckBox) finder.findRequiredView(source, android.support.design.R.id.checkbox, "field 'checkBox'");
    target.stockState = (TextView) finder.findRequiredView(source, R.id.tv_stockstate, "field 'stockState'");
  }

  /**
   * Nulls each field so the holder releases the row's views.
   */
  public static void reset(net.galvalin.android.adapter.ExpandSelectHotStockListAdapter.ViewHolder target) {
    target.stockName = null;
    target.stockCode = null;
    target.checkBox = null;
    target.stockState = null;
  }
}
