// Stand-in backend, account area (mod User/Weixin): registration, SMS-code steps, logins, profile and settings.
package stubserver;

import static stubserver.StubServer.no;
import static stubserver.StubServer.ok;

import java.io.IOException;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

public class AccountHandler {
	/** updateUserAppSetting parameter -> MessagePush key, and the defaults getUserAppSetting starts from. */
	private static final String[] SETTING_KEYS = {"offline_msg", "offline_msg", "voice", "voice", "shock", "shock",
			"vip", "bo_vip", "lwb", "lwb", "express", "express", "portfolio_adjust", "portfolio_vip_change", "night", "night",
			"stk_weibo", "stk_wb", "stk_long_weibo", "stk_lwb", "", "portfolio_earn", "", "live_host_msg"};
	private final State st;
	/** WeChat access token -> the open id it was issued for. */
	private final Map<String, String> weixinTokens = new java.util.HashMap<String, String>();

	AccountHandler(State st) {
		this.st = st;
	}

	private Object loggedIn(Req r, Map<String, Object> u, String message) {
		Map<String, Object> data = st.profile(u);
		data.put("access_token", r.login(u));
		return ok(message, data);
	}

	/** Step 1 of the SMS flows: checks the captcha when one is sent, then issues a code (see StubServer.smsCode). */
	private Object sendCode(Req r, String mobile) {
		String image = r.get("image_code");
		if (!image.isEmpty() && !image.equals(st.captcha)) {
			return no("图形验证码错误");
		}
		st.sms.put(mobile, st.code(6));
		return ok("验证码已发送", null);
	}

	private void checkCode(Req r, String mobile) {
		if (!r.get("sms_code").equals(st.sms.get(mobile))) {
			throw new StubServer.Fail(1, "验证码错误");
		}
	}

	private Map<String, Object> checkPassword(String account, String password) {
		Map<String, Object> u = st.find(account);
		if (u == null) {
			throw new StubServer.Fail(1, "用户不存在");
		}
		if (!password.equals(u.get("password"))) {
			throw new StubServer.Fail(1, "密码错误");
		}
		return u;
	}

	private String bindKey(Req r) {
		return r.get("login_type") + ":" + r.get("open_id");
	}

	public Object register(Req r) {
		if (st.find(r.get("email")) != null) {
			return no("该邮箱已注册");
		}
		if (st.find(r.get("uname")) != null) {
			return no("该用户名已被使用");
		}
		return loggedIn(r, st.addUser(r.get("uname"), r.get("email"), "", r.get("password"), "1"), "注册成功");
	}

	public Object sendSmsCode(Req r) throws IOException {
		st.captcha = st.code(4);
		return Web.png(80, 32, st.captcha);
	}

	public Object register4Mobile(Req r) {
		String mobile = r.get("mobile");
		if (r.num("step") == 1) {
			return st.find(mobile) != null ? no("该手机号已注册") : sendCode(r, mobile);
		}
		checkCode(r, mobile);
		if (r.num("step") == 2) {
			return ok("验证成功", null);
		}
		if (st.find(r.get("account")) != null) {
			return no("该用户名已被使用");
		}
		st.sms.remove(mobile);
		return loggedIn(r, st.addUser(r.get("account"), "", mobile, r.get("password"), "1"), "注册成功");
	}

	public Object resetPassword4Mobile(Req r) {
		String mobile = r.get("mobile");
		Map<String, Object> u = st.find(mobile);
		if (u == null) {
			return no("该手机号未注册");
		}
		if (r.num("step") == 1) {
			return sendCode(r, mobile);
		}
		checkCode(r, mobile);
		if (r.num("step") == 2) {
			return ok("验证成功", null);
		}
		st.sms.remove(mobile);
		u.put("password", r.get("password"));
		return ok("密码重置成功", null);
	}

