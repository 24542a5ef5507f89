/*
 * Binds PortfolioSearchActivity's list view by id through ButterKnife; reset sets it back to null.
 */
package net.galvalin.android.activity.portfolio;

import android.widget.ListView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class PortfolioSearchActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final PortfolioSearchActivity target, Object source) {
        target.listView = (ListView) finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    }

    public static void reset(PortfolioSearchActivity target) {
        target.listView = null;
    }
}
