/*
 * Parses a portfolio list response whose data array binds to investments.
 */
package net.galvalin.android.entity;

import java.util.List;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 组合列表
 */
public class InvestmentList extends BaseEntity {

	@JsonProperty("data")
	private List<Investment> investments;

	public List<Investment> getInvestments() {
		return investments;
	}

	/**
	 * Any exception from JsonUtil.fromJson is replaced by an empty instance, whose investments is
	 * null and whose code is 0.
	 */
	public static InvestmentList parse(String json) {
		InvestmentList list;
		try {
			list = JsonUtil.fromJson(json, InvestmentList.class);
		} catch (Exception e) {
			list = new InvestmentList();
		}
		return list;
	}
}
