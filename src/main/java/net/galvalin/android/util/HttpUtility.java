/*
 * A lazily created singleton that appends sorted, URL-encoded parameters and an MD5 sign of that
 * query string to a URL.
 */
package net.galvalin.android.util;

import android.net.Uri;

import java.util.Map;
import java.util.TreeMap;

/**
 * 给网页地址加上参数和签名。
 */
public class HttpUtility {
	private static HttpUtility instance;

	public static synchronized HttpUtility getInstance() {
		if (instance == null) {
			instance = new HttpUtility();
		}
		return instance;
	}

	/** 参数按键名排序拼到地址后，再加 sign=参数串的 MD5 */
	public String signUrl(String url, Map<String, Object> params) {
		StringBuilder query = new StringBuilder();
		// Sorting the keys makes the signed string independent of map order; for example, {b=2,
		// a=1} gives "a=1&b=2".
		for (Map.Entry<String, Object> entry : new TreeMap<String, Object>(params).entrySet()) {
			if (query.length() > 0) {
				query.append('&');
			}
			query.append(entry.getKey()).append('=').append(Uri.encode(String.valueOf(entry.getValue())));
		}
		String sign = MD5Util.md5(query.toString());
		// With no params only sign is added, and a URL that already contains ? is joined with &
		// instead.
		return url + (url.contains("?") ? "&" : "?") + query + (query.length() > 0 ? "&" : "") + "sign=" + sign;
	}
}
