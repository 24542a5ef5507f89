/*
 * Obtains a session id from the OpenAPI mobile login and stores it under the key "sid2" in a
 * JSONObject the caller passes in. getInstance keeps one shared instance, initialising OpenAPI
 * when it first creates it and applying the SIM choice on every call. startProcess records the
 * target JSON and starts a region or default login with this instance as the MobileLoginCallBack.
 * callBack then writes the sid, or an empty string when SessionChecker rejects the result.
 */
package com.zaltedex.smc.session;

import android.app.Activity;

import com.zaltedex.smc.util.Logger;
import com.zaltedex.smc.util.SessionChecker;
import com.zaltedex.smc.enums.SmcPlatform;
import com.quararex.woa.android.OpenAPI;
import com.quararex.woa.android.callback.MobileLoginCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class WoaSid2Login implements MobileLoginCallBack {

	private static final String TAG = WoaSid2Login.class.getSimpleName();

	private static WoaSid2Login sInstance;

	/**
	 * Static flag, set while callBack runs; startProcess starts no login while it is set.
	 */
	private static boolean callbackBusy = false;

	private Activity hostActivity;

	private JSONObject sessionJson;

	/**
	 * Public and static, so it applies to every later startProcess: true selects startRegionLogin,
	 * false startDefaultLogin.
	 */
	public static boolean regionMode = true;

	/**
	 * Set when a login starts; callBack subtracts it to log the elapsed milliseconds.
	 */
	private long startTime;

	private WoaSid2Login(Activity activity) {

		this.hostActivity = activity;
		OpenAPI.setPlatformCode(SmcPlatform.SMC_ANDROID_HYBRID.getCode());
		OpenAPI.setAppId("1");
		OpenAPI.init(activity);
	}

	/**
	 * Each call sets the activity used for login to the given activity. The SIM
	 * choice is reapplied on every call; a null index means the default SIM.
	 */
	public static WoaSid2Login getInstance(Activity activity, Integer whichSimIndex) {

		if (null == sInstance) {
			sInstance = new WoaSid2Login(activity);
		}
		sInstance.hostActivity = activity;

		Logger.log(TAG + " sim index = " + whichSimIndex);

		if (null == whichSimIndex) {
			OpenAPI.useDefaultSim(activity);
		} else {
			OpenAPI.selectSim(activity, whichSimIndex);
		}

		return sInstance;
	}

	/**
	 * sessionJson is replaced even when no login starts, so a pending callback writes into the
	 * most recent object passed.
	 */
	public final void startProcess(JSONObject sessionJson) {

		this.sessionJson = sessionJson;

		if (!WoaSid2Login.callbackBusy) {

			startTime = System.currentTimeMillis();
			Logger.log(TAG + " processRegin start ..." + startTime);

			if (regionMode)
				OpenAPI.startRegionLogin(sInstance, hostActivity);
			else
				OpenAPI.startDefaultLogin(sInstance, hostActivity);
		}
	}

	@Override
	public void callBack(int status, String msg, String sid) {

		WoaSid2Login.callbackBusy = true;

		Logger.log(TAG + " doCallBack start ...");
		Logger.log(TAG + " call back status: " + OpenAPI.getStatusText(status) + " \n");

		if (SessionChecker.isSessionValid(status, sid)) {

			Logger.log(TAG + " get sid2 FROM WOA");
			Logger.log(TAG + " get sid2 FROM WOA cost time:" + (System.currentTimeMillis() - startTime) + "ms");

			try {
				sessionJson.put("sid2", sid);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			Logger.log(TAG + " sessionId has some problem \n");
			try {
				// Writing an empty value keeps the key present in both outcomes, so readers can
				// tell a failed login from one still pending.
				sessionJson.put("sid2", "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		WoaSid2Login.callbackBusy = false;
	}
}
