/*
 * Reads a WeChat pay order reply: CommonEntity.parse unwraps the envelope, which supplies code and
 * message, and JsonUtil maps its response body onto prepayId, noncestr, timeStamp, sign,
 * outTradeNo and returnURL.
 */
package com.weixin.sdk;

import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 微信支付下单结果
 */
public class WeixinPayEntity extends BaseEntity {

	@JsonProperty("prepayId")
	private String prepayId;

	@JsonProperty("noncestr")
	private String noncestr;

	/**
	 * A primitive long, so a reply without this field leaves it at 0.
	 */
	@JsonProperty("timeStamp")
	private long timeStamp;

	@JsonProperty("sign")
	private String sign;

	@JsonProperty("outTradeNo")
	private String outTradeNo;

	@JsonProperty("returnURL")
	private String returnURL;

	public String getPrepayId() {
		return prepayId;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public long getTimeStamp() {
		return timeStamp;
	}

	public String getSign() {
		return sign;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public String getReturnURL() {
		return returnURL;
	}

	/**
	 * A body that cannot be mapped gives an empty entity; the envelope's code and message are
	 * copied either way, so the code tells the caller whether the other fields carry anything.
	 */
	public static WeixinPayEntity json2Bean(String json) {
		CommonEntity entity = CommonEntity.parse(json);
		WeixinPayEntity pay;
		try {
			pay = JsonUtil.fromJson(entity.getResponse(), WeixinPayEntity.class);
		} catch (Exception e) {
			pay = new WeixinPayEntity();
		}
		pay.setCode(entity.getCode());
		pay.setMessage(entity.getMessage());
		return pay;
	}
}
