package net.galvalin.android.activity;

import android.content.Intent;
import android.view.View;

/**
 * Tapping the coin line opens ChargeCenterActivity; no result is awaited.
 */
class ReadBeanActivity$1 implements View.OnClickListener {
    final ReadBeanActivity activity;

    ReadBeanActivity$1(ReadBeanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ChargeCenterActivity.class);
        activity.startActivity(intent);
    }
}
