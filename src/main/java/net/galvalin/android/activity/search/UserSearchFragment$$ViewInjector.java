/*
 * Finds the fragment's two required list views in the inflated layout and stores them on
 * UserSearchFragment; reset nulls both. onCreateView triggers this injection before initView uses
 * the lists.
 */
package net.galvalin.android.activity.search;

import android.widget.ListView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.view.treeview.FloatingGroupExpandableListView;

public class UserSearchFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserSearchFragment target, Object source) {
    target.mSearchListView = (ListView) finder.findRequiredView(source, R.id.search_listview, "field 'mSearchListView'");
    target.mListView = (FloatingGroupExpandableListView) finder.findRequiredView(source, R.id.listView, "field 'mListView'");
  }

  public static void reset(UserSearchFragment target) {
    target.mSearchListView = null;
    target.mListView = null;
  }
}
