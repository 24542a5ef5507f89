/*
 * Binds the four text views of a LinearStockAdapter row holder, and unbinds them. ButterKnife
 * finds this class by the holder's name when the holder calls ButterKnife.inject. inject looks up
 * each view by id in the inflated row, and reset sets every reference back to null.
 */
package net.galvalin.android.activity.portfolio.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class LinearStockAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LinearStockAdapter.ViewHolder target, Object source) {
    // findRequiredView fails with the quoted field description when an id is absent, so the row
    // layout must contain all four ids.
    target.stockNameView = (TextView) finder.findRequiredView(source, R.id.button1, "field 'stockButton1'");
    target.percentView = (TextView) finder.findRequiredView(source, R.id.button2, "field 'stockButton2'");
    target.priceView = (TextView) finder.findRequiredView(source, R.id.button3, "field 'stockButton3'");
    target.changeView = (TextView) finder.findRequiredView(source, R.id.button4, "field 'stockButton4'");
  }

  public static void reset(LinearStockAdapter.ViewHolder target) {
    target.stockNameView = null;
    target.percentView = null;
    target.priceView = null;
    target.changeView = null;
  }
}
