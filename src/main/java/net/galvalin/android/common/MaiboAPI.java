/*
 * Wraps every backend call in a static method that hands its arguments to post as alternating keys
 * and values; post builds the form params and sends them through one shared AsyncHttpClient. The
 * module and action name select the endpoint, and each reply goes to the handler the caller passes
 * in. The base URL is read from the maibo.api system property on every call, with a built-in
 * default, so API, web page and image URLs all follow the same base. Session state comes from the
 * cookie store set through setCookieStore, which every request shares.
 */
package net.galvalin.android.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.loopj.android.http.ResponseHandlerInterface;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import net.galvalin.android.http.AsyncHttpClient;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.http.BitmapAsyncHttpResponseHandler;
import net.galvalin.android.http.PersistentCookieStore;
import net.galvalin.android.http.RequestParams;

// 后台接口：每个请求 POST 到 基址/index.php?app=csi&mod=模块&act=方法名，会话靠 Cookie。
public class MaiboAPI {
	private static final String TAG = "MaiboAPI";
	/**
	 * One client serves all requests, so its cookie store and settings apply to every endpoint
	 * method below.
	 */
	private static final AsyncHttpClient client = new AsyncHttpClient();

	public static void setCookieStore(PersistentCookieStore cookieStore) {
		// Every call below uses this client's store, so this should run before the first request
		// that depends on a login.
		client.setCookieStore(cookieStore);
	}

	public static String getBaseUrl() {
		// The property is read on each call rather than cached, so a value set at startup changes
		// every URL built afterwards; if it is not set, the default is used.
		return System.getProperty("maibo.api", "http://127.0.0.1:8765");
	}

	public static String buildWebUrl(String path) {
		// The path must start with a slash, for example "/index.php?...", because nothing is
		// inserted between the base and the path.
		return getBaseUrl() + path;
	}

	/** 本站网页（以基址开头）：只有它们拿到会话 Cookie 和用户认证信息 */
	public static boolean isOwnWebUrl(String url) {
		// The slash after the base is part of the prefix, so a URL whose host or port merely
		// extends the base string does not match; null gives false.
		return url != null && url.startsWith(getBaseUrl() + "/");
	}

	public static String buildImageUrl(String path) {
		// Built the same way as buildWebUrl, so an image path also needs its leading slash.
		return getBaseUrl() + path;
	}

	public static String buildVipGuiderUrl(String traderId) {
		// traderId is appended as it is, without URL encoding.
		return buildWebUrl("/index.php?app=csi&mod=Html&act=vipGuider&trader_id=" + traderId);
	}

	public static String buildUserAgent(Context context) {
		String version = "";
		// An unknown package leaves version empty, and the agent then ends with the product token
		// and a bare slash.
		try {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			android.util.Log.e(TAG, "buildUserAgent", e);
		}
		// Appends a product token and the app's version name to the platform WebView default
		// agent.
		return WebSettings.getDefaultUserAgent(context) + " Galvalin/" + version;
	}

	// kv 为 键, 值 交替：null 不发送，boolean 发 1/0，List 用逗号连接，File 作为上传文件。
	private static void post(String mod, String act, ResponseHandlerInterface handler, Object... kv) {
		RequestParams params = new RequestParams();
		// Steps two at a time, so kv must have an even length with a String key at each even
		// index.
		for (int i = 0; i < kv.length; i += 2) {
			String key = (String) kv[i];
			Object value = kv[i + 1];
			// File is checked first so that the value goes as a multipart file part; every other
			// kind of value becomes a string.
			if (value instanceof File) {
				try {
					params.put(key, (File) value);
				} catch (FileNotFoundException e) {
					android.util.Log.e(TAG, act, e);
					// A missing file fails the call before any network use: the handler gets a
					// failure with status 0 and then a finish, and nothing is posted, even if
					// every other param was fine.
					handler.sendFailureMessage(0, null, null, e);
					handler.sendFinishMessage();
					return;
				}
			} else if (value instanceof List) {
				// Joins the list with commas, so [a, b] sends "a,b"; an empty list sends an empty
				// value.
				params.put(key, TextUtils.join(",", (List<?>) value));
			} else if (value instanceof Boolean) {
				// true sends "1" and false sends "0", for example vip_only in postWeibo.
				params.put(key, (Boolean) value ? "1" : "0");
			} else if (value != null) {
				params.put(key, String.valueOf(value));
			}
		}
		// The module and action go into the query string without encoding, and the params travel
		// in the POST body.
		client.post(getBaseUrl() + "/index.php?app=csi&mod=" + mod + "&act=" + act, params, handler);
	}

