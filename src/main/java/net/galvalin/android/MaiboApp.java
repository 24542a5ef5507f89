/*
 * Application singleton that sets up app-wide services at startup and holds shared state. onCreate
 * starts the Testin agent and sets the static instance. It then gives the cookie store to MaiboAPI
 * and installs a Picasso singleton, emoji support, a global exception handler and a network
 * observer. The static helpers read and write preference keys through getConfig(), so they need
 * onCreate to have set the instance first. The class also tracks the current activity, shows a
 * single login dialog that can't be cancelled, and finds an image cache folder on external
 * storage.
 */
package net.galvalin.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.v7.app.AlertDialog;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.UrlConnectionDownloader;
import com.testin.agent.TestinAgent;

import java.io.File;

import net.galvalin.android.activity.MaiBoActivity;
import net.galvalin.android.common.AppException;
import net.galvalin.android.common.CircleTransform;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.NotifyObservable;
import net.galvalin.android.common.OnLoginClickListener;
import net.galvalin.android.emoji.EmojiHelper;
import net.galvalin.android.entity.Device;
import net.galvalin.android.http.PersistentCookieStore;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.FileUtils;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.config.IConfig;
import net.galvalin.android.util.config.PreferenceConfig;
import net.galvalin.android.util.netstate.NetChangeObserver;
import net.galvalin.android.util.netstate.NetWorkUtil;
import net.galvalin.android.util.netstate.NetworkStateReceiver;

public class MaiboApp extends Application {
	Activity currentActivity;
	private AlertDialog loginDialog;
	private NetChangeObserver netChangeObserver;
	private CircleTransform circleTransform;
	private NotifyObservable notifyObservable;

