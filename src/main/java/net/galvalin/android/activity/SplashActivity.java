/*
 * Launch screen that runs startup setup and then, after a fixed delay, routes the user onward.
 * onCreate goes fullscreen and enables push. It records the device token, channel, activity state
 * and model on the shared MaiboApp.device, then schedules a timer task. That task reads the app
 * config. On the first launch it clears the first-time flag, broadcasts a shortcut install request
 * and opens IndexActivity. Otherwise a stored uid leads to MainActivity, and no uid leads to the
 * login entry page.
 */
package net.galvalin.android.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.util.Timer;
import java.util.TimerTask;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.config.IConfig;

//该类主要进行一些初始化工作
public class SplashActivity extends MaiBoActivity implements IUmengRegisterCallback {
    /**
     * Filled by SplashActivity$$ViewInjector during ButterKnife.inject in onCreate.
     */
    ImageView splashView;

    RelativeLayout layout;
    private Timer timer;
    /**
     * Delay in milliseconds passed to Timer.schedule before the routing task runs.
     */
    private final int splashDelay = 2000;
    /**
     * Config key read with a default of true, so a fresh install with no stored value counts as
     * the first launch.
     */
    private final String firstTimeKey = "LoginFirstTime";
    /**
     * Assigned inside the timer task, not in onCreate.
     */
    IConfig config;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏
        setContentView(R.layout.activity_splash);
        // Injection must follow setContentView so the required views exist in the window to be
        // found.
        ButterKnife.inject(this);

        // 友盟推送
        PushAgent pushAgent = PushAgent.getInstance(getApplicationContext());
        pushAgent.setMergeNotificaiton(false);
        // Passing this activity as the registration callback means onRegistered can store a token
        // that arrives after this point.
        pushAgent.enable(SplashActivity.this);

        final String deviceToken = UmengRegistrar
                .getRegistrationId(getApplication());
        // If no registration id is available yet, the stored token is left unchanged.
        if (!StringUtil.isEmpty(deviceToken)) {
            // 保存device token
            MaiboApp.device.setDeviceToken(deviceToken);
        }

        String deviceName = PackageUtil.getMetaData(
                getApplicationContext(), "UMENG_CHANNEL");
        // 先判断一下友盟的渠道设置
        if (TextUtils.isEmpty(deviceName)) {
            deviceName =  "360";
        }
        // For this one channel value the splash image is hidden, and a channel-specific background
        // is drawn on its parent view instead.
        if("taobao".equals(deviceName)){
            splashView.setVisibility(View.INVISIBLE);
            ViewGroup vg = (ViewGroup)splashView.getParent();
            vg.setBackgroundResource(R.drawable.image_splash_taobao);
        }

        int actState = PackageUtil.getActivityState(this);
        MaiboApp.device.setActivityState(actState);
        if (!StringUtil.isEmpty(deviceName)) {
            MaiboApp.device.setDefaultTrader(deviceName);
        }
        String modeName = Build.MODEL;
        if (!StringUtil.isEmpty(modeName)) {
            MaiboApp.device.setModel(modeName);
        }

        timer = new Timer();
        // The task runs on the Timer's own background thread once splashDelay has passed.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                try {
                    config = MaiboApp.getInstance().getConfig();
                    boolean isFirstTime = config.getBoolean(firstTimeKey,true);
                    if (isFirstTime){
                        // The flag is cleared before the shortcut broadcast, so the first-launch
                        // branch runs only once per install.
                        config.putBoolean(firstTimeKey, false);
                        // 创建快捷方式的Intent
                        Intent shortcutIntent = new Intent(
                                "android.intent.action.MAIN");
                        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        shortcutIntent.setClass(context,SplashActivity.class);
                        Intent intent = new Intent(
                                "com.android.launcher.action.INSTALL_SHORTCUT");
                        intent.putExtra("duplicate", false);// 不允许重复创建
                        // 快捷方式的标题
                        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context
                                .getString(R.string.app_name));
                        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                                shortcutIntent);
                        // 快捷方式的图标
                        Parcelable iconResource = Intent.ShortcutIconResource
                                .fromContext(context, R.drawable.ic_launcher);
                        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                                iconResource);
                        // 发出广播
                        sendBroadcast(intent);
                        navigateTo(0);
                    }else if(!TextUtils.isEmpty(config.getString("uid",""))){
                        navigateTo(1);
                    }else{
                        navigateTo(2);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }
        }, splashDelay);

    }

    /**
     * A direction of 0 opens IndexActivity with a Type extra of true, 1 opens MainActivity and 2
     * opens the LOGINENTRY page. Any other value starts nothing but still finishes the splash.
     */
    private  void  navigateTo (int direction){

        if (direction == 0){
            Intent intent =  new Intent(this, IndexActivity.class);
            intent.putExtra("net.galvalin.intent.Type", true);
            startActivity(intent);
        }else if (direction == 1){
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }else if (direction ==2){
                SimpleNoTitleActivity.show(context, SimpleBackPage.LOGINENTRY);
            }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling drops a task that has not started yet, so no navigation fires after the
        // activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final int getLayoutId() {
        // Returns 0 because this screen sets its own content view directly in onCreate.
        return 0;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The Back key is consumed, so the splash cannot be left before routing; other keys go to
        // the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRegistered(String registrationId) {

        // Overwrites any token stored in onCreate with the id the push registration reports.
        MaiboApp.device.setDeviceToken(registrationId);// 保存device token
    }
}
