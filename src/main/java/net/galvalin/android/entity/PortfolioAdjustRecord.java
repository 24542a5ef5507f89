/*
 * Carries one rebalancing event of a portfolio as bound by Jackson, with the time read from the
 * JSON key reallocatedTime and the per-stock entries from details.
 */
package net.galvalin.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * @function 组合调仓实力
 */

public class PortfolioAdjustRecord extends BaseEntity {
	
	/**
	 * 调仓时间
	 */
	@JsonProperty("reallocatedTime")
	private long ctime;
	
	/**
	 * 个股实体
	 */
	@JsonProperty("details")
	private List<AdjustRecord> stocks = new ArrayList<AdjustRecord>();

	public long getCtime() {
		return ctime;
	}

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}

	/**
	 * The list starts empty, so a response without details leaves an empty list here rather than
	 * null.
	 */
	public List<AdjustRecord> getStocks() {
		return stocks;
	}

	public void setStocks(List<AdjustRecord> stocks) {
		this.stocks = stocks;
	}
}
