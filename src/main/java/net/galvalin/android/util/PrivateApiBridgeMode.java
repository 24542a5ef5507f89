package net.galvalin.android.util;

import android.os.Message;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Delivers a string to a WebView through reflection on its private core object. A successful
 * lookup is cached. After a lookup throws, initFailed stops further attempts.
 */
public class PrivateApiBridgeMode {
	Object webViewCore;
	Method sendMessageMethod;
	boolean initFailed;

	public final void postMessageToWebView(WebView paramWebView, String paramString) {
		Object localObject = paramWebView;
		if ((this.sendMessageMethod == null) && (!this.initFailed)) {
			Class localClass = WebView.class;
			Field localField;
			try {
				// If WebView has an mProvider field, mWebViewCore is looked up on that object.
				// Otherwise it is looked up on the WebView itself.
				localField = WebView.class.getDeclaredField("mProvider");
				localField.setAccessible(true);
				localObject = localField.get(paramWebView);
				localClass = localObject.getClass();
			} catch (Throwable localThrowable) {
			}
			try {
				localField = localClass.getDeclaredField("mWebViewCore");
				localField.setAccessible(true);
				this.webViewCore = localField.get(localObject);
				if (this.webViewCore != null) {
					this.sendMessageMethod = this.webViewCore.getClass().getDeclaredMethod("sendMessage", new Class[] { Message.class });
					this.sendMessageMethod.setAccessible(true);
				}
			} catch (Throwable localThrowable2) {
				this.initFailed = true;
			}
		}
		if (this.sendMessageMethod != null) {
			// The string travels as obj with what = 194. Errors from invoke are ignored.
			Message message = Message.obtain(null, 194, paramString);
			try {
				this.sendMessageMethod.invoke(this.webViewCore, new Object[] { message });
			} catch (Throwable localThrowable1) {
			}
		}
	}
}
