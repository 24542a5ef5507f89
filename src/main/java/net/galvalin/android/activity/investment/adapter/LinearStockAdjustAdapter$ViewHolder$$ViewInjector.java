/*
 * Binds the five views of one stock row to the fields of LinearStockAdjustAdapter.ViewHolder and
 * clears them again. inject finds each id on the source and casts it to the field's type: three
 * TextViews and two ImageViews. reset sets all five fields back to null.
 */
package net.galvalin.android.activity.investment.adapter;

import android.view.View;

import net.galvalin.android.phone.R;

// Code-generated "injector" for adapter LinearStockAdjustAdapter.ViewHolder
public class LinearStockAdjustAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup passes a description naming the target field, which ButterKnife puts in its error
   * when the id is missing from the inflated layout.
   */
  public static void inject(butterknife.ButterKnife.Finder finder, final net.galvalin.android.activity.investment.adapter.LinearStockAdjustAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_stockpxchg, "field 'stockRatio'");
    target.stockRatio = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stockname, "field 'stockName'");
    target.stockName = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_stock_adjust, "field 'stockAdjust'");
    target.stockAdjust = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_stockstate, "field 'stockState'");
    target.stockState = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_stock_delete, "field 'stockDelete'");
    target.stockDelete = (android.widget.ImageView) view;
  }

  public static void reset(net.galvalin.android.activity.investment.adapter.LinearStockAdjustAdapter.ViewHolder target) {
    target.stockRatio = null;
    target.stockName = null;
    target.stockAdjust = null;
    target.stockState = null;
    target.stockDelete = null;
  }
}