	// 登录、注册、账号 (User)
	public static void register(String uname, String email, String password, AsyncHttpResponseHandler handler) {
		post("User", "register", handler, "uname", uname, "email", email, "password", password);
	}
	/**
	 * One endpoint serves every step. The step number is always sent, and any String left null for
	 * a step drops its key.
	 */
	public static void register4Mobile(int step, String countryCode, String mobile, String smsCode, String account,
			String password, String imageCode, AsyncHttpResponseHandler handler) {
		post("User", "register4Mobile", handler, "step", step, "country_code", countryCode, "mobile", mobile,
				"sms_code", smsCode, "account", account, "password", password, "image_code", imageCode);
	}
	/**
	 * Uses the same step scheme as register4Mobile but sends no country code.
	 */
	public static void resetPassword4Mobile(int step, String mobile, String smsCode, String password, String imageCode,
			AsyncHttpResponseHandler handler) {
		post("User", "resetPassword4Mobile", handler, "step", step, "mobile", mobile, "sms_code", smsCode,
				"password", password, "image_code", imageCode);
	}
	/**
	 * Unlike every other request here, this one takes a BitmapAsyncHttpResponseHandler; time is
	 * sent as given.
	 */
	public static void sendSmsCode(String time, BitmapAsyncHttpResponseHandler handler) {
		post("User", "sendSmsCode", handler, "time", time);
	}
	/**
	 * step is always sent, and a null smsCode is left out.
	 */
	public static void bindUserMobile(int step, String countryCode, String mobile, String smsCode,
			AsyncHttpResponseHandler handler) {
		post("User", "bindUserMobile", handler, "step", step, "country_code", countryCode, "mobile", mobile,
				"sms_code", smsCode);
	}
	public static void forgetPassword(String email, AsyncHttpResponseHandler handler) {
		post("User", "forgetPassword", handler, "email", email);
	}
	/**
	 * The new password goes under the key password and its repeat under re_password; nothing here
	 * checks that the two match.
	 */
	public static void modifyPassword(String oldPassword, String newPassword, String rePassword,
			AsyncHttpResponseHandler handler) {
		post("User", "modifyPassword", handler, "old_password", oldPassword, "password", newPassword,
				"re_password", rePassword);
	}
	public static void logout(AsyncHttpResponseHandler handler) {
		post("User", "logout", handler);
	}
	/**
	 * Thirteen values. expiresIn is a long sent as decimal text, and passing null for bind_key,
	 * union_id, bind_union_id or bind_token drops those keys.
	 */
	public static void opLogin(int loginType, String appId, String appSecret, String openId, String accessToken,
			long expiresIn, String nickname, String email, String gender, String bindKey, String unionId,
			String bindUnionId, String bindToken, AsyncHttpResponseHandler handler) {
		post("User", "opLogin", handler, "login_type", loginType, "app_id", appId, "app_secret", appSecret,
				"open_id", openId, "access_token", accessToken, "expires_in", expiresIn, "nickname", nickname,
				"email", email, "gender", gender, "bind_key", bindKey, "union_id", unionId,
				"bind_union_id", bindUnionId, "bind_token", bindToken);
	}
	/**
	 * Uses the same fields and keys as opLogin on another action; most arguments are Strings, so
	 * only their order keeps them apart.
	 */
	public static void loginWithOpenPlatform(int loginType, String appId, String appSecret, String openId,
			String accessToken, long expiresIn, String nickname, String email, String gender, String bindKey,
			String unionId, String bindUnionId, String bindToken, AsyncHttpResponseHandler handler) {
		post("User", "loginWithOpenPlatform", handler, "login_type", loginType, "app_id", appId,
				"app_secret", appSecret, "open_id", openId, "access_token", accessToken, "expires_in", expiresIn,
				"nickname", nickname, "email", email, "gender", gender, "bind_key", bindKey, "union_id", unionId,
				"bind_union_id", bindUnionId, "bind_token", bindToken);
	}
	/**
	 * Like loginWithOpenPlatform, but without the union and token fields.
	 */
	public static void loginByOpenPlatform(int loginType, String appId, String appSecret, String openId,
			String accessToken, long expiresIn, String nickname, String email, String gender, String bindKey,
			AsyncHttpResponseHandler handler) {
		post("User", "loginByOpenPlatform", handler, "login_type", loginType, "app_id", appId,
				"app_secret", appSecret, "open_id", openId, "access_token", accessToken, "expires_in", expiresIn,
				"nickname", nickname, "email", email, "gender", gender, "bind_key", bindKey);
	}
	/**
	 * Has the same parameter list and keys as loginByOpenPlatform.
	 */
	public static void checkOpenPlatformBind(int loginType, String appId, String appSecret, String openId,
			String accessToken, long expiresIn, String nickname, String email, String gender, String bindKey,
			AsyncHttpResponseHandler handler) {
		post("User", "checkOpenPlatformBind", handler, "login_type", loginType, "app_id", appId,
				"app_secret", appSecret, "open_id", openId, "access_token", accessToken, "expires_in", expiresIn,
				"nickname", nickname, "email", email, "gender", gender, "bind_key", bindKey);
	}
	/**
	 * Sends mobile and the new_app_id, new_open_id and new_token trio instead of the bind fields.
	 */
	public static void openPlatformLogin(int loginType, String appId, String appSecret, String openId,
			String accessToken, long expiresIn, String nickname, String email, String gender, String mobile,
			String newAppId, String newOpenId, String newToken, AsyncHttpResponseHandler handler) {
		post("User", "openPlatformLogin", handler, "login_type", loginType, "app_id", appId,
				"app_secret", appSecret, "open_id", openId, "access_token", accessToken, "expires_in", expiresIn,
				"nickname", nickname, "email", email, "gender", gender, "mobile", mobile, "new_app_id", newAppId,
				"new_open_id", newOpenId, "new_token", newToken);
	}
	/**
	 * Sends an account and password together with the platform token; expires_in, nickname, email
	 * and gender are not sent.
	 */
	public static void openPlatformBind(int loginType, String appId, String appSecret, String openId,
			String accessToken, String account, String password, String newAppId, String newOpenId, String newToken,
			AsyncHttpResponseHandler handler) {
		post("User", "openPlatformBind", handler, "login_type", loginType, "app_id", appId, "app_secret", appSecret,
				"open_id", openId, "access_token", accessToken, "account", account, "password", password,
				"new_app_id", newAppId, "new_open_id", newOpenId, "new_token", newToken);
	}
	public static void getUserProfile(String uid, AsyncHttpResponseHandler handler) {
		post("User", "getUserProfile", handler, "uid", uid);
	}
	public static void getUserCenter(String uid, AsyncHttpResponseHandler handler) {
		post("User", "getUserCenter", handler, "uid", uid);
	}
	public static void updateUserInfo(String nickname, String gender, String intro, AsyncHttpResponseHandler handler) {
		post("User", "updateUserInfo", handler, "nickname", nickname, "gender", gender, "intro", intro);
	}
	/**
	 * The file goes as a multipart part under the key file; a missing file fails through the
	 * handler without a request, as in post.
	 */
	public static void uploadAvatar(File file, AsyncHttpResponseHandler handler) {
		post("User", "uploadAvatar", handler, "file", file);
	}
	/**
	 * Sends a picture URL string rather than a file.
	 */
	public static void updateAvatar(String picUrl, AsyncHttpResponseHandler handler) {
		post("User", "updateAvatar", handler, "pic_url", picUrl);
	}
	public static void getPrivacy(AsyncHttpResponseHandler handler) {
		post("User", "getPrivacy", handler);
	}
	/**
	 * Both settings are ints, so both are always sent.
	 */
	public static void savePrivacy(int message, int weiboComment, AsyncHttpResponseHandler handler) {
		post("User", "savePrivacy", handler, "message", message, "weibo_comment", weiboComment);
	}
	public static void getUserAppSetting(AsyncHttpResponseHandler handler) {
		post("User", "getUserAppSetting", handler);
	}
	/**
	 * All ten switches are ints, so each call sends the full set of ten; the argument order must
	 * line up with the keys listed here.
	 */
	public static void updateUserAppSetting(int offlineMsg, int voice, int shock, int vip, int lwb, int express,
			int portfolioAdjust, int night, int stkWeibo, int stkLongWeibo, AsyncHttpResponseHandler handler) {
		post("User", "updateUserAppSetting", handler, "offline_msg", offlineMsg, "voice", voice, "shock", shock,
				"vip", vip, "lwb", lwb, "express", express, "portfolio_adjust", portfolioAdjust, "night", night,
				"stk_weibo", stkWeibo, "stk_long_weibo", stkLongWeibo);
	}
	/**
	 * Uses the same keys as userFollow on a different action.
	 */
	public static void updateRelationship(String uid, String flag, AsyncHttpResponseHandler handler) {
		post("User", "updateRelationship", handler, "uid", uid, "flag", flag);
	}
	public static void userFollow(String uid, String flag, AsyncHttpResponseHandler handler) {
		post("User", "userFollow", handler, "uid", uid, "flag", flag);
	}
	/**
	 * Uses the same single key as praiseUser on a different action.
	 */
	public static void userPraise(String uid, AsyncHttpResponseHandler handler) {
		post("User", "userPraise", handler, "uid", uid);
	}
	public static void praiseUser(String uid, AsyncHttpResponseHandler handler) {
		post("User", "praiseUser", handler, "uid", uid);
	}
	public static void reportUser(String uid, String content, AsyncHttpResponseHandler handler) {
		post("User", "reportUser", handler, "uid", uid, "content", content);
	}
	public static void addVisitorIp(String uid, String source, AsyncHttpResponseHandler handler) {
		post("User", "addVisitorIp", handler, "uid", uid, "source", source);
	}
	public static void searchUser(String keyword, AsyncHttpResponseHandler handler) {
		post("User", "searchUser", handler, "keyword", keyword);
	}
	public static void getUserSearchBefore(AsyncHttpResponseHandler handler) {
		post("User", "getUserSearchBefore", handler);
	}
	/**
	 * A null keyword drops its key, while limit is always sent.
	 */
	public static void getUserList(String keyword, int limit, AsyncHttpResponseHandler handler) {
		post("User", "getUserList", handler, "keyword", keyword, "limit", limit);
	}
	public static void getActiveUserList(int limit, AsyncHttpResponseHandler handler) {
		post("User", "getActiveUserList", handler, "limit", limit);
	}
	/**
	 * since_id and max_id are ints, so 0 is sent rather than left out.
	 */
	public static void getFocusedUserListByUid(String uid, int limit, int sinceId, int maxId,
			AsyncHttpResponseHandler handler) {
		post("User", "getFocusedUserListByUid", handler, "uid", uid, "limit", limit, "since_id", sinceId,
				"max_id", maxId);
	}
	// 无回调的列表请求：回复由列表页自行解析 (catalog 只作参数发送)
	public static void getFollowListByUid(String uid, int limit, int maxId, AsyncHttpResponseHandler handler) {
		// Pages by max_id alone; no since_id is sent.
		post("User", "getFollowListByUid", handler, "uid", uid, "limit", limit,
				"max_id", maxId);
	}
	/**
	 * Uses the same keys as getFollowListByUid on another action.
	 */
	public static void getFocusedListByUid(String uid, int limit, int maxId, AsyncHttpResponseHandler handler) {
		post("User", "getFocusedListByUid", handler, "uid", uid, "limit", limit,
				"max_id", maxId);
	}

