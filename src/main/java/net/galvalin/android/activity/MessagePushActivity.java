/*
 * Sends a tapped push notification to a screen, then closes without showing a view of its own.
 * onCreate reads the push_type and data extras and parses data as JSON. It then picks a live room,
 * a portfolio page or one post's comment list from the type, but a logged-out user always gets the
 * login page instead. Every path ends in finish(). A missing bundle, empty extras, bad JSON or an
 * unknown type all open nothing.
 */
package net.galvalin.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import net.galvalin.android.activity.portfolio.PortfolioInfoActivity;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.LongWeibo;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.util.ViewUtil;

import org.json.JSONObject;

public class MessagePushActivity extends FragmentActivity{

  private String pushType = "";
  private String data = "";
  private String uid;
  private String hostUid;
  private String weiboId;
  private String weiboUid;
  private int portfolioId;

  @Override protected void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    final Bundle bundle = getIntent().getExtras();

    if (bundle != null){
      pushType = bundle.getString("push_type");
      data = bundle.getString("data");
      if(!TextUtils.isEmpty(pushType) && !TextUtils.isEmpty(data)){
        try{
          // optString gives an empty string and optInt gives 0 for absent keys, so only the keys
          // the chosen branch reads matter.
          JSONObject object = new JSONObject(data);
          uid = object.optString("uid");
          hostUid = object.optString("host_uid");
          weiboId = object.optString("weibo_id");
          weiboUid = object.optString("weibo_uid");
          portfolioId = object.optInt("portfolio_id");
          if (! UserInfoManager.getInstance().isLoggedIn()){
            ViewUtil.startLoginPage((Context) this);
          }else if("stk_wb".equals(pushType)){
            LiveRoomV2Activity.start(this, hostUid, 0);
          }else if(pushType.equalsIgnoreCase("vip")){
            LiveRoomV2Activity.start(this, hostUid, 1);
          }else if(pushType.equalsIgnoreCase("lwb") || "stk_lwb".equals(pushType)){
            LiveRoomV2Activity.start(this, hostUid, 2);
          }else if(pushType.equalsIgnoreCase("vip_portfolio") || "ptfl_realloc".equals(pushType)){
            PortfolioInfoActivity.start(this, portfolioId, null);
          }else if("weibo_detail".equals(pushType)){
            Bundle arg = new Bundle();
            LongWeibo longWeibo = new LongWeibo();
            longWeibo.setUid(weiboUid);
            // An empty or non-numeric weibo_id makes Integer.valueOf throw. The catch below
            // swallows it, and no page opens.
            longWeibo.setWeibId(Integer.valueOf(weiboId));
            arg.putSerializable("net.galvalin.intent.weibo", longWeibo);
            ViewUtil.startSimpleBack(this, SimpleBackPage.WEIBOCOMMENTLIST, arg);
          }
        }catch (Exception ignored){}
      }
    }
    finish();
  }
}
