/*
 * Stores up to three URLs in the private galvalin_best_app SharedPreferences under keys key_url0
 * to key_url2, committing each write synchronously.
 */
package net.galvalin.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 最佳应用数据保存
 */
public class PreferenceForBestApp {
	/**
	 * Removes the backing XML file of the galvalin_best_app preferences by its path under the app
	 * data directory.
	 */
	public static void deleteBestAppPrefs(Context context) {//删除保存的最佳应用的数据
		// Clears and commits first so the in-memory preferences are emptied too, then deletes the
		// file.
		context.getSharedPreferences("galvalin_best_app", Context.MODE_PRIVATE).edit().clear().commit();
		FileUtils.deleteFile("/data/data/" + context.getPackageName() + "/shared_prefs/" + "galvalin_best_app" + ".xml");
	}

	private static String getString(Context context, String key) {
		SharedPreferences preference = context.getSharedPreferences("galvalin_best_app", Context.MODE_PRIVATE);
		// A missing key and an unavailable preference object both read as an empty string.
		String str = "";
		if (preference != null) {
			str = preference.getString(key, "");
		}
		return str;
	}

	private static void putString(Context context, String key, String value) {
		SharedPreferences preference = context.getSharedPreferences("galvalin_best_app", Context.MODE_PRIVATE);
		if (preference != null) {
			SharedPreferences.Editor editor = preference.edit();
			editor.putString(key, value);
			editor.commit();
		}
	}

	public static void saveUrl(Context context, int index, String url) {
		putString(context, "key_url" + index, url);
	}

	/**
	 * Writes an empty string rather than removing the key; loadUrls treats it as absent.
	 */
	public static void clearUrl(Context context, int index) {
		putString(context, "key_url" + index, "");
	}

	/**
	 * Reads only slots 0 to 2 in order and skips empty ones, so URLs saved at indexes 1 and 2 come
	 * back as a two-element list; other indexes are never loaded.
	 */
	public static List<String> loadUrls(Context context) {
		List urls = new ArrayList();
		for (int i = 0; i < 3; i++) {
			if (StringUtil.isEmpty(getString(context, "key_url" + i))) {
				continue;
			}
			urls.add(getString(context, "key_url" + i));
		}
		return urls;
	}
}