	// 第三方登录信息 (Weixin)
	public static void getWeixinToken(String code, AsyncHttpResponseHandler handler) {
		post("Weixin", "getWeixinToken", handler, "code", code);
	}
	public static void getWeixinUserInfo(String openId, String accessToken, AsyncHttpResponseHandler handler) {
		post("Weixin", "getWeixinUserInfo", handler, "open_id", openId, "access_token", accessToken);
	}

	// 微博 (Weibo)
	public static void getWeiboList(int limit, int sinceId, int maxId, AsyncHttpResponseHandler handler) {
		// limit, since_id and max_id are always sent as numbers, zeros included.
		post("Weibo", "getWeiboList", handler, "limit", limit, "since_id", sinceId, "max_id", maxId);
	}
	public static void getWeiboDetail(int weiboId, AsyncHttpResponseHandler handler) {
		post("Weibo", "getWeiboDetail", handler, "weibo_id", weiboId);
	}
	public static void getWeiboComments(int weiboId, int limit, int sinceId, int maxId,
			AsyncHttpResponseHandler handler) {
		post("Weibo", "getWeiboComments", handler, "weibo_id", weiboId, "limit", limit, "since_id", sinceId,
				"max_id", maxId);
	}
	public static void checkContent(String content, AsyncHttpResponseHandler handler) {
		post("Weibo", "checkContent", handler, "content", content);
	}
	/**
	 * The one-argument overload leaves type out entirely, while this one always sends it, even 0.
	 */
	public static void checkContent(String content, int type, AsyncHttpResponseHandler handler) {
		post("Weibo", "checkContent", handler, "content", content, "type", type);
	}
	/**
	 * vip_only is sent as 1 or 0, and a null image drops the image key; a non-null image that does
	 * not exist fails before any post.
	 */
	public static void postWeibo(String content, boolean vipOnly, File image, AsyncHttpResponseHandler handler) {
		post("Weibo", "postWeibo", handler, "content", content, "vip_only", vipOnly, "image", image);
	}
	/**
	 * Sends weibo_id, content and vip_only, with no image.
	 */
	public static void reviewPortfolio(int weiboId, String content, boolean vipOnly, AsyncHttpResponseHandler handler) {
		post("Weibo", "reviewPortfolio", handler, "weibo_id", weiboId, "content", content, "vip_only", vipOnly);
	}
	public static void submitTranspond(int weiboId, String content, AsyncHttpResponseHandler handler) {
		post("Weibo", "submitTranspond", handler, "weibo_id", weiboId, "content", content);
	}
	/**
	 * comment_id and sync are ints and are always sent.
	 */
	public static void postComment(int weiboId, String content, int commentId, int sync,
			AsyncHttpResponseHandler handler) {
		post("Weibo", "postComment", handler, "weibo_id", weiboId, "content", content, "comment_id", commentId,
				"sync", sync);
	}
	/**
	 * Uses the same keys as postComment, but takes weibo_id as a String, so a null id is left out.
	 */
	public static void postCommentWithStringId(String weiboId, String content, int commentId, int sync,
			AsyncHttpResponseHandler handler) {
		post("Weibo", "postCommentWithStringId", handler, "weibo_id", weiboId, "content", content,
				"comment_id", commentId, "sync", sync);
	}
	public static void submitWeiboComment(int weiboId, String content, int commentId, int sync,
			AsyncHttpResponseHandler handler) {
		post("Weibo", "submitWeiboComment", handler, "weibo_id", weiboId, "content", content,
				"comment_id", commentId, "sync", sync);
	}
	public static void deleteComment(int commentId, AsyncHttpResponseHandler handler) {
		post("Weibo", "deleteComment", handler, "comment_id", commentId);
	}
	public static void deleteWeibo(int weiboId, AsyncHttpResponseHandler handler) {
		post("Weibo", "deleteWeibo", handler, "weibo_id", weiboId);
	}
	public static void changeTopWeibo(int weiboId, AsyncHttpResponseHandler handler) {
		post("Weibo", "changeTopWeibo", handler, "weibo_id", weiboId);
	}
	public static void digWeibo(int weiboId, AsyncHttpResponseHandler handler) {
		post("Weibo", "digWeibo", handler, "weibo_id", weiboId);
	}
	public static void stowWeibo(int weiboId, AsyncHttpResponseHandler handler) {
		post("Weibo", "stowWeibo", handler, "weibo_id", weiboId);
	}
	public static void deleteStow(int weiboId, AsyncHttpResponseHandler handler) {
		post("Weibo", "deleteStow", handler, "weibo_id", weiboId);
	}
	/**
	 * Pages by max_id together with limit.
	 */
	public static void loadMoreStow(int limit, int maxId, AsyncHttpResponseHandler handler) {
		post("Weibo", "loadMoreStow", handler, "limit", limit, "max_id", maxId);
	}
	public static void doDenounce(String type, String objectId, String uid, AsyncHttpResponseHandler handler) {
		post("Weibo", "doDenounce", handler, "type", type, "object_id", objectId, "uid", uid);
	}
	/**
	 * page and limit are Strings here and are dropped when null, unlike the int paging of other
	 * calls.
	 */
	public static void getTopics(String topicCode, String page, String limit, String sortType,
			AsyncHttpResponseHandler handler) {
		post("Weibo", "getTopics", handler, "topic_code", topicCode, "page", page, "limit", limit,
				"sort_type", sortType);
	}
	// type 0 普通微博, 1 VIP 微博, 2 长微博 (直播室与个人主页)
	public static void getLiveWeiboList(String uid, int type, int limit, int maxId, AsyncHttpResponseHandler handler) {
		post("Weibo", "getLiveWeiboList", handler, "uid", uid, "type", type, "limit", limit, "max_id", maxId);
	}
	public static void getExpertWeiboList(AsyncHttpResponseHandler handler) {
		post("Weibo", "getExpertWeiboList", handler);
	}

