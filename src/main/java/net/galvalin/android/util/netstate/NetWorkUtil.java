/*
 * Answers connectivity questions from the ConnectivityManager's active network: whether it is
 * connected, and whether it is Wi-Fi or some other link.
 */
package net.galvalin.android.util.netstate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络是否可用及当前网络类型。
 */
public class NetWorkUtil {

	public enum netType {
		wifi, mobile, noneNet
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	public static netType getNetworkType(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		if (info == null || !info.isConnected()) {
			return netType.noneNet;
		}
		// Any connected type other than Wi-Fi, such as Ethernet, is reported as mobile.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? netType.wifi : netType.mobile;
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service is treated like having no network.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}
}
