/*
 * Binds a HistoryViewHolder's five text fields to the views with matching ids inside a history
 * row, and clears them again in reset.
 */
package net.galvalin.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class StockTrackAdapter$HistoryViewHolder$$ViewInjector {
  /**
   * Each lookup is required, so finder fails with an error naming the quoted field if the id is
   * missing from source; tv_name fills holdDays and tv_stockcode fills stockCode, as the holder's
   * annotations declare.
   */
  public static void inject(ButterKnife.Finder finder, final StockTrackAdapter.HistoryViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'holdDays'");
    target.holdDays = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stockcode, "field 'stockCode'");
    target.stockCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'stockName'");
    target.stockName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_increment, "field 'profitTotal'");
    target.profitTotal = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'profitRatio'");
    target.profitRatio = (TextView) view;
  }

  /**
   * Drops every view reference that inject set.
   */
  public static void reset(StockTrackAdapter.HistoryViewHolder target) {
    target.holdDays = null;
    target.stockCode = null;
    target.stockName = null;
    target.profitTotal = null;
    target.profitRatio = null;
  }
}
