/*
 * Binds the six views of StockAddActivity's layout to its package-private fields and clears them
 * again. inject looks up each id in source through the ButterKnife finder, and findRequiredView
 * fails when a view is absent. reset nulls every field so the views are no longer referenced.
 */
package net.galvalin.android.activity.stock;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.widget.ClearableEditText;

public class StockAddActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final StockAddActivity target, Object source) {
    View view;
    // The quoted field names only label the failure message and differ from the fields they are
    // assigned to.
    view = finder.findRequiredView(source, R.id.lv_stocks_default, "field 'mLvFocused'");
    target.focusedListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.lv_stocks_search, "field 'mLvSearch'");
    target.searchListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.edit_search, "field 'mEditText'");
    target.searchEditText = (ClearableEditText) view;
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTextView'");
    target.tipTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_close, "field 'mRelationLayout'");
    target.relationLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mRelationClose'");
    target.relationCloseView = (ImageView) view;
  }

  /**
   * Call this only once the views are done with, since any later use of these fields in the
   * activity would meet null.
   */
  public static void reset(StockAddActivity target) {
    target.focusedListView = null;
    target.searchListView = null;
    target.searchEditText = null;
    target.tipTextView = null;
    target.relationLayout = null;
    target.relationCloseView = null;
  }
}
