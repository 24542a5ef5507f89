/*
 * Handles the reply to the followed-stocks request from StockAddActivity.onCreate and fills
 * focusedAdapter. On success the parsed list replaces the adapter contents. On finish the adapter
 * state is set and the empty tip is toggled.
 */
package net.galvalin.android.activity.stock;

import net.galvalin.android.entity.FocusedStock;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.util.ViewUtil;

class DefaultStocksHandler extends AsyncHttpResponseHandler {

    private final StockAddActivity activity;

    DefaultStocksHandler(StockAddActivity stockAddActivity) {
        activity = stockAddActivity;
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        // The tip shows only when the focused list ended up with zero rows.
        activity.focusedAdapter.setState(4);
        ViewUtil.setVisible(activity.tipTextView, activity.focusedAdapter.getCount() == 0);
    }

    @Override
    public final void onSuccess(String content) {
        super.onSuccess(content);
        FocusedStock focusedList = FocusedStock.parse(content);
        if (focusedList.isOk()) {
            activity.focusedAdapter.clearItems();
            activity.focusedAdapter.addItems(activity.focusedAdapter.markCheckedStocks(focusedList.getStockList()));
        }
    }
}
