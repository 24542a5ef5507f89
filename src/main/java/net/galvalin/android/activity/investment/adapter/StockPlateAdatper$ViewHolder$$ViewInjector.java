/*
 * Binds the icon and name views of StockPlateAdatper.ViewHolder from the item layout, and reset
 * sets both fields back to null.
 */
package net.galvalin.android.activity.investment.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class StockPlateAdatper$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, StockPlateAdatper.ViewHolder target, Object source) {
    target.plateIcon = (ImageView) finder.findRequiredView(source, R.id.iv_stockplate, "field 'iv_stockplate'");
    target.plateName = (TextView) finder.findRequiredView(source, R.id.tv_stockplate, "field 'tv_stockplate'");
  }

  public static void reset(StockPlateAdatper.ViewHolder target) {
    target.plateIcon = null;
    target.plateName = null;
  }
}
