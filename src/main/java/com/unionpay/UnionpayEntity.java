/*
 * Turns a payment-order reply into a UnionpayEntity: the common envelope gives code and message,
 * and its response body is mapped onto tn, returnUrl and outTradeNo.
 */
package com.unionpay;

import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 银联支付下单结果，tn 为交易流水号
 */
public class UnionpayEntity extends BaseEntity {

	@JsonProperty("tn")
	private String tn;

	@JsonProperty("returnUrl")
	private String returnUrl;

	@JsonProperty("outTradeNo")
	private String outTradeNo;

	public String getTn() {
		return tn;
	}

	public String getReturnUrl() {
		return returnUrl;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	/**
	 * If the body fails to map, an empty entity is used, but code and message are still copied
	 * from the envelope, so the caller can check the code either way.
	 */
	public static UnionpayEntity parse(String json) {
		CommonEntity entity = CommonEntity.parse(json);
		UnionpayEntity pay;
		try {
			pay = JsonUtil.fromJson(entity.getResponse(), UnionpayEntity.class);
		} catch (Exception e) {
			pay = new UnionpayEntity();
		}
		pay.setCode(entity.getCode());
		pay.setMessage(entity.getMessage());
		return pay;
	}
}
