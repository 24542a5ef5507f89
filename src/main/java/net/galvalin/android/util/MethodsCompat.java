/*
 * Checks the running API level against ECLAIR (API 5) and returns true from that level onward.
 */
package net.galvalin.android.util;

import android.os.Build;

public class MethodsCompat {

	/** 系统支持按图片取缩略图（MediaStore.Images.Thumbnails） */
	public static boolean isSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
	}
}
