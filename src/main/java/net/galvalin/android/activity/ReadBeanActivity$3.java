package net.galvalin.android.activity;

import android.content.DialogInterface;

/**
 * Positive button of the exchange confirmation. It sends the amount already checked in onClick.
 */
class ReadBeanActivity$3 implements DialogInterface.OnClickListener {
    final ReadBeanActivity activity;

    ReadBeanActivity$3(ReadBeanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ReadBeanActivity.requestExchange(activity);
    }
}
