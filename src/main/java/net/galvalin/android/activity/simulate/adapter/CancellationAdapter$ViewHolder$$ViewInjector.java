/*
 * Binds the six views of a CancellationAdapter.ViewHolder by id from a list item view, and resets
 * them to null.
 */
package net.galvalin.android.activity.simulate.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class CancellationAdapter$ViewHolder$$ViewInjector {
  /**
   * Each findRequiredView throws if its id is absent, so a layout lacking a later id fails after
   * earlier fields are already set; the casts assume the matching widget types.
   */
  public static void inject(ButterKnife.Finder finder, final CancellationAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_stockname, "field 'stockName'");
    target.stockName = (TextView) view;
    // The ImageView with id iv_remove goes into the field named transactionTime, and the error
    // text names that field.
    view = finder.findRequiredView(source, R.id.iv_remove, "field 'transactionTime'");
    target.transactionTime = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_stock_commission_price, "field 'stockPrice'");
    target.stockPrice = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stock_commission_numb, "field 'stockNumb'");
    target.stockNumb = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_transaction_tag, "field 'stockTransaction'");
    target.stockTransaction = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stockcode, "field 'stockCode'");
    target.stockCode = (TextView) view;
  }

  /**
   * Clears every bound field so the holder stops referencing the item's views.
   */
  public static void reset(CancellationAdapter.ViewHolder target) {
    target.stockName = null;
    target.transactionTime = null;
    target.stockPrice = null;
    target.stockNumb = null;
    target.stockTransaction = null;
    target.stockCode = null;
  }
}
