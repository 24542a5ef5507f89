/*
 * Binds the views of StockActivity_'s layout to its fields and clears them again: inject looks up
 * each view by resource id in source through the given finder, casting where the field is narrower
 * than View, and reset nulls the same six fields.
 */
package net.galvalin.android.activity.stock;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.view.stickylistheaders.PullToRefreshStickyListHeadersListView;

public class StockActivity_$$ViewInjector {

  /**
   * Each lookup is required, so ButterKnife reports the quoted field description if the id is
   * missing; layout ids and these field names must stay in step.
   */
  public static void inject(ButterKnife.Finder finder, final StockActivity_ target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tv_stock_focused, "field 'mTextViewFocused'");
    target.mTextViewFocused = (TextView) view;

    view = finder.findRequiredView(source, R.id.layout_handle, "field 'handleLayout'");
    target.handleLayout = view;


    view = finder.findRequiredView(source, R.id.listView, "field 'mPullRefreshStickyList'");
    target.mPullRefreshStickyList = (PullToRefreshStickyListHeadersListView) view;

    view = finder.findRequiredView(source, R.id.layout_stock_focused, "field 'stockFocused'");
    target.stockFocused = view;

    view = finder.findRequiredView(source, R.id.layout_stock_buy, "field 'stockBuy'");
    target.stockBuy = view;

    view = finder.findRequiredView(source, R.id.layout_stock_sell, "field 'stockSell'");
    target.stockSell = view;
  }

  /**
   * Clears exactly the fields assigned in inject, so any field added there needs a matching line
   * here.
   */
  public static void reset(StockActivity_ target) {

    target.mTextViewFocused = null;

    target.handleLayout = null;

    target.mPullRefreshStickyList = null;

    target.stockFocused = null;

    target.stockBuy = null;

    target.stockSell = null;
  }
}
