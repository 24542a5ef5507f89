/*
 * Carries one stock entry as Jackson reads it from JSON, with annotations mapping the server's
 * snake_case keys onto the fields; it is Serializable, so instances can also go through Java
 * serialization.
 */
package net.galvalin.android.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class ArticleStock implements Serializable {

	@JsonProperty("stock_name")
	private String stockName;

	/**
	 * The key original_price fills firstPrice, so renaming the field keeps the mapping while
	 * changing the key string breaks it.
	 */
	@JsonProperty("original_price")
	private float firstPrice;

	@JsonProperty("price")
	private float price;

	/**
	 * The JSON key is return, a Java keyword, hence the field name returnValue; the value is kept
	 * as text, not as a number.
	 */
	@JsonProperty("return")
	private String returnValue;

	@JsonProperty("code")
	private String stockCode;

	public String getStockName() {
		return stockName;
	}

	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

	public float getFirstPrice() {
		return firstPrice;
	}

	public void setFirstPrice(float firstPrice) {
		this.firstPrice = firstPrice;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public String getReturnValue() {
		return returnValue;
	}

	public void setReturnValue(String returnValue) {
		this.returnValue = returnValue;
	}

	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

}
