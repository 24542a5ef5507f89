/*
 * Each alarm broadcast calls notifyChanged on the application's shared NotifyObservable and does
 * not read the intent.
 */
package net.galvalin.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 闹钟广播接收 <br/>
 * 动作：通知所有观察者
 */
public class AlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		MaiboApp.getInstance().getNotifyObservable().notifyChanged();
	}
}
