/*
 * Is filled through setters only and written out as JSON with keys stockCode and stockName.
 */
package net.galvalin.android.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 保存组合时提交的股票信息
 */
public class StockPortfolio implements Serializable {

	@JsonProperty("stockCode")
	private String stockCode;

	@JsonProperty("stockName")
	private String stockName;

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public void setStockName(String stockName) {
		this.stockName = stockName;
	}
}
