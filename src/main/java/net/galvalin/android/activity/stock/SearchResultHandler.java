/*
 * Fills the activity's searchAdapter from a stock search reply. When the request finishes, it sets
 * the adapter state and shows the tip only if there are no results.
 */
package net.galvalin.android.activity.stock;

import java.util.List;

import net.galvalin.android.entity.StockList;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.util.ViewUtil;

class SearchResultHandler extends AsyncHttpResponseHandler {

    private final StockAddActivity activity;

    SearchResultHandler(StockAddActivity stockAddActivity) {
        activity = stockAddActivity;
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        activity.searchAdapter.setState(4);
        ViewUtil.setVisible(activity.tipTextView, activity.searchAdapter.getCount() == 0);
    }

    @Override
    public final void onSuccess(String content) {
        super.onSuccess(content);
        try {
            StockList searList = StockList.parseStockSearchList(content);
            // The list is cleared before the ok check, so a failed parse leaves it empty and
            // onFinish then shows the tip.
            activity.searchAdapter.clearItems();
            if (searList.isOk()) {
                // Checked marks come from focusedAdapter.markCheckedStocks, not from the search
                // adapter.
                activity.searchAdapter.addItems(activity.focusedAdapter.markCheckedStocks((List) searList.getStockList()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
