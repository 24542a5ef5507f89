/*
 * Signs a user in or up through Sina Weibo, QQ or WeChat, then asks the server whether that
 * account is bound. Each provider's callbacks fill openId, accessToken, expiresIn and the profile
 * fields, then call submitLogin. Weibo goes through onComplete(Bundle), UserEmailListener and
 * UserInfoListener; QQ through onComplete(Object) and QqUserInfoListener; WeChat through
 * LoginReceiver, onEventMainThread and two server calls. Every server call passes the shared
 * mHttpHandler, so step is set just before each call and onDataLoaded reads it to parse the reply:
 * 5 then 6 for WeChat, 4 for the bind check, 3 for the final login.
 */
package net.galvalin.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sina.weibo.sdk.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.AccountAPI;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.weixin.sdk.WeixinLogin;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.User;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;

import org.json.JSONObject;

/**
 * 开放平台登录注册碎片
 */
public class LoginWithOpenPlatformFragment extends MaiboFragment implements WeiboAuthListener, IUiListener {

	TextView labelText;
    ImageView weiboButton;
    ImageView weixinButton;
    ImageView qqButton;
    ImageView phoneButton;
    TextView tokenText;
    TextView infoText;

	/**
	 * Zero means login; any other value switches the label, the phone/email button, the broadcast
	 * action, the WeChat state and the phone click target to their register variants.
	 */
	private int catalog;
	/**
	 * Stays 0 until the first request, and onDataLoaded's default branch ignores replies while it
	 * is 0.
	 */
	private int step = 0;
	private int loginType;//2:新浪微博，3:腾讯，4:微信
    private String appId;
    private String appSecret;
    
