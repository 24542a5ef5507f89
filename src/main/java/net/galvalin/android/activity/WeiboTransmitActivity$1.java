package net.galvalin.android.activity;

import net.galvalin.android.entity.LongWeibo;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.util.TipsTool;

/**
 * Loads the weibo when the screen was started with only an id. A failure or a non-ok response
 * finishes the activity, since there is nothing to forward.
 */
class WeiboTransmitActivity$1 extends AsyncHttpResponseHandler {
    final WeiboTransmitActivity activity;

    WeiboTransmitActivity$1(WeiboTransmitActivity activity) {
        this.activity  = activity;
        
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
    public final void onFailure(Throwable error)
    {
      super.onFailure(error);
      activity.finish();
    }

    @Override
    public final void onSuccess(String response)
    {
      super.onSuccess(response);
      // Stored before the check, so showWeibo sees a non-null weibo and renders it instead of
      // fetching again.
      activity.weibo = LongWeibo.parse(response);
      if (activity.weibo.isOk())
      {
        activity.showWeibo();
        return;
      }
      TipsTool.showToast(activity.weibo.getMessage());
      activity.finish();
    }
  }
