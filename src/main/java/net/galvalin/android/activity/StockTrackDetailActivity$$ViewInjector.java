/*
 * Binds and unbinds the detail screen's pull-to-refresh list: inject fetches the view with id
 * listView through the finder and casts it into the target's field, and the finder fails with the
 * given field description when the view is absent; reset sets that field back to null.
 */
package net.galvalin.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.view.stickylistheaders.PullToRefreshStickyListHeadersListView;

public class StockTrackDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, StockTrackDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mPullRefreshStickyList'");
    target.mPullRefreshStickyList = (PullToRefreshStickyListHeadersListView) view;
  }

  public static void reset(StockTrackDetailActivity target) {
    target.mPullRefreshStickyList = null;
  }
}
