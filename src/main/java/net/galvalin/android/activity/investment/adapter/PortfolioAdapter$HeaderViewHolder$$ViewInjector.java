/*
 * Binds HeaderViewHolder.gridView to the R.id.gridview view found in source, and reset clears it
 * again. findRequiredView fails with the quoted field description when the id is absent.
 */
package net.galvalin.android.activity.investment.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.widget.ExpandGridView;

public class PortfolioAdapter$HeaderViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.investment.adapter.PortfolioAdapter.HeaderViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridView'");
    target.gridView = (ExpandGridView) view;
  }

  public static void reset(net.galvalin.android.activity.investment.adapter.PortfolioAdapter.HeaderViewHolder target) {
    target.gridView = null;
  }
}
