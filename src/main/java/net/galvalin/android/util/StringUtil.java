/*
 * Static helpers for null-tolerant string checks, input validation by regular expression, and
 * display formatting of times, prices, percentages and amounts. formatAmount, formatMarketValue
 * and formatVolume build on formatPrice, so they all share its two-decimal rounding.
 */
package net.galvalin.android.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 字符串判断与数字、时间的显示格式。
 */
public class StringUtil {

	public static boolean isEmpty(String s) {
		// Whitespace counts as content: " " is not empty.
		return s == null || s.length() == 0;
	}

	public static boolean isEqual(String a, String b) {
		// Two nulls compare equal; null and a string do not.
		return TextUtils.equals(a, b);
	}

	public static boolean isEmail(String s) {
		return s != null && s.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	}

	/** 11 位、1 开头的手机号 */
	public static boolean isPhoneNumber(String s) {
		return s != null && s.matches("^1\\d{10}$");
	}

	/** 只含汉字、字母、数字和下划线 */
	public static boolean isLegalName(String s) {
		return s != null && s.matches("^[\\u4e00-\\u9fa5A-Za-z0-9_]+$");
	}

	/** 游客账号的邮箱 */
	public static boolean isVisitor(String email) {
		return email != null && email.endsWith("@term.app.example");
	}

	/** The number in s, or fallback when s is empty or not an int (too long, say). */
	public static int toInt(String s, int fallback) {
		try {
			// Null also reaches the catch, because parseInt throws NumberFormatException for it.
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	public static String safeString(String s) {
		return s == null ? "" : s;
	}

	/** 正文转为 HTML 显示：换行变 <br/> */
	public static String format(String content) {
		// Replacing CRLF first keeps a Windows line end from leaving a stray CR before the <br/>.
		return content == null ? "" : content.replace("\r\n", "<br/>").replace("\n", "<br/>");
	}

	/** 秒级时间戳转为“刚刚 / N分钟前 / N小时前 / 日期” */
	public static String formatTime(long seconds) {
		long millis = seconds * 1000;
		long diff = (System.currentTimeMillis() - millis) / 1000;
		// Future timestamps give a negative diff and also read as 刚刚. For 5400 s ago, the value is
		// past 3600, so integer division gives 1小时前.
		if (diff < 60) {
			return "刚刚";
		} else if (diff < 3600) {
			return diff / 60 + "分钟前";
		} else if (diff < 24 * 3600) {
			return diff / 3600 + "小时前";
		}
		Calendar now = Calendar.getInstance();
		Calendar then = Calendar.getInstance();
		then.setTimeInMillis(millis);
		// For anything older than a day, the current year shows month, day and time, and other
		// years show the full date.
		String pattern = now.get(Calendar.YEAR) == then.get(Calendar.YEAR) ? "MM-dd HH:mm" : "yyyy-MM-dd";
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	/** 两位小数，如 3.14 */
	public static String formatPrice(double value) {
		return String.format("%.2f", value);
	}

	/** 已是百分数的值加 %，如 12.34%；正号由调用方加 */
	public static String formatPercent(double value) {
		return String.format("%.2f%%", value);
	}

	/** 千分位，如 12,345 */
	public static String formatNumberComma(int value) {
		return String.format("%,d", value);
	}

	public static String formatNetValue(float value) {
		return String.format("%.4f", value);
	}

	/** 金额：过万用“万”，过亿用“亿” */
	public static String formatAmount(double value) {
		double abs = Math.abs(value);
		if (abs >= 100000000) {
			return formatPrice(value / 100000000) + "亿";
		} else if (abs >= 10000) {
			return formatPrice(value / 10000) + "万";
		}
		// Below ten thousand, whole values print without decimals: 500 gives "500" and 12.5 gives
		// "12.50". Above it, 123456 gives "12.35万".
		return value == (long) value ? String.valueOf((long) value) : formatPrice(value);
	}

	/** 市值，以亿为单位 */
	public static String formatMarketValue(double value) {
		return formatPrice(value / 100000000) + "亿";
	}

	/** 成交量（股）以手显示 */
	public static String formatVolume(double shares) {
		// Shares become lots of 100: 1234567 rounds to 12346, which formatAmount shows as 1.23万手.
		return formatAmount(Math.round(shares / 100)) + "手";
	}
}
