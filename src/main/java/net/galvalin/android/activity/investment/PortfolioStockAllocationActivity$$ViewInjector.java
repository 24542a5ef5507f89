/*
 * Binds the allocation screen's views: inject looks up six views by id and stores them in the
 * activity's fields, and reset sets the same six fields back to null.
 */
package net.galvalin.android.activity.investment;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class PortfolioStockAllocationActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PortfolioStockAllocationActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout; the text only names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.button_add, "field 'mButtonAdd'");
    target.buttonAdd = (TextView) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.pb_available_progress, "field 'availableProgress'");
    target.availableProgress = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_available_percent, "field 'availablePercent'");
    target.availablePercent = (TextView) view;
    view = finder.findRequiredView(source, R.id.txt_allocation, "field 'mTxtAllocation'");
    target.allocationText = (TextView) view;
    view = finder.findRequiredView(source, R.id.rl_allocation, "field 'mRlAllocation'");
    target.allocationLayout = (RelativeLayout) view;
  }

  /**
   * Clears every field that inject set, so the activity holds no views after it.
   */
  public static void reset(PortfolioStockAllocationActivity target) {
    target.buttonAdd = null;
    target.listView = null;
    target.availableProgress = null;
    target.availablePercent = null;
    target.allocationText = null;
    target.allocationLayout = null;
  }
}
