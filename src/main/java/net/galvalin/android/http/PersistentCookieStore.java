/*
 * Cookie store built from a Context; it adds nothing to the library store it extends.
 */
package net.galvalin.android.http;

import android.content.Context;

/**
 * 保存在 SharedPreferences 中的 Cookie。
 */
public class PersistentCookieStore extends com.loopj.android.http.PersistentCookieStore {

	public PersistentCookieStore(Context context) {
		super(context);
	}
}
