/*
 * Turns a byte response into a Bitmap callback; a failed request, a null body or bytes that cannot
 * be decoded all lead to the argument-less onFailure.
 */
package net.galvalin.android.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cz.msebera.android.httpclient.Header;

/**
 * 图片响应回调：把返回的字节解码成 Bitmap。
 */
public class BitmapAsyncHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	public void onSuccess(Bitmap bitmap) {
	}

	public void onFailure() {
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// decodeByteArray returns null for data it cannot decode, and that case also goes to
		// onFailure.
		Bitmap bitmap = responseBody == null ? null : BitmapFactory.decodeByteArray(responseBody, 0, responseBody.length);
		if (bitmap == null) {
			onFailure();
		} else {
			onSuccess(bitmap);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		onFailure();
	}
}
