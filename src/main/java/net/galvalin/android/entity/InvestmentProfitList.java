/*
 * Holds a list of InvestmentProfit entries that Jackson maps from the response's data field. The
 * list starts empty when that field is absent.
 */
package net.galvalin.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 用户的提现
 */
public class InvestmentProfitList extends BaseEntity {

	@JsonProperty("data")
	private List<InvestmentProfit> investmentProfits = new ArrayList<InvestmentProfit>();

	public List<InvestmentProfit> getInvestmentProfits() {
		return investmentProfits;
	}

	public void setInvestmentProfits(List<InvestmentProfit> investmentProfits) {
		this.investmentProfits = investmentProfits;
	}
	
}
