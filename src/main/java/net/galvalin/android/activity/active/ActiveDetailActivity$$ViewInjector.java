/*
 * Binds and unbinds the view for ActiveDetailActivity: inject looks up the required listView and
 * stores it in mListView, and reset sets that field back to null.
 */
package net.galvalin.android.activity.active;

import android.view.View;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.galvalin.android.phone.R;

public class ActiveDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.active.ActiveDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (PullToRefreshListView) view;
  }

  /**
   * After this, mListView stays null until inject runs again.
   */
  public static void reset(net.galvalin.android.activity.active.ActiveDetailActivity target) {
    target.mListView = null;
  }
}
