package net.galvalin.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ViewPointDetailActivity$2 extends BroadcastReceiver
{
    final ViewPointDetailActivity activity;

    ViewPointDetailActivity$2(ViewPointDetailActivity detailActivity)
    {
        super();
        activity = detailActivity;
    }

    @Override
    public void onReceive(Context c, Intent intent)
    {
        if ((intent != null) && (intent.getAction().equals("net.galvalin.intent.action.WEIBO_REFRESH")))
        {
            int viewPointId = intent.getIntExtra("net.galvalin.intent.ID", -1);
            if (activity.currentFragment != null)
                activity.currentFragment.removeMoreViewPoint(viewPointId);

        }
    }
}
