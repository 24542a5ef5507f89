/*
 * Helpers over resources and the package manager: colors and strings from the application
 * instance's resources, resource ids looked up by name, manifest meta-data and version name, and
 * checks for and launching of installed apps. Methods that query the package manager catch
 * NameNotFoundException and return null, an empty string or false instead of throwing.
 */
package net.galvalin.android.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.Fragment;
import android.util.Log;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.phone.R;

/**
 * 资源取值（颜色、文字、按名字找资源）与应用信息。
 */
public class PackageUtil {
	private static final String TAG = "PackageUtil";

	/** 组合、行业等色块的调色板，最后一个灰色用于现金 */
	public static int[] colors = {0xFFE95D4F, 0xFFF39C3C, 0xFFF5CB3B, 0xFF6EB81D, 0xFF1FB5AC,
			0xFF18B4ED, 0xFF4A7FD4, 0xFF8E6BD0, 0xFFD66BA8, 0xFFBBBBBB};

	/**
	 * Uses the MaiboApp singleton's resources, so callers need no Context.
	 */
	public static int getColor(int resId) {
		return MaiboApp.getInstance().getResources().getColor(resId);
	}

	public static String getString(int resId) {
		return MaiboApp.getInstance().getString(resId);
	}

	/** 涨、跌、平三种颜色 */
	public static int[] getStockColors() {
		// Callers rely on this order: index 0 is rise, 1 is fall, 2 is flat.
		return new int[]{getColor(R.color.stock_rise), getColor(R.color.stock_fall), getColor(R.color.stock_flat)};
	}

	public static int getColorByIndex(int index) {
		// Wraps any index into the ten-entry palette; e.g. 12 gives colors[2] and -3 gives
		// colors[3].
		return colors[Math.abs(index) % colors.length];
	}

	public static int getDrawableId(Context context, String name) {
		// getIdentifier returns 0 when no resource of that name exists.
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	public static int getColorId(Context context, String name) {
		return context.getResources().getIdentifier(name, "color", context.getPackageName());
	}

	/** 按 drawable 名字解码图片，找不到时为 null */
	public static Bitmap getBitmapByResourceName(Context context, String name) {
		int id = getDrawableId(context, name);
		return id == 0 ? null : BitmapFactory.decodeResource(context.getResources(), id);
	}

	public static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Null when the manifest has no meta-data, or when the key is missing or not a string.
			return info.metaData == null ? null : info.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "getMetaData", e);
			return null;
		}
	}

	/** 是否已阅读过活动，1 是 0 否 */
	public static int getActivityState(Context context) {
		return MaiboApp.getActivityState();
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "getVersionName", e);
			return "";
		}
	}

	public static boolean isAppInstalled(Context context, String packageName) {
		// Null or empty names count as not installed without querying the package manager.
		if (StringUtil.isEmpty(packageName)) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** 打开已安装应用的首页 */
	public static void launchApp(Context context, String packageName) {
		// The intent is null when the package is missing or has no launcher activity, and then
		// nothing is started.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			context.startActivity(intent);
		}
	}

	/** 打开券商开户应用，带上手机号和来源 */
	public static void startOpenAccountApk(Fragment fragment, String packageName, String mobile, String sourcesite) {
		// The fragment must be attached, because the package manager comes from its activity.
		Intent intent = fragment.getActivity().getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			intent.putExtra("mobile", mobile);
			intent.putExtra("sourcesite", sourcesite);
			fragment.startActivity(intent);
		}
	}
}
