/*
 * Binds the listView widget from an inflated layout into the fragment's mListView field, and
 * clears that field again when reset is called.
 */
package net.galvalin.android.activity.stock;

import android.view.View;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class StockQuotationV2Fragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.stock.StockQuotationV2Fragment target, Object source) {
    View view;
    // findRequiredView fails with a message naming mListView, rather than returning null, when the
    // layout has no listView id.
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (net.galvalin.android.view.treeview.FloatingGroupExpandableListView) view;
  }

  public static void reset(net.galvalin.android.activity.stock.StockQuotationV2Fragment target) {
    target.mListView = null;
  }
}
