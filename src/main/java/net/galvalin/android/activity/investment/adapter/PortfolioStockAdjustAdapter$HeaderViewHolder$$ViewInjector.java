/*
 * Binds the section color view, section title and inner stock list of
 * PortfolioStockAdjustAdapter.HeaderViewHolder from the item layout, casting the title and list to
 * their types.
 */
package net.galvalin.android.activity.investment.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.view.linearlistview.LinearListView;

public class PortfolioStockAdjustAdapter$HeaderViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, PortfolioStockAdjustAdapter.HeaderViewHolder target, Object source) {
    target.sectionView = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.sectionTitle = (TextView) finder.findRequiredView(source, R.id.tv_section, "field 'group'");
    target.stockList = (LinearListView) finder.findRequiredView(source, R.id.list, "field 'list'");
  }

  /**
   * Sets all three fields back to null.
   */
  public static void reset(PortfolioStockAdjustAdapter.HeaderViewHolder target) {
    target.sectionView = null;
    target.sectionTitle = null;
    target.stockList = null;
  }
}
