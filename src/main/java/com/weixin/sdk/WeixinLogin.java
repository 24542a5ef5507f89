/*
 * Holds WeChat login data: the authorisation code from the public constructor, or the token,
 * openid and profile fields that parse reads from a WeChat JSON reply. parse fills whichever
 * fields the reply has, so one class serves both the token reply and the user-info reply, and a
 * non-null errmsg marks a failure.
 */
package com.weixin.sdk;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 微信登录：授权 code，以及换取 token、用户信息时微信返回的数据（出错时有 errmsg）
 */
public class WeixinLogin implements Serializable {

	private String code;
	private String errmsg;
	private String openId;
	private String token;
	private long expiresIn;
	private String nickname;
	private String face;
	/**
	 * "1" 男，"0" 女
	 */
	private String gender;

	/**
	 * Used only by parse, so a parsed object has no code.
	 */
	private WeixinLogin() {
	}

	public WeixinLogin(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public String getErrmsg() {
		return errmsg;
	}

	public String getOpenId() {
		return openId;
	}

	public String getToken() {
		return token;
	}

	public long getExpiresIn() {
		return expiresIn;
	}

	public String getNickname() {
		return nickname;
	}

	public String getFace() {
		return face;
	}

	public String getGender() {
		return gender;
	}

	public static WeixinLogin parse(String json) {
		WeixinLogin login = new WeixinLogin();
		try {
			JSONObject o = new JSONObject(json);
			// A missing errmsg stays null because the fallback is null, so getErrmsg() != null
			// marks an error reply.
			login.errmsg = o.optString("errmsg", null);
			login.openId = o.optString("openid");
			login.token = o.optString("access_token");
			login.expiresIn = o.optLong("expires_in");
			login.nickname = o.optString("nickname");
			login.face = o.optString("headimgurl");
			// 微信的 sex：1 男，2 女
			login.gender = o.optInt("sex") == 1 ? "1" : "0";
		} catch (Exception e) {
			// Malformed JSON yields an object whose other fields stay unset, with errmsg set to a
			// fixed failure message.
			login.errmsg = "微信登录失败";
		}
		return login;
	}
}
