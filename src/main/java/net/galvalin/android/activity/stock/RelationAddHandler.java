/*
 * Handles the industry search that the activity starts from its relation bar. An ok parse opens a
 * dialog sized to 80% of the screen. The dialog lists the related stocks in a fresh
 * StockAddAdapter that is given the activity's investment. Confirming writes the dialog's
 * selection into that investment, broadcasts it under the action_PORTFOLIO_ADJUST action and
 * closes the dialog. A network failure or a parse that is not ok shows a toast.
 */
package net.galvalin.android.activity.stock;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.List;

import net.galvalin.android.activity.stock.adapter.StockAddAdapter;
import net.galvalin.android.entity.StockList;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;

class RelationAddHandler extends AsyncHttpResponseHandler {

    private final StockAddActivity activity;

    RelationAddHandler(StockAddActivity stockAddActivity) {
        activity = stockAddActivity;
    }

    @Override
    public final void onFailure(Throwable e) {
        super.onFailure(e);

        // A network failure gets a fixed string, while a parse that is not ok shows the server
        // message in the else branch.
        TipsTool.showToast(R.string.httpclient_failed);
    }

    @Override
    public final void onSuccess(String response) {
        super.onSuccess(response);

        StockList searList = StockList.parseStockSearchList(response);
        if (searList.isOk()) {
            final Dialog dialog = new Dialog(activity, R.style.customDialog);
            View root = View.inflate(activity, R.layout.activity_stock_relation_add, null);
            dialog.setContentView(root);
            ImageView iv = (ImageView) root.findViewById(R.id.dialog_icon);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Each successful reply replaces the activity's relationListView and relationAdapter,
            // so the activity always holds the adapter of the latest dialog.
            activity.relationListView = (ListView) root.findViewById(R.id.listView);
            activity.relationAdapter = new StockAddAdapter();
            activity.relationAdapter.setInvestment(activity.investment);
            activity.relationListView.setAdapter(activity.relationAdapter);
            activity.relationAdapter.addItems(activity.relationAdapter.markCheckedStocks((List) searList.getStockList()));
            activity.relationAdapter.setState(4);
            root.findViewById(R.id.button_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The selection is written into the investment before it is read back for the
                    // broadcast extra, and the dialog closes only after the broadcast is sent.
                    activity.relationAdapter.updateInvestmentFromSelection();
                    Intent intent = new Intent("net.galvalin.intent.action_PORTFOLIO_ADJUST");
                    intent.putExtra("net.galvalin.intent.stock", activity.relationAdapter.getInvestment());
                    ViewUtil.sendBroadcastIntent(activity, intent);
                    dialog.dismiss();
                }
            });

            // E.g. a 1080 x 1920 display gives an 864 x 1536 dialog, and the int cast drops any
            // fraction.
            WindowManager m = dialog.getWindow().getWindowManager();
            double screenWidth = m.getDefaultDisplay().getWidth();
            double screenHeight = m.getDefaultDisplay().getHeight();
            screenWidth = screenWidth * 0.8;
            screenHeight = screenHeight * 0.8;
            dialog.getWindow().setLayout((int) screenWidth, (int) screenHeight);

            dialog.show();
        } else {
            TipsTool.showToast(searList.getMessage());
        }
    }
}