	@Override
	public void onCreate() {
		super.onCreate();

		// The channel is read from the manifest meta-data and passed to the agent's init call.
		String channel = PackageUtil.getMetaData(getApplicationContext(), "UMENG_CHANNEL");
		TestinAgent.init(this, "YOUR_TESTIN_APP_KEY", channel);

		// Must be set before setFaceCacheTimestamp below, which goes through getInstance().
		instance = this;
		cookieStore = new PersistentCookieStore(this);
		MaiboAPI.setCookieStore(cookieStore);
		Picasso.setSingletonInstance(new Picasso.Builder(this)
				.downloader(new UrlConnectionDownloader(this)).build());
		EmojiHelper.init();
		// Each launch records the start time as the face cache timestamp.
		setFaceCacheTimestamp(System.currentTimeMillis());

		// 注册全局异常处理器
		Thread.setDefaultUncaughtExceptionHandler(AppException.getAppExceptionHandler());

        netChangeObserver = new NetChangeObserver() { //监听网络状态变化
            @Override
            public void onNetChange(NetWorkUtil.netType type) {
                super.onNetChange(type);
            }

            @Override
            public void onNetDisconnected() {
                super.onNetDisconnected();
				// Only a MaiBoActivity that is the current activity triggers the static disconnect
				// handler; setCurrentActivity decides which activity that is.
				if(currentActivity!=null&&currentActivity instanceof MaiBoActivity){
					MaiBoActivity.onNetworkDisconnected();
				}
            }
        };
        NetworkStateReceiver.registerObserver(netChangeObserver);
	}
    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // MultiDex has to be installed here, before onCreate, so that classes in secondary dex
        // files can load.
        MultiDex.install(this);
    }

    public NotifyObservable getNotifyObservable() {
		// Created on first use. AlarmReceiver reaches it through getInstance().
		if (notifyObservable == null) {
			notifyObservable = new NotifyObservable();
		}
		return notifyObservable;
	}

	public CircleTransform getCircleTransform() {
		if (circleTransform == null) {
			circleTransform = new CircleTransform();
		}
		return circleTransform;
	}



	/**
	 * 弹出登陆对话框
	 * @param activity
	 */
	public void showLoginDialog(Activity activity){
		// Returns when there is no activity or when a login dialog is still showing, so only one
		// appears at a time.
		if (activity == null || (loginDialog != null && loginDialog.isShowing())) {
			return;
		}
		AlertDialog.Builder builder = DialogUtils.createBuilder(activity);
		builder.setTitle(R.string.app_login);
		builder.setMessage(R.string.app_login_tip);
		builder.setPositiveButton(R.string.dialog_login,
				new OnLoginClickListener(activity));
		loginDialog = builder.create();
		// Because the dialog can't be cancelled, the back key does not dismiss it, and the login
		// button is its only action.
		loginDialog.setCancelable(false);
		loginDialog.show();
	}

	private static MaiboApp instance;

	public static synchronized MaiboApp getInstance() {
		// Null until onCreate assigns it.
		return instance;
	}


	public Activity getCurrentActivity() {
		return currentActivity;
	}

	public void setCurrentActivity(Activity currentActivity) {
		this.currentActivity = currentActivity;
	}

	/**
	 * 保存缓存时间戳
	 * @param ts
	 */
	public static void setFaceCacheTimestamp(long ts){
		getInstance().getConfig().putLong("KEY_FACECACHE_TIMESTAMP", ts);
	}

	public static long getFaceCacheTimestamp(){
		// Falls back to the current time when no timestamp is stored.
		return getInstance().getConfig().getLong("KEY_FACECACHE_TIMESTAMP", Long.valueOf(System.currentTimeMillis()));
	}

	/**
	 * 活动检测时间
	 * @param ts
     */
	public static void setActivityTime(long ts){
		getInstance().getConfig().putLong("KEY_ACTIVITY_TIME", ts);
	}


	public static long getActivityTime(){
		// Returns 0 when no activity time has been stored.
		return getInstance().getConfig().getLong("KEY_ACTIVITY_TIME", Long.valueOf(0L));
	}

	/**
	 * 活动状态
	 * @param state
     */
	public static void setActivityState(int state){
		getInstance().getConfig().putInt("KEY_ACTIVITY_STATE", state);
	}


	public static int getActivityState(){
		return getInstance().getConfig().getInt("KEY_ACTIVITY_STATE");
	}

	/**
	 * 组合页首次显示（说明对话框只弹一次）
	 */
	public static boolean isInvestmentFirtShow(){
		// Defaults to true, so the dialog keeps showing until setInvestmentFirtShow(false) is
		// saved.
		return getInstance().getConfig().getBoolean("KEY_INVESTMENT_FIRST_SHOW", true);
	}
	public static void setInvestmentFirtShow(boolean first){
		getInstance().getConfig().putBoolean("KEY_INVESTMENT_FIRST_SHOW", first);
	}

	public static Context getAppContext() {
		return instance;
	}

	/**
	 * 默认厂商
	 */
	public static String getDefaultTrader(){
		return getInstance().getConfig().getString("KEY_DEFAULT_TRADER","");
	}
	public static void setDefaultTrader(String trader){
		getInstance().getConfig().putString("KEY_DEFAULT_TRADER", trader);
	}

	/**
	 * 当前的手机型号
	 */
	public static Device device = new Device();


	public PackageInfo getPackageInfo2() {
		PackageInfo info = null;
		try {
			// Falls back to an empty PackageInfo, so callers never get null but may find its
			// fields unset.
			info = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		if (info == null)
			info = new PackageInfo();
		return info;
	}

	private PersistentCookieStore cookieStore; // cookie持久化

	public PersistentCookieStore getCookieStore() {
		return cookieStore;
	}

	/**
	 * 用于存取一些配置信息以及一少量临时读取数据
	 */
	private IConfig config;

	/**
	 * 返回IConfig对象
	 *
	 * @return IConfig
	 * @see IConfig
	 */
	public IConfig getConfig() {
		// Fetched on every call. When the flag is not set, the whole config is cleared before it
		// is returned, so any of the key helpers above can wipe the stored values.
		this.config = PreferenceConfig.getInstance(this);
		if (!this.config.getFlag()) { // 标记未设置时清除配置
			this.config.clear();
		}
		return this.config;
	}

	private static File externalFilesDirCache;
	public static File getImageCacheDir() {
		File cacheDir = resolveExternalFilesDir();
		if (cacheDir != null) {
			// Adds an image subfolder and creates it on each call; returns null when there is no
			// external storage.
			cacheDir = new File(cacheDir, "image");
			cacheDir.mkdirs();
		}
		return cacheDir;
	}


	private static File resolveExternalFilesDir() {
		// Checked again under the class lock so that only one caller at a time builds the path.
		if (externalFilesDirCache == null) {
			synchronized (MaiboApp.class) {
				// Without external storage the cache stays null and the next call tries again.
				if (externalFilesDirCache == null && FileUtils.hasExternalStorage()) {
					File externalStorageDir = Environment.getExternalStorageDirectory();
					File appsDir = new File(externalStorageDir, "Android/data");
					// Builds <external storage>/Android/data/<package>/files, creating any folders
					// that are missing.
					File appDir = new File(appsDir, instance.getPackageName());

					if (!appDir.exists()) {
						appDir.mkdirs();
					}
					FileUtils.prepareDir(appDir);
					File file = new File(appDir, "files");
					if (!file.exists()) {
						file.mkdirs();
					}
					externalFilesDirCache = file;
				}
			}
		}
		return externalFilesDirCache;
	}
}
