/*
 * Binds a StockActivity's package-visible view fields and later clears them. inject looks up each
 * view by id in the given source through the ButterKnife finder, casting where the field type is
 * narrower than View. reset nulls the same seven fields so the activity no longer holds those
 * views.
 */
package net.galvalin.android.activity.stock;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.view.stickylist.StickyListHeadersListView;

public class StockActivity$$ViewInjector
{
  /**
   * Every lookup is required, so a layout without one of these ids makes the finder throw instead
   * of leaving a null field; the quoted string names that field in the error.
   */
  public static void inject(ButterKnife.Finder finder, StockActivity activity, Object source)
  {
    activity.stockPlaceView = finder.findRequiredView(source, R.id.layout_stock_buy, "field 'stockPlace'");
    activity.stockCommentView = finder.findRequiredView(source, R.id.layout_stock_comment, "field 'stockComment'");
    activity.stockFocusedView = finder.findRequiredView(source, R.id.layout_stock_focused, "field 'stockFocused'");
    activity.handleLayoutView = finder.findRequiredView(source, R.id.layout_handle, "field 'handleLayout'");
    activity.focusedTextView = ((TextView)finder.findRequiredView(source, R.id.tv_stock_focused, "field 'mTextViewFocused'"));
    activity.stickyList = ((StickyListHeadersListView)finder.findRequiredView(source, R.id.listView, "field 'mStickyList'"));
    activity.swipeRefresh = ((SwipeRefreshLayout)finder.findRequiredView(source, R.id.srl_refresh, "field 'mSwipeRefresh'"));
  }

  public static void reset(StockActivity activity)
  {
    activity.stockPlaceView = null;
    activity.stockCommentView = null;
    activity.stockFocusedView = null;
    activity.handleLayoutView = null;
    activity.focusedTextView = null;
    activity.stickyList = null;
    activity.swipeRefresh = null;
  }
}
