package net.galvalin.android.http;

/**
 * 请求参数，toString() 得到 "k=v&k=v"。
 */
public class RequestParams extends com.loopj.android.http.RequestParams {
}
