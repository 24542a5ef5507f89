/*
 * Serves two roles: a parsed response whose data array fills payments, and a locally built option
 * made with the three-argument constructor from an id, an icon resource and a name. payTye has no
 * JSON annotation and is set through its setter.
 */
package net.galvalin.android.entity;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 充值方式；data 为已开通的支付渠道，如 weixinpay、unionpay、alipay、zaltedex
 */
public class Pay extends BaseEntity {

	/**
	 * 充值套餐：10、50、100、500 个币
	 */
	public static final String[] payTypes = { "10", "50", "100", "500" };

	private int payId;
	private int payIcon;
	private String payName;
	private String payTye;

	/**
	 * Starts empty, so getPayments is never null after the no-argument constructor, including on
	 * parse failure.
	 */
	@JsonProperty("data")
	private List<String> payments = new ArrayList<String>();

	public Pay() {
	}

	public Pay(int payId, int payIcon, String payName) {
		this.payId = payId;
		this.payIcon = payIcon;
		this.payName = payName;
	}

	public int getPayId() {
		return payId;
	}

	public void setPayId(int payId) {
		this.payId = payId;
	}

	public int getPayIcon() {
		return payIcon;
	}

	public void setPayIcon(int payIcon) {
		this.payIcon = payIcon;
	}

	public String getPayName() {
		return payName;
	}

	public void setPayName(String payName) {
		this.payName = payName;
	}

	public String getPayTye() {
		return payTye;
	}

	public void setPayTye(String payTye) {
		this.payTye = payTye;
	}

	public List<String> getPayments() {
		return payments;
	}

	/**
	 * Any exception from JsonUtil.fromJson is replaced by a blank Pay with code 0 and an empty
	 * payments list.
	 */
	public static Pay parse(String json) {
		Pay pay;
		try {
			pay = JsonUtil.fromJson(json, Pay.class);
		} catch (Exception e) {
			pay = new Pay();
		}
		return pay;
	}
}