	// 观点、长微博 (Viewpoint)
	public static void getViewpointIndex(AsyncHttpResponseHandler handler) {
		post("Viewpoint", "getViewpointIndex", handler);
	}
	public static void getViewpointTop(String type, AsyncHttpResponseHandler handler) {
		post("Viewpoint", "getViewpointTop", handler, "type", type);
	}
	public static void getHotViewpointIds(AsyncHttpResponseHandler handler) {
		post("Viewpoint", "getHotViewpointIds", handler);
	}
	public static void getViewpointWeibo(int weiboId, AsyncHttpResponseHandler handler) {
		post("Viewpoint", "getViewpointWeibo", handler, "weibo_id", weiboId);
	}
	/**
	 * Pages by page number rather than max_id.
	 */
	public static void getViewpointComments(int weiboId, int page, AsyncHttpResponseHandler handler) {
		post("Viewpoint", "getViewpointComments", handler, "weibo_id", weiboId, "page", page);
	}
	public static void commentViewpoint(String content, int weiboId, int commentId, int sync,
			AsyncHttpResponseHandler handler) {
		post("Viewpoint", "commentViewpoint", handler, "content", content, "weibo_id", weiboId,
				"comment_id", commentId, "sync", sync);
	}
	public static void likeViewpointWeibo(int weiboId, AsyncHttpResponseHandler handler) {
		post("Viewpoint", "likeViewpointWeibo", handler, "weibo_id", weiboId);
	}
	public static void saleViewpointWeibo(int weiboId, AsyncHttpResponseHandler handler) {
		post("Viewpoint", "saleViewpointWeibo", handler, "weibo_id", weiboId);
	}
	public static void buyViewpoint(int weiboId, AsyncHttpResponseHandler handler) {
		post("Viewpoint", "buyViewpoint", handler, "weibo_id", weiboId);
	}
	public static void deleteLwb(int weiboId, AsyncHttpResponseHandler handler) {
		post("Viewpoint", "deleteLwb", handler, "weibo_id", weiboId);
	}
	/**
	 * Sends the file under the key image, going through the same missing-file failure path.
	 */
	public static void uploadImage(File image, AsyncHttpResponseHandler handler) {
		post("Viewpoint", "uploadImage", handler, "image", image);
	}
	/**
	 * All eight fields are Strings, so price and is_host are sent exactly as given and any null is
	 * dropped.
	 */
	public static void publishLwb(String title, String summary, String content, String label, String price,
			String isHost, String cover, String aid, AsyncHttpResponseHandler handler) {
		post("Viewpoint", "publishLwb", handler, "title", title, "summary", summary, "content", content,
				"label", label, "price", price, "is_host", isHost, "cover", cover, "aid", aid);
	}

