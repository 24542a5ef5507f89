/*
 * Reacts to check changes in the followed-stocks list. The checked row's tagged Stock becomes the
 * activity's selectedStock, and the relation bar stays visible only while the item is checked.
 */
package net.galvalin.android.activity.stock;

import android.view.View;

import net.galvalin.android.activity.stock.adapter.StockAddAdapter;
import net.galvalin.android.entity.Stock;
import net.galvalin.android.util.ViewUtil;

class FocusedCheckListener implements StockAddAdapter.OnItemCheckChangeListener {

    private final StockAddActivity activity;

    FocusedCheckListener(StockAddActivity stockAddActivity) {
        activity = stockAddActivity;
    }

    @Override
    public final void onCheckChanged(View v, boolean isChecked) {
        // An untagged view leaves the earlier selection in place.
        if (v.getTag() != null) {
            activity.selectedStock = (Stock) v.getTag();
        }
        ViewUtil.setVisible(activity.relationLayout, isChecked);
    }
}
