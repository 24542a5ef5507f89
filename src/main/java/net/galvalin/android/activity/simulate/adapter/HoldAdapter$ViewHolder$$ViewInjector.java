/*
 * Binds the six views of a HoldAdapter.ViewHolder by id from a list item view, and clears them
 * again.
 */
package net.galvalin.android.activity.simulate.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class HoldAdapter$ViewHolder$$ViewInjector {
  /**
   * Missing ids make findRequiredView throw, so list_item_simulate_top10_hold must provide every
   * id used here; each cast assumes that widget type.
   */
  public static void inject(ButterKnife.Finder finder, final HoldAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_top, "field 'top'");
    target.top = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_follow, "field 'stockFollow'");
    target.stockFollow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_stockcode, "field 'stockCode'");
    target.stockCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_no, "field 'stockNo'");
    target.stockNo = (TextView) view;
    // The field name stockDynnamic must match the ViewHolder exactly, since the binding assigns it
    // directly.
    view = finder.findRequiredView(source, R.id.tv_stockdynamic, "field 'stockDynnamic'");
    target.stockDynnamic = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stockname, "field 'stockName'");
    target.stockName = (TextView) view;
  }

  /**
   * Sets all six fields to null so the holder keeps no view references.
   */
  public static void reset(HoldAdapter.ViewHolder target) {
    target.top = null;
    target.stockFollow = null;
    target.stockCode = null;
    target.stockNo = null;
    target.stockDynnamic = null;
    target.stockName = null;
  }
}
