/*
 * Converts dp to pixels with the display density, and gives the body text size with the scaled
 * density so that font scaling applies.
 */
package net.galvalin.android.util;

import android.content.Context;

/**
 * dp / sp 与像素的换算。
 */
public class DensityUtils {

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before truncating rounds to nearest; for example, 3dp at density 1.5 gives
		// 4.5 + 0.5, which becomes 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 正文字号 14sp 的像素值 */
	public static float getTextSize(Context context) {
		return 14 * context.getResources().getDisplayMetrics().scaledDensity;
	}
}
