/*
 * Binds the five text views of a StockViewHolder row by id and nulls them in reset. Each lookup
 * goes through ButterKnife's findRequiredView, which fails when the id is missing from source. The
 * quoted names serve only that failure message.
 */
package net.galvalin.android.activity.stock;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class StockViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final StockViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_stockname, "field 'tvStockName'");
    target.stockNameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stockcode, "field 'tvStockCode'");
    target.stockCodeView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stockdynamic, "field 'tvStockDynamic'");
    target.dynamicView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stockprice, "field 'tvStockPrice'");
    target.priceView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stockpxchg, "field 'tvPxchgRatio'");
    target.pxchgRatioView = (TextView) view;
  }

  /**
   * bind must not run on a holder after reset, because every view field is then null.
   */
  public static void reset(StockViewHolder target) {
    target.stockNameView = null;
    target.stockCodeView = null;
    target.dynamicView = null;
    target.priceView = null;
    target.pxchgRatioView = null;
  }
}
