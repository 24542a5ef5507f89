package net.galvalin.android.activity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.User;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.http.RequestParams;
import net.galvalin.android.util.DateUtil;
import net.galvalin.android.util.MD5Util;
import net.galvalin.android.util.NetUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;

/**
 * Response handler for the register-and-login request. It shows the loading view from onStart
 * until onFinish.
 */
class OpenPlatformRegisterActivity$1 extends AsyncHttpResponseHandler {
	final OpenPlatformRegisterActivity activity;

	OpenPlatformRegisterActivity$1(OpenPlatformRegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {
		super.onStart();
		ViewUtil.setVisible(activity.mLoading, true);
		RequestParams params = NetUtil.createParams();
		params.put("platformId", String.valueOf(activity.platformId));
		params.put("appId", activity.appId);
		params.put("appSecret", activity.appSecret);
		params.put("openId", activity.openId);
		params.put("accessToken", activity.accessToken);
		params.put("expiresIn", String.valueOf(activity.expiresIn));
		try {
			// The nickname is URL-encoded as UTF-8 before it goes into the parameters. If encoding
			// fails, the "nickname" entry is omitted.
			params.put("nickname", URLEncoder.encode(activity.nickname, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		params.put("email", activity.email);
		params.put("gender", activity.gender);
		params.put("mobile", activity.mobile);
		// The stamp has day resolution. For example, with platformId 3 the input is "3", then the
		// token, the app id, the open id and a six-digit yyMMdd stamp.
		String d = DateUtil.formatNow("yyMMdd");
		// Reordering these fields or changing the stamp format changes the verify hash.
		String encodeStr = activity.platformId + activity.accessToken + activity.appId + activity.openId + d;
		String verify = MD5Util.md5(encodeStr);
		params.put("verify", verify);
		activity.debugText.setText(params.toString());
	}

	@Override
	public final void onFinish() {
		super.onFinish();
		ViewUtil.setVisible(activity.mLoading, false);
	}

	@Override
	public final void onSuccess(String response) {
		super.onSuccess(response);
		User user = User.parse(response);
		if (user.isOk()) {
			UserInfoManager.getInstance().login(user);
			// The user is stored before the main page opens, and then this activity is closed.
			ViewUtil.startMainPage(activity.activity, 2);
			activity.finish();
		} else {
			TipsTool.showToast(user.getMessage());
		}
	}
}
