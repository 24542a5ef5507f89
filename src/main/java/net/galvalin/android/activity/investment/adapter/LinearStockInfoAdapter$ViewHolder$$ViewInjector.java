/*
 * Binds the four cells of one holding row to the fields of LinearStockInfoAdapter.ViewHolder and
 * clears them again. inject finds each id through the ButterKnife Finder and casts it, and reset
 * nulls the same four fields.
 */
package net.galvalin.android.activity.investment.adapter;

import android.view.View;

import net.galvalin.android.phone.R;

// Code-generated "injector" for adapter LinearStockInfoAdapter.ViewHolder
public class LinearStockInfoAdapter$ViewHolder$$ViewInjector {
  public static void inject(butterknife.ButterKnife.Finder finder, final net.galvalin.android.activity.investment.adapter.LinearStockInfoAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button4, "field 'stockButton4'");
    target.stockButton4 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.button1, "field 'stockButton1'");
    target.stockButton1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.button3, "field 'stockButton3'");
    target.stockButton3 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.button2, "field 'stockButton2'");
    // button2 is cast to BabushkaText, not TextView. The layout must declare that class for this
    // id or the cast fails.
    target.stockButton2 = (net.galvalin.android.widget.BabushkaText) view;
  }

  public static void reset(net.galvalin.android.activity.investment.adapter.LinearStockInfoAdapter.ViewHolder target) {
    target.stockButton4 = null;
    target.stockButton1 = null;
    target.stockButton3 = null;
    target.stockButton2 = null;
  }
}
