/*
 * Holds one stock in a portfolio: quote and holding fields bound from JSON, plus fields marked
 * JsonIgnore that Jackson neither reads nor writes. setLastpx seeds the limit price from the last
 * price, and getAssets values the holding at that last price.
 */
package net.galvalin.android.entity;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class PortfolioStock extends BaseEntity {

	private String stockName;
	private String stockCode;
	private float percent;// 持仓比
	private float price;// 最新价
	private float lastpx;
	private float pxchg;// 涨跌价
	private float pxchgRatio;// 涨跌幅 %
	/**
	 * check, adjustStatus, sourceStockCount, sourcePercent and cantSaleStockCount are JsonIgnore,
	 * so they are false or 0 after parsing and only change through their setters.
	 */
	@JsonIgnore
	private boolean check;
	@JsonIgnore
	private int adjustStatus;
	/**
	 * The JSON key status lands in haltStatus, and senti below lands in moodIndex.
	 */
	@JsonProperty("status")
	private int haltStatus;
	private int stockCount;// 持股数量
	@JsonProperty("marketValue")
	private float marketValue;// 市值
	@JsonProperty("senti")
	private float moodIndex;// 情绪指数
	private int bestRisk;// 最佳风险值
	@JsonProperty("beta")
	private float beta;
	private int todayCount;// 当天持股
	@JsonIgnore
	private int sourceStockCount; // 原股数
	@JsonIgnore
	private float sourcePercent; // 原股数的百分比
	@JsonIgnore
	private int cantSaleStockCount;// 今日买入,不能卖出的股数
	private float limitPrice;// 限价

	public PortfolioStock() {
	}

	/**
	 * Leaves lastpx, limitPrice and stockCount at 0, so getAssets returns 0 until they are set.
	 */
	public PortfolioStock(String stockCode, String stockName, float percent,
			float price, float pxchg, float pxchgRatio) {
		this.stockCode = stockCode;
		this.stockName = stockName;
		this.percent = percent;
		this.price = price;
		this.pxchg = pxchg;
		this.pxchgRatio = pxchgRatio;
	}

	public String getStockName() {
		return stockName;
	}

	public void setStockName(String stockName) {
		this.stockName = stockName;
	}

	public String getStockCode() {
		return stockCode;
	}

	public void setStockCode(String stockCode) {
		this.stockCode = stockCode;
	}

	public float getPercent() {
		return percent;
	}

	public void setPercent(float percent) {
		this.percent = percent;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public float getLastpx() {
		return lastpx;
	}

	/**
	 * Also overwrites limitPrice with the new last price, so a limit set before this call is lost;
	 * set the limit after the last price.
	 */
	public void setLastpx(float lastpx) {
		this.lastpx = lastpx;
		setLimitPrice(lastpx);
	}

	public float getPxchgRatio() {
		return pxchgRatio;
	}

	public void setPxchgRatio(float pxchgRatio) {
		this.pxchgRatio = pxchgRatio;
	}

	public float getPxchg() {
		return pxchg;
	}

	public void setPxchg(float pxchg) {
		this.pxchg = pxchg;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}

	public int getAdjustStatus() {
		return adjustStatus;
	}

	public void setAdjustStatus(int adjustStatus) {
		this.adjustStatus = adjustStatus;
	}

	public int getHaltStatus() {
		return haltStatus;
	}

	public void setHaltStatus(int haltStatus) {
		this.haltStatus = haltStatus;
	}

	public int getStockCount() {
		return stockCount;
	}

	public void setStockCount(int stockCount) {
		this.stockCount = stockCount;
	}

	public float getMarketValue() {
		return marketValue;
	}

	public void setMarketValue(float marketValue) {
		this.marketValue = marketValue;
	}

	public float getMoodIndex() {
		return moodIndex;
	}

	public void setMoodIndex(float moodIndex) {
		this.moodIndex = moodIndex;
	}

	public int getBestRisk() {
		return bestRisk;
	}

	public void setBestRisk(int bestRisk) {
		this.bestRisk = bestRisk;
	}

	public float getBeta() {
		return beta;
	}

	public void setBeta(float beta) {
		this.beta = beta;
	}

	public int getTodayCount() {
		return todayCount;
	}

	public void setTodayCount(int todayCount) {
		this.todayCount = todayCount;
	}

	public int getSourceStockCount() {
		return sourceStockCount;
	}

	public void setSourceStockCount(int sourceStockCount) {
		this.sourceStockCount = sourceStockCount;
	}

	public int getCantSaleStockCount() {
		return cantSaleStockCount;
	}

	public void setCantSaleStockCount(int cantSaleStockCount) {
		this.cantSaleStockCount = cantSaleStockCount;
	}

	/**
	 * Multiplies lastpx by stockCount and ignores price and marketValue: lastpx 10.5 with 200
	 * shares gives 2100.0, with float rounding on larger values.
	 */
	public float getAssets() {
		return lastpx * stockCount;
	}

	public float getSourcePercent() {
		return sourcePercent;
	}

	public void setSourcePercent(float sourcePercent) {
		this.sourcePercent = sourcePercent;
	}

	public float getLimitPrice() {
		return limitPrice;
	}

	public void setLimitPrice(float limitPrice) {
		this.limitPrice = limitPrice;
	}
}
