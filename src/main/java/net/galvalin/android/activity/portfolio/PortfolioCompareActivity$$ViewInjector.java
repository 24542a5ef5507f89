/*
 * Binds PortfolioCompareActivity's add button and list view by id through ButterKnife's Finder;
 * findRequiredView fails if either view is missing, and reset sets both fields back to null.
 */
package net.galvalin.android.activity.portfolio;

import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class PortfolioCompareActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final PortfolioCompareActivity target, Object source) {
        target.addButton = (Button) finder.findRequiredView(source, R.id.button_add, "field 'mButtonAdd'");
        target.listView = (ListView) finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    }

    public static void reset(PortfolioCompareActivity target) {
        target.addButton = null;
        target.listView = null;
    }
}
