/*
 * Passes connectivity broadcasts on to observers kept in a static list, so registrations made
 * anywhere reach whichever receiver instance gets the broadcast. On each broadcast, every observer
 * gets onNetChange with the network type when connected, and onNetDisconnected otherwise.
 */
package net.galvalin.android.util.netstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 收到网络变化广播时通知已注册的观察者。
 */
public class NetworkStateReceiver extends BroadcastReceiver {
	private static final List<NetChangeObserver> observers = new ArrayList<NetChangeObserver>();

	public static void registerObserver(NetChangeObserver observer) {
		// Null and repeat registrations are ignored, so each observer hears each broadcast once.
		if (observer != null && !observers.contains(observer)) {
			observers.add(observer);
		}
	}

	public static void unregisterObserver(NetChangeObserver observer) {
		if (observer != null) {
			observers.remove(observer);
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			return;
		}
		boolean available = NetWorkUtil.isNetworkAvailable(context);
		NetWorkUtil.netType type = NetWorkUtil.getNetworkType(context);
		// Iterating over a copy lets observers unregister inside their callback without breaking
		// the loop.
		for (NetChangeObserver observer : new ArrayList<NetChangeObserver>(observers)) {
			if (available) {
				observer.onNetChange(type);
			} else {
				observer.onNetDisconnected();
			}
		}
	}
}
