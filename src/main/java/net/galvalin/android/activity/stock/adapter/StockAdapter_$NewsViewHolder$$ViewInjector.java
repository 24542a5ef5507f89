/*
 * Fills the title and time views of StockAdapter_.NewsViewHolder from their required ids through
 * the ButterKnife finder, and reset sets both back to null.
 */
package net.galvalin.android.activity.stock.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class StockAdapter_$NewsViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final StockAdapter_.NewsViewHolder target, Object source) {
    target.titleView = (TextView) finder.findRequiredView(source, R.id.tv_stocknews_title, "field 'tvTitle'");
    target.timeView = (TextView) finder.findRequiredView(source, R.id.tv_stocknews_time, "field 'tvTime'");
  }

  public static void reset(StockAdapter_.NewsViewHolder target) {
    target.titleView = null;
    target.timeView = null;
  }
}