	// 股票、行情、自选股 (Stock)
	public static void getStockDetail(String stockCode, AsyncHttpResponseHandler handler) {
		post("Stock", "getStockDetail", handler, "stock_code", stockCode);
	}
	/**
	 * This overload also sends stock_id, always, alongside the code.
	 */
	public static void getStockDetail(int stockId, String stockCode, AsyncHttpResponseHandler handler) {
		post("Stock", "getStockDetail", handler, "stock_id", stockId, "stock_code", stockCode);
	}
	public static void getStockQuotation(int catalog, AsyncHttpResponseHandler handler) {
		post("Stock", "getStockQuotation", handler, "catalog", catalog);
	}
	public static void getHotStockList(int catalog, int limit, AsyncHttpResponseHandler handler) {
		post("Stock", "getHotStockList", handler, "catalog", catalog, "limit", limit);
	}
	public static void getTimeSharing(String stockCode, AsyncHttpResponseHandler handler) {
		post("Stock", "getTimeSharing", handler, "stock_code", stockCode);
	}
	/**
	 * The dates are sent as the caller formats them.
	 */
	public static void getKLine(String fromDate, String toDate, String stockCode, AsyncHttpResponseHandler handler) {
		post("Stock", "getKLine", handler, "from_date", fromDate, "to_date", toDate, "stock_code", stockCode);
	}
	public static void getStockTrend(String code, String time, AsyncHttpResponseHandler handler) {
		post("Stock", "getStockTrend", handler, "code", code, "time", time);
	}
	public static void getIndexTrend(String code, String time, AsyncHttpResponseHandler handler) {
		post("Stock", "getIndexTrend", handler, "code", code, "time", time);
	}
	public static void getStockNews(String stockCode, AsyncHttpResponseHandler handler) {
		post("Stock", "getStockNews", handler, "stock_code", stockCode);
	}
	public static void getStockWeiboNews(String stockCode, AsyncHttpResponseHandler handler) {
		post("Stock", "getStockWeiboNews", handler, "stock_code", stockCode);
	}
	public static void getStockWeiboList(String stockCode, int sinceId, int type, int sort, int page, int limit,
			AsyncHttpResponseHandler handler) {
		post("Stock", "getStockWeiboList", handler, "stock_code", stockCode, "since_id", sinceId, "type", type,
				"sort", sort, "page", page, "limit", limit);
	}
	/**
	 * Has the same keys as getStockWeiboList plus stock_id, posted to a different action.
	 */
	public static void getStockWeibo(int stockId, String stockCode, int sinceId, int type, int sort, int page,
			int limit, AsyncHttpResponseHandler handler) {
		post("Stock", "getStockWeibo", handler, "stock_id", stockId, "stock_code", stockCode, "since_id", sinceId,
				"type", type, "sort", sort, "page", page, "limit", limit);
	}
	public static void searchStock(String keyword, AsyncHttpResponseHandler handler) {
		post("Stock", "searchStock", handler, "keyword", keyword);
	}
	public static void searchStockByName(String keyword, AsyncHttpResponseHandler handler) {
		post("Stock", "searchStockByName", handler, "keyword", keyword);
	}
	public static void searchStockByIndustry(String stockTag, AsyncHttpResponseHandler handler) {
		post("Stock", "searchStockByIndustry", handler, "stock_tag", stockTag);
	}
	public static void findStockOrIndexOrPortfolio(String keyword, AsyncHttpResponseHandler handler) {
		post("Stock", "findStockOrIndexOrPortfolio", handler, "keyword", keyword);
	}
	/**
	 * update_time and index_update_time are Strings that are dropped when null; limit and start
	 * are always sent.
	 */
	public static void getFocusedStockList(String uid, String updateTime, String indexUpdateTime, int limit, int start,
			AsyncHttpResponseHandler handler) {
		post("Stock", "getFocusedStockList", handler, "uid", uid, "update_time", updateTime,
				"index_update_time", indexUpdateTime, "limit", limit, "start", start);
	}
	public static void getFocusedList(String uid, int stock, int portfolio, int moodIndex, int limit,
			AsyncHttpResponseHandler handler) {
		post("Stock", "getFocusedList", handler, "uid", uid, "stock", stock, "portfolio", portfolio,
				"mood_index", moodIndex, "limit", limit);
	}
	public static void getMyFocusedStock(int limit, AsyncHttpResponseHandler handler) {
		post("Stock", "getMyFocusedStock", handler, "limit", limit);
	}
	public static void addFocusedStock(String stockCode, AsyncHttpResponseHandler handler) {
		post("Stock", "addFocusedStock", handler, "stock_code", stockCode);
	}
	public static void deleteFocusedStock(String stockCode, AsyncHttpResponseHandler handler) {
		post("Stock", "deleteFocusedStock", handler, "stock_code", stockCode);
	}
	public static void cancelFocusStock(String stockCode, AsyncHttpResponseHandler handler) {
		post("Stock", "cancelFocusStock", handler, "stock_code", stockCode);
	}
	/**
	 * Identifies the stock by its numeric id, while addFocusedStock uses the code.
	 */
	public static void stockAdd(int stockId, AsyncHttpResponseHandler handler) {
		post("Stock", "stockAdd", handler, "stock_id", stockId);
	}
	public static void stockRemove(int stockId, AsyncHttpResponseHandler handler) {
		post("Stock", "stockRemove", handler, "stock_id", stockId);
	}
	/**
	 * ids is a ready-made String, not a List, so it is sent without joining and the caller
	 * supplies the separators.
	 */
	public static void setFocusStockOrder(String ids, AsyncHttpResponseHandler handler) {
		post("Stock", "setFocusStockOrder", handler, "ids", ids);
	}
	public static void findByConceptHeat(int limit, AsyncHttpResponseHandler handler) {
		post("Stock", "findByConceptHeat", handler, "limit", limit);
	}
	public static void findByPlateHeat(int limit, AsyncHttpResponseHandler handler) {
		post("Stock", "findByPlateHeat", handler, "limit", limit);
	}
	/**
	 * desc true sends 1 and false sends 0.
	 */
	public static void findTopStocksByBeta(int limit, boolean desc, AsyncHttpResponseHandler handler) {
		post("Stock", "findTopStocksByBeta", handler, "limit", limit, "desc", desc);
	}
	public static void findTopStocksBySenti(int limit, boolean desc, AsyncHttpResponseHandler handler) {
		post("Stock", "findTopStocksBySenti", handler, "limit", limit, "desc", desc);
	}

	// 情绪指数 (Mood)
	public static void getFocusedMoodList(String uid, int stock, int portfolio, int moodIndex, int limit,
			AsyncHttpResponseHandler handler) {
		// Uses the same keys as getFocusedList, posted to the Mood module.
		post("Mood", "getFocusedMoodList", handler, "uid", uid, "stock", stock, "portfolio", portfolio,
				"mood_index", moodIndex, "limit", limit);
	}
	public static void getNewsList(AsyncHttpResponseHandler handler) {
		post("Mood", "getNewsList", handler);
	}

