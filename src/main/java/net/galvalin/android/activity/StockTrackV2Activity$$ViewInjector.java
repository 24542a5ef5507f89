/*
 * Binds and unbinds the trading-room list: inject fetches the view with id listView through the
 * finder and casts it into the target's pull-to-refresh field, and the finder fails with that
 * field description if the view is absent; reset nulls the field.
 */
package net.galvalin.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.view.stickylistheaders.PullToRefreshStickyListHeadersListView;

public class StockTrackV2Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, StockTrackV2Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mPullRefreshStickyList'");
    target.mPullRefreshStickyList = (PullToRefreshStickyListHeadersListView) view;
  }

  public static void reset(StockTrackV2Activity target) {
    target.mPullRefreshStickyList = null;
  }
}
