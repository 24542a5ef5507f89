/*
 * Clears a highlighted row background on a delayed message: StockViewHolderV2 sends its change
 * view as the message object, and this handler paints that view transparent.
 */
package net.galvalin.android.activity.stock;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class BgResetHandler extends Handler {

    final StockViewHolderV2 holder;

    BgResetHandler(StockViewHolderV2 stockViewHolderV2) {
        holder = stockViewHolderV2;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.obj != null) {
            View view = (View) msg.obj;
            view.setBackgroundColor(0x00000000);
        }
    }
}
