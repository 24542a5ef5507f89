/*
 * Binds and clears the single expandable list view of a StockQuotationFragment. The lookup is
 * required, so a layout without the listView id fails during inject.
 */
package net.galvalin.android.activity.stock.fragment;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.view.treeview.FloatingGroupExpandableListView;

public class StockQuotationFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.stock.fragment.StockQuotationFragment target, Object source) {
        target.listView = (FloatingGroupExpandableListView) finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    }

    /**
     * Clearing the reference lets the fragment release its old view.
     */
    public static void reset(net.galvalin.android.activity.stock.fragment.StockQuotationFragment target) {
        target.listView = null;
    }
}
