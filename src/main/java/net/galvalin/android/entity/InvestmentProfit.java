/*
 * Holds a portfolio's profit curve as parallel arrays, where labels[i] names the point whose value
 * is values[i], plus the portfolio's name and two codes.
 */
package net.galvalin.android.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 组合收益曲线，labels 与 values 一一对应
 */
public class InvestmentProfit implements Serializable {

	@JsonProperty("name")
	private String name;

	@JsonProperty("portfolio_code")
	private String portfolioCode;

	@JsonProperty("full_portfolio_code")
	private String fPortfolioCode;

	/**
	 * Nothing here checks that the two arrays have equal lengths or are non-null. With labels
	 * {"a", "b"} and values {1.5, 2.0}, point "b" has value 2.0.
	 */
	@JsonProperty("labels")
	private String[] labels;

	@JsonProperty("values")
	private float[] values;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPortfolioCode() {
		return portfolioCode;
	}

	public void setPortfolioCode(String portfolioCode) {
		this.portfolioCode = portfolioCode;
	}

	public String getfPortfolioCode() {
		return fPortfolioCode;
	}

	public void setfPortfolioCode(String fPortfolioCode) {
		this.fPortfolioCode = fPortfolioCode;
	}

	public String[] getLabels() {
		return labels;
	}

	public float[] getValues() {
		return values;
	}
}
