/*
 * Binds StockSearchFragment's list view from its inflated layout, failing if R.id.listView is
 * absent, and nulls the field on reset.
 */
package net.galvalin.android.activity.search;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class StockSearchFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.search.StockSearchFragment target, Object source) {
    target.listView = (android.widget.ListView) finder.findRequiredView(source, R.id.listView, "field 'mListView'");
  }

  public static void reset(net.galvalin.android.activity.search.StockSearchFragment target) {
    target.listView = null;
  }
}
