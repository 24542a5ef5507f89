/*
 * Wires a stock-return row's views into a ViewPointStockReturnAdapter.ViewHolder. inject looks up
 * five required ids and casts each one to its field's type, and reset sets all five back to null.
 */
package net.galvalin.android.activity.viewpoint.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class ViewPointStockReturnAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ViewPointStockReturnAdapter.ViewHolder target, Object source) {
    View view;
    // ll_group is the row container, cast to LinearLayout; the adapter attaches the row's click
    // listener to it.
    view = finder.findRequiredView(source, R.id.ll_group, "field 'groupView'");
    target.groupView = (LinearLayout) view;
    
    view = finder.findRequiredView(source, R.id.tv_stock_name, "field 'stockNameView'");
    target.stockNameView = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.tv_first_price, "field 'firstPriceView'");
    target.firstPriceView = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.tv_price, "field 'priceView'");
    target.priceView = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.tv_stock_return, "field 'stockReturnView'");
    target.stockReturnView = (TextView) view;
  }

  /**
   * Clearing the fields drops the holder's references to the row views.
   */
  public static void reset(ViewPointStockReturnAdapter.ViewHolder target) {
    target.groupView = null;
    target.stockNameView = null;
    target.firstPriceView = null;
    target.priceView = null;
    target.stockReturnView = null;
  }
}
