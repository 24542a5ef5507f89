/*
 * Binds HeaderViewHolder's gridView: inject looks up the required R.id.gridview view in source and
 * casts it to MGridView, and reset sets the field back to null so the holder no longer holds the
 * view.
 */
package net.galvalin.android.activity.investment.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.widget.MGridView;

public class InvestmentAssociateAdapter_$HeaderViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.investment.adapter.InvestmentAssociateAdapter_.HeaderViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = (MGridView) view;
  }

  public static void reset(net.galvalin.android.activity.investment.adapter.InvestmentAssociateAdapter_.HeaderViewHolder target) {
    target.gridView = null;
  }
}