	// 组合 (Portfolio)
	public static void getInvestmentList(int rec, int plates, String recCode, String plateId, int sort,
			int timeIndex, String uid, String excludeId, List<String> tags, int limit, int page,
			AsyncHttpResponseHandler handler) {
		// tags is joined with commas, so [x, y] sends x,y, and a null list is left out; this
		// overload also sends time_index.
		post("Portfolio", "getInvestmentList", handler, "rec", rec, "plates", plates, "rec_code", recCode,
				"plate_id", plateId, "sort", sort, "time_index", timeIndex, "uid", uid, "exclude_id", excludeId,
				"tags", tags, "limit", limit, "page", page);
	}
	/**
	 * Leaves time_index out entirely rather than sending a default.
	 */
	public static void getInvestmentList(int rec, int plates, String recCode, String plateId, int sort, String uid,
			String excludeId, List<String> tags, int limit, int page, AsyncHttpResponseHandler handler) {
		post("Portfolio", "getInvestmentList", handler, "rec", rec, "plates", plates, "rec_code", recCode,
				"plate_id", plateId, "sort", sort, "uid", uid, "exclude_id", excludeId, "tags", tags,
				"limit", limit, "page", page);
	}
	public static void getInvestmentInfo(String portfolioId, AsyncHttpResponseHandler handler) {
		post("Portfolio", "getInvestmentInfo", handler, "portfolio_id", portfolioId);
	}
	/**
	 * codes is joined into one comma-separated value.
	 */
	public static void getInvestmentProfit(List<String> codes, String label, int limit,
			AsyncHttpResponseHandler handler) {
		post("Portfolio", "getInvestmentProfit", handler, "codes", codes, "label", label, "limit", limit);
	}
	/**
	 * portfolio_id is a String here; PortfolioInfoActivity passes String.valueOf of its int id.
	 */
	public static void getInvestmentWeiboList(String portfolioId, int page, int limit,
			AsyncHttpResponseHandler handler) {
		post("Portfolio", "getInvestmentWeiboList", handler, "portfolio_id", portfolioId, "page", page,
				"limit", limit);
	}
	public static void getInvestmentScoreList(int portfolioId, int limit, AsyncHttpResponseHandler handler) {
		post("Portfolio", "getInvestmentScoreList", handler, "portfolio_id", portfolioId, "limit", limit);
	}
	public static void getInvestmentMessageList(int limit, String maxTime, AsyncHttpResponseHandler handler) {
		post("Portfolio", "getInvestmentMessageList", handler, "limit", limit, "max_time", maxTime);
	}
	public static void getSearchInvestment(String keyword, AsyncHttpResponseHandler handler) {
		post("Portfolio", "getSearchInvestment", handler, "keyword", keyword);
	}
	public static void searchPortfolio(String keyword, AsyncHttpResponseHandler handler) {
		post("Portfolio", "searchPortfolio", handler, "keyword", keyword);
	}
	public static void getAvaliableInvestmentCount(AsyncHttpResponseHandler handler) {
		post("Portfolio", "getAvaliableInvestmentCount", handler);
	}
	public static void getProtfolioTagList(int type, AsyncHttpResponseHandler handler) {
		post("Portfolio", "getProtfolioTagList", handler, "type", type);
	}
	public static void getPortfolioIndex(AsyncHttpResponseHandler handler) {
		post("Portfolio", "getPortfolioIndex", handler);
	}
	/**
	 * A null filter drops its key; page and limit are always sent.
	 */
	public static void findByRecommendation(int page, int limit, String filter, AsyncHttpResponseHandler handler) {
		post("Portfolio", "findByRecommendation", handler, "page", page, "limit", limit, "filter", filter);
	}
	public static void getPortfolioTrend(String code, String time, AsyncHttpResponseHandler handler) {
		post("Portfolio", "getPortfolioTrend", handler, "code", code, "time", time);
	}
	public static void getPortfolioAdjustRecord(int portfolioId, int page, int limit,
			AsyncHttpResponseHandler handler) {
		post("Portfolio", "getPortfolioAdjustRecord", handler, "portfolio_id", portfolioId, "page", page,
				"limit", limit);
	}
	public static void validatePortfolioName(String name, AsyncHttpResponseHandler handler) {
		post("Portfolio", "validatePortfolioName", handler, "name", name);
	}
	public static void getStockAllocation(String stockCodes, AsyncHttpResponseHandler handler) {
		post("Portfolio", "getStockAllocation", handler, "stock_codes", stockCodes);
	}
	/**
	 * All four values are Strings and are sent as given.
	 */
	public static void getStockDayLine(String requestTime, String days, String type, String stockCodes,
			AsyncHttpResponseHandler handler) {
		post("Portfolio", "getStockDayLine", handler, "request_time", requestTime, "days", days, "type", type,
				"stock_codes", stockCodes);
	}
	public static void getPortfolioByParams(String requestTime, AsyncHttpResponseHandler handler) {
		post("Portfolio", "getPortfolioByParams", handler, "request_time", requestTime);
	}
	/**
	 * params is one prebuilt String sent under the key params.
	 */
	public static void savePortfolio(String params, AsyncHttpResponseHandler handler) {
		post("Portfolio", "savePortfolio", handler, "params", params);
	}
	/**
	 * This is the detail request PortfolioInfoActivity sends; the activity parses the reply with
	 * PortfolioInfo.parse.
	 */
	public static void getPortfolioInfo(int portfolioId, AsyncHttpResponseHandler handler) {
		post("Portfolio", "getPortfolioInfo", handler, "portfolio_id", portfolioId);
	}
	// type: create, follow (uid 的组合), spirit, money, hot, adjust, vip, vipsub
	public static void getPortfolioList(String type, String uid, int page, int limit, AsyncHttpResponseHandler handler) {
		post("Portfolio", "getPortfolioList", handler, "type", type, "uid", uid, "page", page, "limit", limit);
	}
	public static void updatePortfolioIdea(int portfolioId, String idea, AsyncHttpResponseHandler handler) {
		post("Portfolio", "updatePortfolioIdea", handler, "portfolio_id", portfolioId, "idea", idea);
	}
	/**
	 * The three lists are joined separately, so their orders and lengths go as given; nothing here
	 * checks that they line up.
	 */
	public static void investmentPreAdd(int sourceId, String name, String desc, List<String> stockCodes,
			List<String> stockTagIds, List<String> stockRatios, AsyncHttpResponseHandler handler) {
		post("Portfolio", "investmentPreAdd", handler, "source_id", sourceId, "name", name, "desc", desc,
				"stock_codes", stockCodes, "stock_tag_ids", stockTagIds, "stock_ratios", stockRatios);
	}
	/**
	 * Takes name and desc before sourceId, unlike investmentPreAdd, although the keys are the
	 * same.
	 */
	public static void investmentAdd(String name, String desc, int sourceId, List<String> stockCodes,
			List<String> stockTagIds, List<String> stockRatios, AsyncHttpResponseHandler handler) {
		post("Portfolio", "investmentAdd", handler, "name", name, "desc", desc, "source_id", sourceId,
				"stock_codes", stockCodes, "stock_tag_ids", stockTagIds, "stock_ratios", stockRatios);
	}
	/**
	 * The argument order puts ratios before tag ids, the reverse of investmentAdd.
	 */
	public static void investmentAdjust(int portfolioId, String name, String desc, List<String> stockCodes,
			List<String> stockRatios, List<String> stockTagIds, AsyncHttpResponseHandler handler) {
		post("Portfolio", "investmentAdjust", handler, "portfolio_id", portfolioId, "name", name, "desc", desc,
				"stock_codes", stockCodes, "stock_ratios", stockRatios, "stock_tag_ids", stockTagIds);
	}
	public static void investmentEdit(int portfolioId, String name, String desc, AsyncHttpResponseHandler handler) {
		post("Portfolio", "investmentEdit", handler, "portfolio_id", portfolioId, "name", name, "desc", desc);
	}
	/**
	 * PortfolioInfoActivity's menu sends this when followed is not 1, and its followHandler flips
	 * the local flag on success.
	 */
	public static void investmentFollow(int portfolioId, AsyncHttpResponseHandler handler) {
		post("Portfolio", "investmentFollow", handler, "portfolio_id", portfolioId);
	}
	public static void investmentRemove(int portfolioId, AsyncHttpResponseHandler handler) {
		post("Portfolio", "investmentRemove", handler, "portfolio_id", portfolioId);
	}
	/**
	 * The unfollow counterpart that the same menu sends when followed is 1.
	 */
	public static void cancelFollowPortfolio(int portfolioId, AsyncHttpResponseHandler handler) {
		post("Portfolio", "cancelFollowPortfolio", handler, "portfolio_id", portfolioId);
	}
	public static void setFollowedPortfolioOrder(String ids, AsyncHttpResponseHandler handler) {
		post("Portfolio", "setFollowedPortfolioOrder", handler, "ids", ids);
	}
	/**
	 * Takes the portfolio id as a String, so a null id drops the key.
	 */
	public static void investmentShare(String portfolioId, AsyncHttpResponseHandler handler) {
		post("Portfolio", "investmentShare", handler, "portfolio_id", portfolioId);
	}
	public static void getInvestmentBonus(int portfolioId, AsyncHttpResponseHandler handler) {
		post("Portfolio", "getInvestmentBonus", handler, "portfolio_id", portfolioId);
	}
	public static void showInvestmentBonus(String uid, AsyncHttpResponseHandler handler) {
		post("Portfolio", "showInvestmentBonus", handler, "uid", uid);
	}
	public static void getPkInfo(int pkId, AsyncHttpResponseHandler handler) {
		post("Portfolio", "getPkInfo", handler, "pk_id", pkId);
	}
	/**
	 * pk_id, portfolio_id and action are ints and are always sent.
	 */
	public static void facePk(int pkId, int portfolioId, int action, AsyncHttpResponseHandler handler) {
		post("Portfolio", "facePk", handler, "pk_id", pkId, "portfolio_id", portfolioId, "action", action);
	}