	public Object bindUserMobile(Req r) {
		Map<String, Object> u = r.me();
		String mobile = r.get("mobile");
		if (r.num("step") == 1) {
			return st.find(mobile) != null ? no("该手机号已被绑定") : sendCode(r, mobile);
		}
		checkCode(r, mobile);
		st.sms.remove(mobile);
		u.put("mobile", mobile);
		return ok("绑定成功", null);
	}

	/** Account login: open_id is the e-mail, name or "0086"+mobile, access_token the password. */
	public Object opLogin(Req r) {
		String account = r.get("open_id").replaceFirst("^0086(?=\\d{11}$)", "");
		return loggedIn(r, checkPassword(account, r.get("access_token")), "登录成功");
	}

	/** Visitor login by device id: one visitor account per device, its e-mail marks it as a visitor. */
	public Object loginByOpenPlatform(Req r) {
		Map<String, Object> u = st.users.get(st.binds.get(bindKey(r)));
		if (u == null) {
			u = st.addUser("", "", "", "", r.get("gender"));
			u.put("uname", "游客" + u.get("uid"));
			u.put("email", u.get("uid") + "@term.app.example");
			st.binds.put(bindKey(r), (String) u.get("uid"));
		}
		return loggedIn(r, u, "登录成功");
	}

	public Object checkOpenPlatformBind(Req r) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("isBind", st.binds.containsKey(bindKey(r)) ? 1 : 0);
		return ok("", data);
	}

	/** Third-party login: the bound account, or a new one made from the provider's nickname. */
	public Object openPlatformLogin(Req r) {
		Map<String, Object> u = st.users.get(st.binds.get(bindKey(r)));
		if (u == null) {
			String name = r.get("nickname").isEmpty() || st.find(r.get("nickname")) != null ? "用户" + r.get("open_id") : r.get("nickname");
			u = st.addUser(name, st.find(r.get("email")) == null ? r.get("email") : "", r.get("mobile"), "", r.get("gender"));
			st.binds.put(bindKey(r), (String) u.get("uid"));
		}
		return loggedIn(r, u, "登录成功");
	}

	public Object loginWithOpenPlatform(Req r) {
		return openPlatformLogin(r);
	}

	public Object openPlatformBind(Req r) {
		Map<String, Object> u = checkPassword(r.get("account"), r.get("password"));
		st.binds.put(bindKey(r), (String) u.get("uid"));
		return ok("绑定成功", st.profile(u));
	}

	public Object logout(Req r) {
		st.sessions.remove(r.cookies.get("PHPSESSID"));
		return ok("已退出登录", null);
	}

	public Object getUserProfile(Req r) {
		Map<String, Object> u = r.get("uid").isEmpty() || r.get("uid").equals("0") ? r.me() : st.users.get(r.get("uid"));
		return u == null ? no("用户不存在") : ok("", st.profile(u));
	}

	public Object updateUserInfo(Req r) {
		Map<String, Object> u = r.me();
		Map<String, Object> other = st.find(r.get("nickname"));
		if (r.get("nickname").isEmpty() || other != null && other != u) {
			return no(r.get("nickname").isEmpty() ? "昵称不能为空" : "该昵称已被使用");
		}
		u.put("uname", r.get("nickname"));
		u.put("gender", "0".equals(r.get("gender")) ? "0" : "1");
		u.put("comment", r.get("intro"));
		return ok("资料已更新", st.profile(u));
	}

	public Object modifyPassword(Req r) {
		Map<String, Object> u = r.me();
		if (!r.get("old_password").equals(u.get("password"))) {
			return no("原密码错误");
		}
		if (!r.get("password").equals(r.get("re_password"))) {
			return no("两次输入的密码不一致");
		}
		u.put("password", r.get("password"));
		return ok("密码修改成功", null);
	}

	public Object forgetPassword(Req r) {
		Map<String, Object> u = st.find(r.get("email"));
		return u == null || !r.get("email").equals(u.get("email")) ? no("该邮箱未注册") : ok("重置密码的邮件已发送", null);
	}

	public Object uploadAvatar(Req r) {
		Map<String, Object> u = r.me();
		byte[] file = r.files.get("file");
		if (file == null) {
			return no("请选择图片");
		}
		String path = "/data/uploads/avatar/" + u.get("uid") + "/upload_" + st.token() + ".jpg";
		st.images.put(path, file);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("picurl", r.base() + path);
		return ok("上传成功", data);
	}

	public Object updateAvatar(Req r) {
		Map<String, Object> u = r.me();
		byte[] image = st.images.get(URI.create(r.get("pic_url")).getPath());
		if (image == null) {
			return no("图片不存在");
		}
		st.images.put("/data/uploads/avatar/" + u.get("uid") + "/big.jpg", image);
		return ok("头像已更新", null);
	}

	public Object getPrivacy(Req r) {
		Map<String, Object> u = r.me();
		if (!u.containsKey("privacy")) {
			savePrivacy(r);
		}
		return ok("", u.get("privacy"));
	}

	public Object savePrivacy(Req r) {
		Map<String, Object> privacy = new LinkedHashMap<String, Object>();
		privacy.put("message", r.num("message"));
		privacy.put("weibo_comment", r.num("weibo_comment"));
		r.me().put("privacy", privacy);
		return ok("保存成功", null);
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> settings(Map<String, Object> u) {
		if (!u.containsKey("app_setting")) {
			Map<String, Object> s = new LinkedHashMap<String, Object>();
			for (int i = 1; i < SETTING_KEYS.length; i += 2) {
				s.put(SETTING_KEYS[i], "night".equals(SETTING_KEYS[i]) ? 0 : 1);
			}
			u.put("app_setting", s);
		}
		return (Map<String, Object>) u.get("app_setting");
	}

	public Object getUserAppSetting(Req r) {
		return ok("", settings(r.me()));
	}

	public Object updateUserAppSetting(Req r) {
		Map<String, Object> s = settings(r.me());
		for (int i = 0; i < SETTING_KEYS.length; i += 2) {
			if (r.p.containsKey(SETTING_KEYS[i])) {
				s.put(SETTING_KEYS[i + 1], r.num(SETTING_KEYS[i]));
			}
		}
		return ok("保存成功", null);
	}

	/** The provider's own token JSON (not the envelope); the open id follows from the WeChat user the code names
	 * (its part before "_", the same on each sign-in from one device). */
	public Object getWeixinToken(Req r) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		// Any non-empty code is accepted here, and the same code again on a later call, while
		// WeChat's own endpoint rejects a code it did not issue or one already used.
		if (r.get("code").isEmpty()) {
			m.put("errcode", 40029);
			m.put("errmsg", "invalid code");
			return m;
		}
		String token = st.token();
		// The open id here is built from the code itself; WeChat issues its own open id for each
		// user and app.
		String openId = "wx" + r.get("code").split("_")[0];
		weixinTokens.put(token, openId);
		m.put("access_token", token);
		m.put("expires_in", 7200);
		m.put("refresh_token", st.token());
		m.put("openid", openId);
		m.put("scope", "snsapi_userinfo");
		return m;
	}

	public Object getWeixinUserInfo(Req r) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		// Tokens are never dropped from weixinTokens, so they stay valid past the 7200 seconds
		// given as expires_in, which WeChat would enforce.
		if (r.get("open_id").isEmpty() || !r.get("open_id").equals(weixinTokens.get(r.get("access_token")))) {
			m.put("errcode", 40001);
			m.put("errmsg", "invalid credential, access_token is invalid");
			return m;
		}
		String openId = r.get("open_id");
		m.put("openid", openId);
		m.put("nickname", "微信用户" + openId.substring(2, Math.min(8, openId.length())));
		// sex is only ever 1 or 2 here; WeChat also answers 0 when the gender is unknown.
		m.put("sex", 1 + (openId.hashCode() & 1));
		m.put("headimgurl", r.base() + "/data/uploads/avatar/" + openId + "/big.jpg");
		return m;
	}
}
