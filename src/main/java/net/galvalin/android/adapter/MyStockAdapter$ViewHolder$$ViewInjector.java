/*
 * Binds the views of a MyStockAdapter row holder by id and clears them again: inject looks up each
 * required view in the source and casts it to the field's widget type, and reset nulls every field
 * it set.
 */
package net.galvalin.android.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class MyStockAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyStockAdapter.ViewHolder target, Object source) {
    // The last argument names the field, and is used to describe the lookup if the view is absent.
    target.stockName = (TextView) finder.findRequiredView(source, R.id.tv_stock_name, "field 'stockName'");
    target.stockCode = (TextView) finder.findRequiredView(source, R.id.tv_stock_code, "field 'stockCode'");
    target.stockBase = (TextView) finder.findRequiredView(source, R.id.tv_base, "field 'stockBase'");
    target.stockState = (TextView) finder.findRequiredView(source, R.id.tv_stockstate, "field 'stockState'");
    target.checkBox = (CheckBox) finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
  }

  public static void reset(MyStockAdapter.ViewHolder target) {
    target.stockName = null;
    target.stockCode = null;
    target.stockBase = null;
    target.stockState = null;
    target.checkBox = null;
  }
}