	// 排行榜、牛人、持仓跟踪 (Rank)
	public static void getRankingList(AsyncHttpResponseHandler handler) {
		post("Rank", "getRankingList", handler);
	}
	/**
	 * catalog, limit and page are ints and are always sent, with limit before page.
	 */
	public static void getProfitRankList(int catalog, int limit, int page, AsyncHttpResponseHandler handler) {
		post("Rank", "getProfitRankList", handler, "catalog", catalog, "limit", limit, "page", page);
	}
	/**
	 * Takes page before limit, the reverse of getProfitRankList.
	 */
	public static void getLiveHostActiveRanking(int page, int limit, AsyncHttpResponseHandler handler) {
		post("Rank", "getLiveHostActiveRanking", handler, "page", page, "limit", limit);
	}
	public static void getLiveHostPopularRanking(int page, int limit, AsyncHttpResponseHandler handler) {
		post("Rank", "getLiveHostPopularRanking", handler, "page", page, "limit", limit);
	}
	public static void getActiveLiveHostList(int page, int limit, AsyncHttpResponseHandler handler) {
		post("Rank", "getActiveLiveHostList", handler, "page", page, "limit", limit);
	}
	public static void getGrassRootList(int page, int limit, AsyncHttpResponseHandler handler) {
		post("Rank", "getGrassRootList", handler, "page", page, "limit", limit);
	}
	public static void stockDoTrack(String uid, AsyncHttpResponseHandler handler) {
		post("Rank", "stockDoTrack", handler, "uid", uid);
	}
	public static void stockCancelTrack(String uid, AsyncHttpResponseHandler handler) {
		post("Rank", "stockCancelTrack", handler, "uid", uid);
	}
	public static void getStockHolding(String uid, AsyncHttpResponseHandler handler) {
		post("Rank", "getStockHolding", handler, "uid", uid);
	}
	/**
	 * Takes limit before page, as getProfitRankList does.
	 */
	public static void getStockHistory(String uid, int limit, int page, AsyncHttpResponseHandler handler) {
		post("Rank", "getStockHistory", handler, "uid", uid, "limit", limit, "page", page);
	}
	/**
	 * firstBoughtTime is a long sent as decimal text; hold is an int and is always sent.
	 */
	public static void stockTrackDetail(String uid, int stockId, int hold, long firstBoughtTime,
			AsyncHttpResponseHandler handler) {
		post("Rank", "stockTrackDetail", handler, "uid", uid, "stock_id", stockId, "hold", hold,
				"first_bought_time", firstBoughtTime);
	}

	// 私信、通知、评论 (Message)
	public static void sendMessage(String uid, String content, AsyncHttpResponseHandler handler) {
		post("Message", "sendMessage", handler, "uid", uid, "content", content);
	}
	/**
	 * limit and max_id are always sent, and a null refUid drops its key.
	 */
	public static void getMessageDialog(String uid, String refUid, int limit, int maxId,
			AsyncHttpResponseHandler handler) {
		post("Message", "getMessageDialog", handler, "uid", uid, "ref_uid", refUid, "limit", limit,
				"max_id", maxId);
	}
	public static void deleteMessage(int messageId, AsyncHttpResponseHandler handler) {
		post("Message", "deleteMessage", handler, "message_id", messageId);
	}
	public static void getNewsNotify(AsyncHttpResponseHandler handler) {
		post("Message", "getNewsNotify", handler);
	}
	public static void getNotifyCount(AsyncHttpResponseHandler handler) {
		post("Message", "getNotifyCount", handler);
	}
	public static void getNotifyList(int limit, int sinceId, int maxId, AsyncHttpResponseHandler handler) {
		post("Message", "getNotifyList", handler, "limit", limit, "since_id", sinceId,
				"max_id", maxId);
	}
	public static void getCommentsByMe(int page, AsyncHttpResponseHandler handler) {
		post("Message", "getCommentsByMe", handler, "page", page);
	}
	public static void getCommentsToMe(int page, AsyncHttpResponseHandler handler) {
		post("Message", "getCommentsToMe", handler, "page", page);
	}
	public static void getAtMeList(int limit, int maxId, AsyncHttpResponseHandler handler) {
		post("Message", "getAtMeList", handler, "limit", limit, "max_id", maxId);
	}

