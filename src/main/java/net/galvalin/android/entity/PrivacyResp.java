/*
 * Wraps a Privacy under the JSON data key next to the code inherited from BaseEntity; parse falls
 * back to an empty instance when JSON reading fails.
 */
package net.galvalin.android.entity;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

public class PrivacyResp extends BaseEntity {
	@JsonProperty("data")
	private Privacy privacy;

	public Privacy getPrivacy() {
		return privacy;
	}

	public void setPrivacy(Privacy privacy) {
		this.privacy = privacy;
	}

	/**
	 * Reads through privacy when present. The parse fallback below leaves it null.
	 */
	public String toString() {
		// Prints message before weibo_comment in JSON key spelling, e.g.
		// {code:0,data:{message:1,weibo_comment:0}}.
		return "{code:" + getCode() + ",data:" + (privacy == null ? "null" : "{message:" + privacy.getMessage()
				+ ",weibo_comment:" + privacy.getWeiboComment() + "}") + "}";
	}

	public static PrivacyResp parse(String response) {
		PrivacyResp item;
		try {
			item = JsonUtil.fromJson(response, PrivacyResp.class);
		} catch (Exception e) {
			item = new PrivacyResp();
		}
		return item;
	}
}
