/*
 * Request helpers: a fresh RequestParams on each call, and a "uid=..." form body taken from
 * UserInfoManager and encoded in the platform default charset.
 */
package net.galvalin.android.util;

import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.http.RequestParams;

public class NetUtil {

	public static RequestParams createParams() {
		return new RequestParams();
	}

	/** 网页 POST 的表单体：当前用户 uid */
	public static byte[] getPostData() {
		return ("uid=" + UserInfoManager.getInstance().getUid()).getBytes();
	}
}