	// 账户、充值、VIP 订阅 (IVAS)；支付结果由各支付 SDK 给出
	public static void getPayOpen(AsyncHttpResponseHandler handler) {
		post("IVAS", "getPayOpen", handler);
	}
	/**
	 * ip is whatever String the caller supplies, sent with the pay type.
	 */
	public static void weixinPay(String payType, String ip, AsyncHttpResponseHandler handler) {
		post("IVAS", "weixinPay", handler, "pay_type", payType, "ip", ip);
	}
	public static void unionPay(String payType, String ip, AsyncHttpResponseHandler handler) {
		post("IVAS", "unionPay", handler, "pay_type", payType, "ip", ip);
	}
	public static void aliPay(String payType, AsyncHttpResponseHandler handler) {
		post("IVAS", "aliPay", handler, "pay_type", payType);
	}
	public static void zalteDex(String payType, AsyncHttpResponseHandler handler) {
		post("IVAS", "zalteDex", handler, "pay_type", payType);
	}
	public static void getAccount(AsyncHttpResponseHandler handler) {
		post("IVAS", "getAccount", handler);
	}
	public static void getIvasAccount(AsyncHttpResponseHandler handler) {
		post("IVAS", "getIvasAccount", handler);
	}
	public static void getIvasAccountInfo(AsyncHttpResponseHandler handler) {
		post("IVAS", "getIvasAccountInfo", handler);
	}
	/**
	 * amount is a String and is sent as given.
	 */
	public static void exchangeMbbToBeans(String amount, AsyncHttpResponseHandler handler) {
		post("IVAS", "exchangeMbbToBeans", handler, "amount", amount);
	}
	public static void exchangeBeanToCoin(AsyncHttpResponseHandler handler) {
		post("IVAS", "exchangeBeanToCoin", handler);
	}
	public static void queryWeiboPrice(String uid, AsyncHttpResponseHandler handler) {
		post("IVAS", "queryWeiboPrice", handler, "uid", uid);
	}
	public static void vipWeiboPriceQuery(String uid, AsyncHttpResponseHandler handler) {
		post("IVAS", "vipWeiboPriceQuery", handler, "uid", uid);
	}
	public static void setVipPrice(String price, AsyncHttpResponseHandler handler) {
		post("IVAS", "setVipPrice", handler, "price", price);
	}
	/**
	 * price is a String that is dropped when null, while open and plan are ints and always sent.
	 */
	public static void setVipPlansPrice(String price, int open, int plan, AsyncHttpResponseHandler handler) {
		post("IVAS", "setVipPlansPrice", handler, "price", price, "open", open, "plan", plan);
	}
	public static void vipWeiboOnedayIdentityPrice(String price, AsyncHttpResponseHandler handler) {
		post("IVAS", "vipWeiboOnedayIdentityPrice", handler, "price", price);
	}
	public static void vipWeiboOnemonthIdentityPrice(String price, int open, AsyncHttpResponseHandler handler) {
		post("IVAS", "vipWeiboOnemonthIdentityPrice", handler, "price", price, "open", open);
	}
	public static void buyVip(int weiboId, AsyncHttpResponseHandler handler) {
		post("IVAS", "buyVip", handler, "weibo_id", weiboId);
	}
	public static void buyVipPlan(int weiboId, String plan, AsyncHttpResponseHandler handler) {
		post("IVAS", "buyVipPlan", handler, "weibo_id", weiboId, "plan", plan);
	}
	public static void vipWeiboOnedayBuy(int weiboId, AsyncHttpResponseHandler handler) {
		post("IVAS", "vipWeiboOnedayBuy", handler, "weibo_id", weiboId);
	}
	/**
	 * Each action string matches its method name exactly, spelling included, so renaming a method
	 * must leave the string as it is.
	 */
	public static void vipWeoboOnemonthBuy(int weiboId, AsyncHttpResponseHandler handler) {
		post("IVAS", "vipWeoboOnemonthBuy", handler, "weibo_id", weiboId);
	}

	// 券商开户、交易 (Trade)
	public static void getSecuritiesCompanyInfo(String type, AsyncHttpResponseHandler handler) {
		post("Trade", "getSecuritiesCompanyInfo", handler, "type", type);
	}
	public static void getTraderList(AsyncHttpResponseHandler handler) {
		post("Trade", "getTraderList", handler);
	}
	/**
	 * All six values are Strings, and each one is dropped when null.
	 */
	public static void isTrade(String orderNum, String mobile, String userId, String uid, String portfolioName,
			String portfolioId, AsyncHttpResponseHandler handler) {
		post("Trade", "isTrade", handler, "order_num", orderNum, "mobile", mobile, "user_id", userId, "uid", uid,
				"portfolio_name", portfolioName, "portfolio_id", portfolioId);
	}

	// 配置、公告 (Config)
	public static void getConfig(AsyncHttpResponseHandler handler) {
		post("Config", "getConfig", handler);
	}
	public static void getAnnounce(AsyncHttpResponseHandler handler) {
		post("Config", "getAnnounce", handler);
	}
	public static void getBestAppList(AsyncHttpResponseHandler handler) {
		post("Config", "getBestAppList", handler);
	}

	// 活动 (Active)
	public static void getActive(AsyncHttpResponseHandler handler) {
		post("Active", "getActive", handler);
	}
	public static void getActiveState(int actId, AsyncHttpResponseHandler handler) {
		post("Active", "getActiveState", handler, "act_id", actId);
	}
	public static void getActiveLiveList(int actId, AsyncHttpResponseHandler handler) {
		post("Active", "getActiveLiveList", handler, "act_id", actId);
	}
	/**
	 * act_id is always sent, and live_uid is dropped when null.
	 */
	public static void activeJoinFree(int actId, String liveUid, AsyncHttpResponseHandler handler) {
		post("Active", "activeJoinFree", handler, "act_id", actId, "live_uid", liveUid);
	}
}
