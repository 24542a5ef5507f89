/*
 * Sends text to a WebView's internal core object through reflection. The first call looks up
 * mProvider, then mWebViewCore and its sendMessage(Message) method, caching both in fields. A
 * failure in the second lookup sets initFailed, so later calls skip the lookup and send nothing.
 */
package net.galvalin.android.util;

import android.os.Message;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PrivateApiBridgeMode {
	Object webViewCore;
	Method sendMessageMethod;
	boolean initFailed;

	public final void postMessageToWebView(WebView webView, String text) {
		Object owner = webView;
		if ((this.sendMessageMethod == null) && (!this.initFailed)) {
			Class ownerClass = WebView.class;
			Field field;
			try {
				// If mProvider is absent, owner stays the WebView and mWebViewCore is looked up on
				// WebView itself.
				field = WebView.class.getDeclaredField("mProvider");
				field.setAccessible(true);
				owner = field.get(webView);
				ownerClass = owner.getClass();
			} catch (Throwable e) {
			}
			try {
				field = ownerClass.getDeclaredField("mWebViewCore");
				field.setAccessible(true);
				this.webViewCore = field.get(owner);
				// A null core leaves sendMessageMethod unset without setting initFailed, so the
				// lookup is retried on the next call.
				if (this.webViewCore != null) {
					this.sendMessageMethod = this.webViewCore.getClass().getDeclaredMethod("sendMessage", new Class[] { Message.class });
					this.sendMessageMethod.setAccessible(true);
				}
			} catch (Throwable e) {
				this.initFailed = true;
			}
		}
		if (this.sendMessageMethod != null) {
			// Builds a Message with what 194 and the text as obj; errors from the invocation are
			// swallowed.
			Message message = Message.obtain(null, 194, text);
			try {
				this.sendMessageMethod.invoke(this.webViewCore, new Object[] { message });
			} catch (Throwable e) {
			}
		}
	}
}
