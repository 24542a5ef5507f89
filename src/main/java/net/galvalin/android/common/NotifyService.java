/*
 * An Android service that, while it exists, keeps a repeating wake-up alarm broadcasting to
 * AlarmReceiver every 30 seconds, starting immediately. onCreate registers the alarm. onDestroy
 * cancels it by building an equal PendingIntent. Binding returns a binder that declares no
 * methods.
 */
package net.galvalin.android.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import net.galvalin.android.AlarmReceiver;

public class NotifyService extends Service {
    private NotifyBinder binder = new NotifyBinder();
    private AlarmManager alarmManager;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PendingIntent alarmIntent = createAlarmIntent();
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // 每30秒启动一次
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                30 * 1000L, alarmIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling works because AlarmManager matches PendingIntents by equality, and
        // createAlarmIntent rebuilds the same one.
        alarmManager.cancel(createAlarmIntent());
    }


    private PendingIntent createAlarmIntent() {
        Intent intent = new Intent(this, AlarmReceiver.class);
        // Request code 0 and the same target each time give a matching PendingIntent.
        // FLAG_IMMUTABLE keeps its intent from being altered.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return alarmIntent;
    }

    public class NotifyBinder extends Binder {


    }

}
