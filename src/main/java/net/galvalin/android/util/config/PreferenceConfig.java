/*
 * Keeps one process-wide IConfig over a private SharedPreferences file, built from the Context
 * first passed to getInstance; later contexts are ignored. clear() opens the file and its editor
 * and must run before any get, put or remove, because both stay null until then. getFlag reports
 * whether that opening succeeded.
 */
package net.galvalin.android.util.config;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceConfig implements IConfig {

	//单实例
	private static IConfig instance = null;
	//用于存储的对象
	private SharedPreferences preferences;
	//Editor
	private SharedPreferences.Editor editor = null;
	//存储的名称
	private String preferenceName = "thinkandroid";
	//是否初始化
	private Boolean initialized = false;
	//上下文
	private Context context;
	/**
	 * 构造方法
	 * @param context 上下文.
	 */
	private PreferenceConfig(Context context) {
		this.context = context;
	}

	public static IConfig getInstance(Context context) {
		if (instance == null) {
			instance = new PreferenceConfig(context);
		}
		return instance;
	}

	//初始化存储
	@Override
	public final void clear() {
		try {
			preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
			editor = preferences.edit();
			initialized = true;
		} catch (Exception e) {
			initialized = false;
		}
	}

	//是否初始化
	@Override
	public final Boolean getFlag() {
		return initialized;
	}

	//保存配置
	@Override
	public final void putString(String key, String value) {
		editor.putString(key, value);
		// Every write commits synchronously before returning.
		editor.commit();

	}

	@Override
	public final void putInt(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
	}

	@Override
	public final void putBoolean(String key, Boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}

	@Override
	public final void putLong(String key, long value) {
		editor.putLong(key, value);
		editor.commit();
	}

	//获取配置
	@Override
	public final String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	@Override
	public final int getInt(String key) {
		// A missing key reads as 0, and no other default can be passed.
		return preferences.getInt(key, 0);

	}

	@Override
	public final boolean getBoolean(String key, Boolean defaultValue) {
		return preferences.getBoolean(key, defaultValue);

	}

	@Override
	public final long getLong(String key, Long defaultValue) {
		return preferences.getLong(key, defaultValue);
	}

	//删除key的值
	@Override
	public final void remove(String... key) {
		// Each key gets its own commit, so removing n keys costs n commits.
		for (String s : key) {
			editor.remove(s);
			editor.commit();
		}

	}
}
