/*
 * Puts the layout's R.id.listView view into the activity's mListView field on inject and sets that
 * field to null on reset.
 */
package net.galvalin.android.activity.investment;

import android.view.View;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.view.stickylistheaders.PullToRefreshStickyListHeadersListView;

public class TAInvestmentActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.investment.TAInvestmentActivity target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing, and the quoted
    // field name identifies the field in that failure.
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (PullToRefreshStickyListHeadersListView) view;
  }

  public static void reset(net.galvalin.android.activity.investment.TAInvestmentActivity target) {
    target.mListView = null;
  }
}
