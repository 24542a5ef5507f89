/*
 * Holds display data for one portfolio: a name, a comparison name, a total change text, a time and
 * a chart image address, each with a getter and setter. Every String field starts with a fixed
 * non-empty default, so a fresh instance can be shown before it is filled.
 */
package net.galvalin.android.entity;

public class ArticlePortfolio extends BaseEntity {

	private String portfolioName = "强中优选";

	private String otherName = "上证";

	private String total = "-1.65%";

	/**
	 * The only field without a default, so it reads 0 until setTime is called.
	 */
	private long time;

	private String portfolioImg = "http://charts.example:8086/getPortfolioChartImage?portfolio=82097";

	public String getPortfolioName() {
		return portfolioName;
	}

	public void setPortfolioName(String portfolioName) {
		this.portfolioName = portfolioName;
	}

	public String getOtherName() {
		return otherName;
	}

	public void setOtherName(String otherName) {
		this.otherName = otherName;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getPortfolioImg() {
		return portfolioImg;
	}

	public void setPortfolioImg(String portfolioImg) {
		this.portfolioImg = portfolioImg;
	}

}
