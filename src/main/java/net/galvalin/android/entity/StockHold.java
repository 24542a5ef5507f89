package net.galvalin.android.entity;

import org.codehaus.jackson.annotate.JsonProperty;
import org.json.JSONObject;

public class StockHold extends BaseEntity {

	/**
	 * Under Jackson, id binds to "listId" and buyPrice to "costing". parse below never sets id, so
	 * parsed holdings keep the default 9.
	 */
	@JsonProperty("listId")
	private int id = 9;
	/**
	 * The defaults 9, 股票名, 6655 and "+" last only on blank instances. parse replaces stockId,
	 * stockName, stockCode, holdingDays and sign with 0 or "" when keys are missing.
	 */
	private int stockId = 9;
	private String stockName = "股票名";
	private String stockCode = "6655";
	private String fullStockCode;
	private String price;
	@JsonProperty("costing")
	private String buyPrice;
	private String number;
	private String costTotal;
	private String maketValue;
	private int holdingDays = 9;
	private String pxchgRatio;
	private float pxchg = 9;
	private String profit;
	private String profitRatio;
	private String sign = "+";
	private long firstBoughtTime;// 最初买入日期
	private long lastSoldTime;// 最后一次卖出时间
	private long tradeTime;// 最后一次交易日期
	private int tradeType;// 最后交易类型

	/**
	 * The three times are stored in seconds and returned in milliseconds, e.g. 1400000000 becomes
	 * 1400000000000. A missing key stays 0.
	 */
	public long getFirstBoughtTime() {
		return firstBoughtTime * 1000;
	}

	public void setFirstBoughtTime(long firstBoughtTime) {
		this.firstBoughtTime = firstBoughtTime;
	}

	public long getTradeTime() {
		return tradeTime * 1000;
	}

	public void setTradeTime(long tradeTime) {
		this.tradeTime = tradeTime;
	}

	public int getTradeType() {
		return tradeType;
	}

	public void setTradeType(int tradeType) {
		this.tradeType = tradeType;
	}

	public long getLastSoldTime() {
		return lastSoldTime * 1000;
	}

	public void setLastSoldTime(long lastSoldTime) {
		this.lastSoldTime = lastSoldTime;
	}

	/**
	 * @return the costTotal
	 */
	public String getCostTotal() {
		return costTotal;
	}

	/**
	 * @param costTotal
	 *            the costTotal to set
	 */
	public void setCostTotal(String costTotal) {
		this.costTotal = costTotal;
	}

	/**
	 * @return the maketValue
	 */
	public String getMaketValue() {
		return maketValue;
	}

	/**
	 * @param maketValue
	 *            the maketValue to set
	 */
	public void setMaketValue(String maketValue) {
		this.maketValue = maketValue;
	}

	/**
	 * @return the fullStockCode
	 */
	public String getFullStockCode() {
		return fullStockCode;
	}

	/**
	 * @param fullStockCode
	 *            the fullStockCode to set
	 */
	public void setFullStockCode(String fullStockCode) {
		this.fullStockCode = fullStockCode;
	}

	/**
	 * @return the profit
	 */
	public String getProfit() {
		return profit;
	}

	/**
	 * @param profit
	 *            the profit to set
	 */
	public void setProfit(String profit) {
		this.profit = profit;
	}

	/**
	 * @return the profitRatio
	 */
	public String getProfitRatio() {
		return profitRatio;
	}

	/**
	 * @param profitRatio
	 *            the profitRatio to set
	 */
	public void setProfitRatio(String profitRatio) {
		this.profitRatio = profitRatio;
	}

	/**
	 * @return the holdingDays
	 */
	public int getHoldingDays() {
		return holdingDays;
	}

	/**
	 * @param holdingDays
	 *            the holdingDays to set
	 */
	public void setHoldingDays(int holdingDays) {
		this.holdingDays = holdingDays;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the stockId
	 */
	public int getStockId() {
		return stockId;
	}

	/**
	 * @param stockId
	 *            the stockId to set
	 */
	public void setStockId(int stockId) {
		this.stockId = stockId;
	}

	/**
	 * @return the stockName
	 */
	public String getStockName() {
		return stockName;
	}

	/**
	 * @param stockName
	 *            the stockName to set
	 */
	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

	/**
	 * @return the stockCode
	 */
	public String getStockCode() {
		return stockCode;
	}

	/**
	 * @param stockCode
	 *            the stockCode to set
	 */
	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	/**
	 * @return the price
	 */
	public String getPrice() {
		return price;
	}

	/**
	 * @param price
	 *            the price to set
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	public String getBuyPrice() {
		return buyPrice;
	}

	public void setBuyPrice(String buyPrice) {
		this.buyPrice = buyPrice;
	}

	/**
	 * @return the number
	 */
	public String getNumber() {
		return number;
	}

	/**
	 * @param number
	 *            the number to set
	 */
	public void setNumber(String number) {
		this.number = number;
	}

	/**
	 * @return the pxchgRatio
	 */
	public String getPxchgRatio() {
		return pxchgRatio;
	}

	/**
	 * @param pxchgRatio
	 *            the pxchgRatio to set
	 */
	public void setPxchgRatio(String pxchgRatio) {
		this.pxchgRatio = pxchgRatio;
	}

	/**
	 * @return the pxchg
	 */
	public float getPxchg() {
		return pxchg;
	}

	/**
	 * @param pxchg
	 *            the pxchg to set
	 */
	public void setPxchg(float pxchg) {
		this.pxchg = pxchg;
	}

	/**
	 * @return the sign
	 */
	public String getSign() {
		return sign;
	}

	/**
	 * @param sign
	 *            the sign to set
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}

	/**
	 * Missing keys do not throw. Malformed or null content gives a fresh instance that still has
	 * all the field defaults.
	 */
	public static StockHold parse(String content) {
		StockHold model;
		try {
			model = new StockHold();
			JSONObject jsonObject = new JSONObject(content);
			model.setStockId(jsonObject.optInt("stockId"));
			model.setStockCode(jsonObject.optString("stockCode"));
			model.setFullStockCode(jsonObject.optString("fullStockCode"));
			model.setLastSoldTime(jsonObject.optLong("lastSoldTime"));
			model.setFirstBoughtTime(jsonObject.optLong("firstBoughtTime"));
			// tradeTime reads "trading_time" and tradeType reads "type", unlike the camelCase keys
			// around them.
			model.setTradeTime(jsonObject.optLong("trading_time"));
			model.setTradeType(jsonObject.optInt("type"));
			model.setCostTotal(jsonObject.optString("costTotal"));
			model.setMaketValue(jsonObject.optString("maketValue"));
			model.setStockName(jsonObject.optString("stockName"));
			model.setPrice(jsonObject.optString("price"));
			model.setBuyPrice(jsonObject.optString("costing"));
			model.setNumber(jsonObject.optString("number"));
			model.setHoldingDays(jsonObject.optInt("holdingDays"));
			model.setProfit(jsonObject.optString("profit"));
			model.setProfitRatio(jsonObject.optString("profitRatio"));
			// A missing or non-numeric pxchg gives NaN, which replaces the default 9.
			model.setPxchg((float) jsonObject.optDouble("pxchg"));
			model.setPxchgRatio(jsonObject.optString("pxchgRatio"));
			model.setSign(jsonObject.optString("sign"));

		} catch (Exception e) {
			model = new StockHold();
		}
		return model;
	}
}
