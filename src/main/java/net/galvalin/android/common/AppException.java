/*
 * Builds an uncaught-exception handler that logs the throwable and then passes it to whatever
 * default handler was set when this method ran.
 */
package net.galvalin.android.common;

import android.util.Log;

/**
 * 全局未捕获异常：先记日志，再交给系统原来的处理器。
 */
public class AppException {

	public static Thread.UncaughtExceptionHandler getAppExceptionHandler() {
		// Captured at creation time, so installing the result as the new default does not make it
		// call itself.
		final Thread.UncaughtExceptionHandler systemHandler = Thread.getDefaultUncaughtExceptionHandler();
		return new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable ex) {
				Log.e("AppException", "未捕获的异常", ex);
				if (systemHandler != null) {
					systemHandler.uncaughtException(thread, ex);
				}
			}
		};
	}
}
