/*
 * Turns the text handler's status-and-header callbacks into simpler ones that can be overridden.
 * Success passes only the body, and failure goes through onFailure(Throwable, String) to
 * onFailure(Throwable). Subclasses override whichever level they need, and the empty defaults
 * ignore the result.
 */
package net.galvalin.android.http;

import cz.msebera.android.httpclient.Header;

/**
 * 文本响应回调：把 android-async-http 的回调转成 onSuccess(String) / onFailure(Throwable)。
 */
public class AsyncHttpResponseHandler extends com.loopj.android.http.TextHttpResponseHandler {

	public AsyncHttpResponseHandler() {
		super(DEFAULT_CHARSET);
	}

	public void onSuccess(String content) {
	}

	public void onFailure(Throwable error) {
	}

	public void onFailure(Throwable error, String content) {
		onFailure(error);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		onSuccess(responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		onFailure(throwable, responseString);
	}
}
