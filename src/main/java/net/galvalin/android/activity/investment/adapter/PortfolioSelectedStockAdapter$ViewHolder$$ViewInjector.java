/*
 * Binds the views of one PortfolioSelectedStockAdapter row to its ViewHolder by id. inject looks
 * up each required view in the source, casts it to the field's type and stores it, while reset
 * sets the same nine fields back to null.
 */
package net.galvalin.android.activity.investment.adapter;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class PortfolioSelectedStockAdapter$ViewHolder$$ViewInjector {
  /**
   * ivMinus and ivPlus are stored as plain View with no cast, and every other field is cast to
   * ImageView, TextView or EditText. The string passed with each id names the field in the error
   * ButterKnife raises when that id is missing from the source.
   */
  public static void inject(ButterKnife.Finder finder, PortfolioSelectedStockAdapter.ViewHolder target, Object source) {
    target.stockDelete = (ImageView) finder.findRequiredView(source, R.id.iv_stock_delete, "field 'stockDelete'");
    target.stockAdjust = (ImageView) finder.findRequiredView(source, R.id.iv_stock_adjust, "field 'stockAdjust'");
    target.stockName = (TextView) finder.findRequiredView(source, R.id.tv_stockname, "field 'stockName'");
    target.stockRatio = (TextView) finder.findRequiredView(source, R.id.tv_stockpxchg, "field 'stockRatio'");
    target.stockState = (TextView) finder.findRequiredView(source, R.id.tv_stockstate, "field 'stockState'");
    target.stockCount = (TextView) finder.findRequiredView(source, R.id.tv_stock_count, "field 'stockCount'");
    target.ivMinus = finder.findRequiredView(source, R.id.minus_iv, "field 'ivMinus'");
    target.ivPlus = finder.findRequiredView(source, R.id.plus_iv, "field 'ivPlus'");
    target.etPrice = (EditText) finder.findRequiredView(source, R.id.price_et, "field 'etPrice'");
  }

  /**
   * Clears each field set by inject so the holder drops its references to the row's views.
   */
  public static void reset(PortfolioSelectedStockAdapter.ViewHolder target) {
    target.stockDelete = null;
    target.stockAdjust = null;
    target.stockName = null;
    target.stockRatio = null;
    target.stockState = null;
    target.stockCount = null;
    target.ivMinus = null;
    target.ivPlus = null;
    target.etPrice = null;
  }
}
