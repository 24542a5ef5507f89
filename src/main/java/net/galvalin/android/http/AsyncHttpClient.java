package net.galvalin.android.http;

/**
 * 异步 HTTP 客户端。
 */
public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {
}
