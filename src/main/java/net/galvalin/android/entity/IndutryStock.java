/*
 * Groups PortfolioStock holdings under one industry name and computes totals over them: assets
 * from count times latest price, percents, market value, a shifted mood index, a comma-joined code
 * list and the names of holdings lacking a usable price. Jackson fills the name and the list from
 * a reply's name and data keys. The colour is excluded from JSON and set only through setColor.
 */
package net.galvalin.android.entity;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 行业分类
 * 
 * 
 */
public class IndutryStock extends BaseEntity {

	/**
	 * 行业的名称
	 */
	@JsonProperty("name")
	private String industry = "生物医药";

	/**
	 * A reply without a data key leaves this empty list, so the totals come out as 0.
	 */
	@JsonProperty("data")
	private List<PortfolioStock> stocks = new ArrayList<PortfolioStock>();

	@JsonIgnore
	private int color;

	public float getTotalAssets() {
		float totalAssets = 0;

		if (stocks != null && !stocks.isEmpty()) {
			// 总资产=股票数量*最新价
			for (int i = 0; i < stocks.size(); i++) {

				PortfolioStock stock = stocks.get(i);

				float lastpx = stock.getLastpx();

				// For 100 shares at 12.5 and 200 shares at 3.0 the total is 1250 + 600 = 1850.
				totalAssets += stock.getStockCount() * lastpx;

			}

		}

		return totalAssets;
	}

	public int getTotalCantSaleStockCount() {
		int count = 0;
		if (stocks != null && !stocks.isEmpty()) {
			for (int i = 0; i < stocks.size(); i++) {
				count += stocks.get(i).getCantSaleStockCount();
			}
		}
		return count;
	}

	/**
	 * 获取持仓比总和
	 * 
	 * @return
	 */
	public float getTotalPercent() {
		float totalPercent = 0;
		for (int i = 0; stocks != null && i < stocks.size(); i++) {
			totalPercent += stocks.get(i).getPercent();
		}
		return totalPercent;
	}

	/**
	 * 获取总市值
	 * 
	 * @return
	 */
	public float getTotalMaketValue() {
		float totalMaketValue = 0;

		for (int i = 0; i < stocks.size(); i++) {
			totalMaketValue += stocks.get(i).getMarketValue();
		}
		return totalMaketValue;

	}

	/**
	 * 获取情绪指数总和(每只股票的情绪指数加100)
	 * 
	 * @return
	 */
	public float getTotalMoodIndex() {
		float totalMoodIndex = 0;

		for (int i = 0; i < stocks.size(); i++) {
			// Mood indexes of -20 and 30 give 80 + 130 = 210.
			totalMoodIndex += stocks.get(i).getMoodIndex() + 100;
		}
		return totalMoodIndex;

	}

	public float getTotalPercentExcept(int position) {
		float totalPercent = 0;
		for (int i = 0; i < stocks.size(); i++) {
			if (position != i) {
				totalPercent += stocks.get(i).getPercent();
			}
		}
		return totalPercent;
	}

	/**
	 * 获取分类组合股票代码
	 */
	public String getTotalStockCode() {

		// The comma goes before every code after the first, so codes A and B give "A,B" with no
		// trailing comma, and a null or empty list gives an empty string.
		StringBuilder stockCode = new StringBuilder();

		for (int i = 0; stocks != null && i < stocks.size(); i++) {
			if (i > 0) {
				stockCode.append(",");
			}
			stockCode.append(stocks.get(i).getStockCode());
		}
		return stockCode.toString();
	}

	/**
	 * 最新价或者限价不大于零的那些资产名称
	 * 
	 * @return
	 */
	public List<String> getZeroPriceStockNameList() {

		List<String> list = new ArrayList<String>();

		for (int i = 0; i < stocks.size(); i++) {
			PortfolioStock stock = stocks.get(i);
			// A holding is listed when either its latest price or its limit price is 0 or below.
			if (stock.getLastpx() <= 0 || stock.getLimitPrice() <= 0) {
				list.add(stock.getStockName());
			}

		}

		return list;
	}

	public int getStockSize() {
		return stocks != null ? stocks.size() : 0;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	/**
	 * Gives the same sum as getTotalPercent, including 0 for a null or empty list.
	 */
	public float getPercent() {
		float percent = 0;
		if (stocks != null && stocks.size() > 0) {
			for (PortfolioStock s : stocks) {
				percent += s.getPercent();
			}

		}
		return percent;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public List<PortfolioStock> getStocks() {
		return stocks;
	}

	public void setStocks(List<PortfolioStock> stocks) {
		this.stocks = stocks;
	}

	/**
	 * Maps the whole string with Jackson, not just the data part; any failure returns a new
	 * instance with the default name and an empty list.
	 */
	public static IndutryStock parse(String s) {
		IndutryStock industry;
		try {
			industry = JsonUtil.fromJson(s, IndutryStock.class);
		} catch (Exception e) {
			industry = new IndutryStock();
		}
		return industry;
	}

}
