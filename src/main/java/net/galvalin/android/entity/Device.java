/*
 * Keeps four device fields that have setters only, alongside static helpers. The helpers read
 * screen metrics and the status bar height from MaiboApp.getInstance() resources, show or hide the
 * soft keyboard through InputMethodManager, set the status bar color, pick a device id and copy
 * text. The helpers that use MaiboApp.getInstance() need the application instance to exist before
 * they are called.
 */
package net.galvalin.android.entity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import net.galvalin.android.MaiboApp;

/**
 * 设备信息与屏幕、键盘、剪贴板等工具方法
 */
public class Device {

	private String deviceToken;
	private int activityState;
	private String defaultTrader;
	private String model;

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	public void setActivityState(int activityState) {
		this.activityState = activityState;
	}

	public void setDefaultTrader(String defaultTrader) {
		this.defaultTrader = defaultTrader;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public static DisplayMetrics getDisplayMetrics() {
		return MaiboApp.getInstance().getResources().getDisplayMetrics();
	}

	/**
	 * Pixel counts are ints and are widened to float, for example 1080 becomes 1080.0.
	 */
	public static float getScreenWidth() {
		return getDisplayMetrics().widthPixels;
	}

	public static float getScreenHeight() {
		return getDisplayMetrics().heightPixels;
	}

	public static int getStatusBarHeight() {
		int id = MaiboApp.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the resource does not exist, so this returns 0 instead of
		// throwing.
		return id > 0 ? MaiboApp.getInstance().getResources().getDimensionPixelSize(id) : 0;
	}

	public static void hideSoftInput(View view) {
		// 调用方常传 getCurrentFocus()，可能为空
		if (view != null) {
			((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * Takes the input service from the activity and the window token from the view; flag 0 hides
	 * the keyboard with no extra conditions.
	 */
	public static void hideSoftInput(Activity activity, View view) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void showSoftInput(View view) {
		// Focus is requested first because the input method shows for the focused view;
		// SHOW_IMPLICIT marks the request as implicit.
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void setStatusBarColor(Context context, int color) {
		((Activity) context).getWindow().setStatusBarColor(color);
	}

	/**
	 * 取不到 IMEI（无权限或系统不再提供）时用 ANDROID_ID
	 */
	public static String getImei(Context context) {
		// Starts as null so a thrown SecurityException falls through to the ANDROID_ID branch.
		String imei = null;
		try {
			imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
		}
		return imei != null ? imei : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static void copyToClipboard(CharSequence text) {
		ClipboardManager cm = (ClipboardManager) MaiboApp.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip gets a null label and holds plain text only.
		cm.setPrimaryClip(ClipData.newPlainText(null, text));
	}
}
