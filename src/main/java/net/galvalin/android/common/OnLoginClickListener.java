/*
 * A dialog button handler that closes every activity AppManager tracks, opens the login page, and
 * then finishes the activity that owns the dialog.
 */
package net.galvalin.android.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import net.galvalin.android.util.ViewUtil;

public class OnLoginClickListener implements DialogInterface.OnClickListener {
    private Activity activity;

    public OnLoginClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        AppManager.getAppManager();
        AppManager.finishAllActivities();
        ViewUtil.startLoginPage((Context) activity);
        // The stored activity is finished explicitly after being used as the launch context.
        activity.finish();
    }


}
