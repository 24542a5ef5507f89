/*
 * Formats dates with a new SimpleDateFormat on each call, using the default locale and time zone.
 * The overloads without a pattern use yyyy-MM-dd; for example, 0 millis gives 1970-01-01 in UTC.
 */
package net.galvalin.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期按格式转为文字，long 参数为毫秒。
 */
public class DateUtil {

	public static String getFormatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String getFormatDate(long millis, String pattern) {
		return getFormatDate(new Date(millis), pattern);
	}

	public static String getFormatDate(Date date) {
		return getFormatDate(date, "yyyy-MM-dd");
	}

	public static String getFormatDate(long millis) {
		return getFormatDate(new Date(millis));
	}

	public static String formatNow(String pattern) {
		return getFormatDate(new Date(), pattern);
	}
}
