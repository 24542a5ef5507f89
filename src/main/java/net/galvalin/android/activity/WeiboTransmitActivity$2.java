package net.galvalin.android.activity;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;

/**
 * Handles the content check result. Only a passing check leads to the actual submission, which
 * uses the content saved when send was pressed.
 */
class WeiboTransmitActivity$2 extends AsyncHttpResponseHandler
  {
    final WeiboTransmitActivity activity;

    WeiboTransmitActivity$2(WeiboTransmitActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onStart()
    {
      super.onStart();
      activity.startLoad();
    }

    @Override
    public final void onFinish()
    {
      super.onFinish();
      activity.stopLoad();
    }

    @Override
    public final void onSuccess(String response)
    {
      super.onSuccess(response);
      CommonEntity entity = CommonEntity.parse(response);
      // Non-ok codes other than the one below are dropped silently, and nothing is submitted.
      if (entity.isOk())
      {
    	  MaiboAPI.submitTranspond(activity.weibo.getWeibId(), activity.content, activity.responseHandler);
        return;
      }
      // content rejected by the server check
      if (entity.getCode() == 24100)
      {
        // The dialog only informs the user. Sending again requires another tap on send.
        DialogUtils.showConfirmDialog(activity, activity.getString(R.string.app_tip), activity.getString(R.string.error_check_content), activity
                .getString(R.string.ok), null, null);
      }
    }
  }
