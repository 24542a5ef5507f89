/*
 * Reads a payment order reply: CommonEntity.parse unwraps the envelope, JsonUtil maps its response
 * onto orderInfo, returnUrl and outTradeNo, and the envelope's code and message are copied onto
 * the result.
 */
package com.zaltedex.smc;

import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 盛付通下单结果，orderInfo 交给支付页面
 */
public class ZaltedexEntity extends BaseEntity {

	@JsonProperty("orderInfo")
	private String orderInfo;

	@JsonProperty("returnUrl")
	private String returnUrl;

	@JsonProperty("outTradeNo")
	private String outTradeNo;

	public String getOrderInfo() {
		return orderInfo;
	}

	public String getReturnUrl() {
		return returnUrl;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	/**
	 * Failed mapping falls back to an empty entity, so orderInfo is null while code and message
	 * are still set.
	 */
	public static ZaltedexEntity parse(String json) {
		CommonEntity entity = CommonEntity.parse(json);
		ZaltedexEntity pay;
		try {
			pay = JsonUtil.fromJson(entity.getResponse(), ZaltedexEntity.class);
		} catch (Exception e) {
			pay = new ZaltedexEntity();
		}
		pay.setCode(entity.getCode());
		pay.setMessage(entity.getMessage());
		return pay;
	}
}