    private String unionId;
    private String openId; // 第三方平台登录账号id
	private String accessToken;
	/**
	 * Seconds until the token expires, sent with the bind check and login calls.
	 */
	private long expiresIn;
	/**
	 * Package-private so the listener classes can fill nickname, email, avatarUrl and gender
	 * directly.
	 */
	String nickname;
	String email;
	String avatarUrl;
	String gender;
	private String bindKey;
	private String bindUnionId;
	private String bindToken;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
	  	if (bundle != null) {
	  		catalog = bundle.getInt("BUNDLE_KEY_CATALOG");
	  	}
	  	// The receiver hears only the action matching catalog, so a login screen ignores register
	  	// broadcasts and the other way round.
	  	IntentFilter intentFilter = new IntentFilter();
	  	if (catalog == 0) {
			intentFilter.addAction("net.galvalin.intent.action_WEIXINLOGIN");
	  	} else {
			intentFilter.addAction("net.galvalin.intent.action_WEIXINREGISTERLOGIN");
	  	}
	  	// loginReceiver comes from a field initializer, so it already exists here though declared
	  	// further down; onDestroy unregisters it.
	  	LocalBroadcastManager.getInstance(getActivity()).registerReceiver(loginReceiver, intentFilter);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_login_with_openplatform, container, false);
        ButterKnife.inject(this, view);
        setupViews(view);
		return view;
	}

	public void onEventMainThread(WeixinLogin model) {
		String code = model.getCode();
		// step must be 5 before the call so that onDataLoaded treats the reply as the token
		// exchange for this code.
		step = 5;
		MaiboAPI.getWeixinToken(code, mHttpHandler);
	}

	@Override
    protected final void setupViews(View view) {
        super.setupViews(view);
        weiboButton.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        qqButton.setOnClickListener(this);
        phoneButton.setOnClickListener(this);
        labelText.setText(catalog == 0 ? R.string.label_login : R.string.label_register);
        phoneButton.setImageResource(catalog == 0 ? R.drawable.image_phone_selector : R.drawable.image_email_selector);
    }
	
	public final void submitLogin() {
		// The reply is parsed as a User whose isBind value chooses between logging in and opening
		// the bind page.
		step = 4;
		MaiboAPI.checkOpenPlatformBind(loginType, appId, appSecret, openId, accessToken, expiresIn, nickname, email, gender, bindKey, mHttpHandler);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// SSO 授权回调
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.button_login_weibo:
			loginType = 2;
			appId = WEIBO_APP_KEY;
			appSecret = WEIBO_APP_SECRET;
			// A new AuthInfo and SsoHandler are built on each click; authorize reports to this
			// fragment's WeiboAuthListener methods.
			weiboAuthInfo = new AuthInfo (getActivity(), WEIBO_APP_KEY, REDIRECT_URL, SDK_SCOPE);
			ssoHandler = new SsoHandler(getActivity(), weiboAuthInfo);
			ssoHandler.authorize(this);
			break;
		case R.id.button_login_weixin:
			loginType = 4;
			appId = WEIXIN_APP_ID;
			appSecret = WEIXIN_SECRET;
			wxApi = WXAPIFactory.createWXAPI(getActivity(), WEIXIN_APP_ID, false);
			wxApi.registerApp(WEIXIN_APP_ID);
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = catalog == 0 ? "wechat_login" : "wechat_register_login";
			wxApi.sendReq(req);
			break;
		case R.id.button_login_qq:
			loginType = 3;
			appId = QQ_APP_ID;
			appSecret = QQ_SECRET;
			qqAuth = QQAuth.createInstance(appId, getActivity());
			tencent = Tencent.createInstance(appId, getActivity());
			// Asks for scope "all" and reports to this fragment's IUiListener methods:
			// onComplete(Object), onError or onCancel.
			tencent.login(getActivity(), "all", this);
			break;
		case R.id.button_login_phone:
			if (catalog == 0) {
				ViewUtil.startPhoneLoginPage((Context) getActivity());
			} else {
				ViewUtil.startRegisterPage((Context) getActivity());
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(loginReceiver);
	}
	
	private BroadcastReceiver loginReceiver = new LoginReceiver(this);
	
	// 开放平台应用配置
	static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
	private static final String WEIBO_APP_SECRET = "YOUR_WEIBO_APP_SECRET";
	private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
	private static final String WEIXIN_SECRET = "YOUR_WEIXIN_APP_SECRET";
	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	private static final String QQ_SECRET = "YOUR_QQ_APP_SECRET";

    static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    static final String SDK_SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";
	private AuthInfo weiboAuthInfo; 
	private SsoHandler ssoHandler;

	@Override
	public void onComplete(Bundle values) {
		weiboToken = Oauth2AccessToken.parseAccessToken(values);
		if (weiboToken != null && weiboToken.isSessionValid()) {
			AccessTokenKeeper.writeAccessToken(getActivity(), weiboToken);
			openId = weiboToken.getUid();
			accessToken = weiboToken.getToken();
			// Worked example: a token expiring 7,200,000 ms from now gives 7200 seconds; integer
			// division drops any fraction.
			expiresIn = (weiboToken.getExpiresTime() - System.currentTimeMillis()) / 1000;
			AccountAPI accountAPI = new AccountAPI(getActivity(), WEIBO_APP_KEY, weiboToken);
			// The chain continues in UserEmailListener, then UserInfoListener, which calls
			// submitLogin.
			accountAPI.getEmail(userEmailListener);
		} else {
			TipsTool.showToast(R.string.weibo_toast_auth_failed);
		}
	}

	/**
	 * Read by UserEmailListener to build its UsersAPI requests.
	 */
	Oauth2AccessToken weiboToken;
	
	private RequestListener userEmailListener = new UserEmailListener(this);
	
	RequestListener userInfoListener = new UserInfoListener(this);
	
	@Override
	public void onWeiboException(WeiboException e) {
		TipsTool.showToast(e.getMessage());
	}

	/**
	 * This single onCancel serves both WeiboAuthListener and IUiListener, so a cancelled QQ login
	 * shows the same message.
	 */
	@Override
	public void onCancel() {
		TipsTool.showToast(R.string.weibo_toast_auth_canceled);
	}

    private IWXAPI wxApi;
	private QQAuth qqAuth;
	private Tencent tencent;
	private IUiListener qqUserInfoListener = new QqUserInfoListener(this);
	
	@Override
	public void onComplete(Object response) {
		// A null QQ result ends the flow without a message.
		if (response == null) {
			return;
		}
		try {
			JSONObject jsonResponse = (JSONObject) response;
			openId = jsonResponse.optString("openid");
			StringBuilder builder = new StringBuilder();
			builder.append("openId=");
			builder.append(openId);
			expiresIn = jsonResponse.optLong("expires_in");
			accessToken = jsonResponse.optString("access_token");
			// Token and openId must be set on tencent before getQQToken is used for the profile
			// request below.
			tencent.setAccessToken(accessToken, String.valueOf(expiresIn));
			tencent.setOpenId(openId);
			UserInfo userInfo = new UserInfo(getActivity(), tencent.getQQToken());
			userInfo.getUserInfo(qqUserInfoListener);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(UiError e) {
		TipsTool.showToast(e.errorMessage);
	}

	@Override
	public final void onDataLoaded(String content) {
		super.onDataLoaded(content);
		switch (step) {
		case 3:
            User user = User.parse(content);
            // On success the user is stored through UserInfoManager, the main page opens and this
            // screen closes.
            if (user.isOk()) {
                UserInfoManager.getInstance().login(user);
            	ViewUtil.startMainPage((Context) getActivity(), 2);
                getActivity().finish();
            } else {
                TipsTool.showToast(user.getMessage());
            }
			break;
		case 4:
			User user4 = User.parse(content);
			if (user4.isOk()) {
				// A bound account goes straight to the login call. Otherwise the bind page opens
				// with the data collected so far, and this screen stays open.
				if (user4.getIsBind() == 1) { // 已绑定
					step = 3;
					MaiboAPI.loginWithOpenPlatform(loginType, appId, appSecret, openId, accessToken, expiresIn, nickname, email, gender, bindKey, 
							unionId, bindUnionId, bindToken, mHttpHandler);
				} else {
					ViewUtil.startOpenPlatformBindPage(getActivity(), loginType, appId, appSecret, openId, accessToken, expiresIn, nickname, email, gender, avatarUrl, bindKey, null, null, null);
				}
			} else {
				TipsTool.showToast(user4.getMessage());
			}
			break;
		case 5:
			WeixinLogin weixinLogin5 = WeixinLogin.parse(content);
			// An empty errmsg means success; the token fields are copied and the profile request
			// follows under step 6.
			if (TextUtils.isEmpty(weixinLogin5.getErrmsg())) {
				openId = weixinLogin5.getOpenId();
				accessToken = weixinLogin5.getToken();
				expiresIn = weixinLogin5.getExpiresIn();
				step = 6;
				MaiboAPI.getWeixinUserInfo(openId, accessToken, mHttpHandler);
			} else {
				TipsTool.showToast(weixinLogin5.getErrmsg());
			}
			break;
		case 6:
			WeixinLogin weixinLogin6 = WeixinLogin.parse(content);
			if (TextUtils.isEmpty(weixinLogin6.getErrmsg())) {
				// Once the profile arrives, the WeChat flow joins the other providers through
				// submitLogin.
				nickname = (weixinLogin6.getNickname());
				avatarUrl = (weixinLogin6.getFace());
				gender = (weixinLogin6.getGender());
				submitLogin();
			} else {
				TipsTool.showToast(weixinLogin6.getErrmsg());
			}
			break;
		default:
			break;
		}
	}

}
