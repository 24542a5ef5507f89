/*
 * Holds index snapshots and a list of followed stocks, mapped by Jackson from the data part of a
 * server reply, with a clear that empties both lists in place.
 */
package net.galvalin.android.entity;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 我关注的行情数据
 * 
 * 
 */
public class FocusedStock extends BaseEntity {

	/**
	 * 指数行情
	 */
	@JsonProperty("idxInfos")
	private List<StockSnap> stockSnapList = new ArrayList<StockSnap>();

	/**
	 * Unlike Focused, this stock list arrives under the key list rather than stock_list.
	 */
	@JsonProperty("list")
	private List<Stock> stockList = new ArrayList<Stock>();

	public List<StockSnap> getStockSnapList() {
		return stockSnapList;
	}

	public void setStockSnapList(List<StockSnap> stockSnapList) {
		this.stockSnapList = stockSnapList;
	}

	public List<Stock> getStockList() {
		return stockList;
	}

	public void setStockList(List<Stock> stockList) {
		this.stockList = stockList;
	}

	public void clear() {
		stockList.clear();
		stockSnapList.clear();

	}

	/**
	 * On any exception returns a new instance whose two lists are empty, not null, and whose code
	 * and message are unset.
	 */
	public static FocusedStock parse(String s) {
		FocusedStock focused;
		try {
			CommonEntity entity = CommonEntity.parse(s);
			focused = JsonUtil.fromJson(entity.getResponse(), FocusedStock.class);
			focused.setCode(entity.getCode());
			focused.setMessage(entity.getMessage());
		} catch (Exception e) {
			focused = new FocusedStock();
		}
		return focused;
	}
}
