/*
 * Builds Intents for opening addresses: buildIntent parses an intent-scheme URI string, and when
 * parsing throws it falls back to getViewIntent's plain ACTION_VIEW of the same string.
 */
package net.galvalin.android.util;

import android.content.Intent;
import android.net.Uri;

import java.net.URISyntaxException;

public class IntentUtil {

	/** 用浏览器等外部应用打开地址 */
	public static Intent getViewIntent(String url) {
		return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	}

	/** 由 intent URI 字符串生成 Intent；无法解析时按普通地址打开 */
	public static Intent buildIntent(String uri) {
		try {
			return Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
		} catch (URISyntaxException e) {
			return getViewIntent(uri);
		}
	}
}
