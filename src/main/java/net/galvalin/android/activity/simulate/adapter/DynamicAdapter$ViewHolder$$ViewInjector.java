/*
 * Binds the nine views of a DynamicAdapter.ViewHolder from a list item view by id, and resets them
 * to null.
 */
package net.galvalin.android.activity.simulate.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class DynamicAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView throws as soon as an id is missing, leaving the remaining fields unset. The
   * item layout must therefore contain all nine ids, each with the widget type its cast expects.
   */
  public static void inject(ButterKnife.Finder finder, final DynamicAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'transactionTime'");
    target.transactionTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_transaction, "field 'stockBuyOrSell'");
    target.stockBuyOrSell = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stock_numb, "field 'stockNumb'");
    target.stockNumb = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_profit_ratio, "field 'profitRatio'");
    target.profitRatio = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stockcode, "field 'stockCode'");
    target.stockCode = (TextView) view;
    // This is the only ImageView here; the other eight are TextViews.
    view = finder.findRequiredView(source, R.id.iv_userface, "field 'userFace'");
    target.userFace = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_username, "field 'userName'");
    target.userName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stock_price, "field 'stockPrice'");
    target.stockPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stockname, "field 'stockName'");
    target.stockName = (TextView) view;
  }

  /**
   * Nulls all nine fields, in the same order they were bound, so the holder releases its views.
   */
  public static void reset(DynamicAdapter.ViewHolder target) {
    target.transactionTime = null;
    target.stockBuyOrSell = null;
    target.stockNumb = null;
    target.profitRatio = null;
    target.stockCode = null;
    target.userFace = null;
    target.userName = null;
    target.stockPrice = null;
    target.stockName = null;
  }
}
