/*
 * Models the portfolio home page, with recommended items from rec, plates from plates, portfolio
 * items from data, and a VIP switch bound by its field name. It has two factories: parseHeader
 * unwraps the common response envelope first and copies its code and message, while parse binds
 * the given JSON directly. Both return an empty instance whose lists are empty instead of
 * returning null when anything fails.
 */
package net.galvalin.android.entity;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 *
 * <p>组合首页实体
 */

public class PortfolioIndex extends BaseEntity {
	
	/**
	 * 推荐组合
	 */
	@JsonProperty("rec")
	private List<Investment> goods = new ArrayList<Investment>();
	
	/**
	 * 板块行业
	 */
	@JsonProperty("plates")
	private List<StockPlate> stockPlates = new ArrayList<StockPlate>();
	
	/**
	 * 组合列表
	 */
	@JsonProperty("data")
	private List<PortfolioItem> portfolioItemList = new ArrayList<PortfolioItem>();
	
	/**
	 * 组合开关
	 */
	private int vipPortfolioSwitch;


	public List<Investment> getGoods() {
		return goods;
	}

	public void setGoods(List<Investment> goods) {
		this.goods = goods;
	}
	
	public List<StockPlate> getStockPlates() {
		return stockPlates;
	}

	public void setStockPlates(List<StockPlate> stockPlates) {
		this.stockPlates = stockPlates;
	}

	public List<PortfolioItem> getPortfolioItemList() {
		return portfolioItemList;
	}

	public void setPortfolioItemList(List<PortfolioItem> portfolioItemList) {
		this.portfolioItemList = portfolioItemList;
	}
	
	public int getVipPortfolioSwitch() {
		return vipPortfolioSwitch;
	}

	public void setVipPortfolioSwitch(int vipPortfolioSwitch) {
		this.vipPortfolioSwitch = vipPortfolioSwitch;
	}

	/**
	 * Expects the full envelope. On failure the fallback instance has no code or message set.
	 */
	public static PortfolioIndex parseHeader(String json) {
		PortfolioIndex index = null;
		try {
			CommonEntity ce = CommonEntity.parse(json);
			
			index = JsonUtil.fromJson(ce.getResponse(), PortfolioIndex.class);
			index.setCode(ce.getCode());
			index.setMessage(ce.getMessage());
		} catch (Exception e) {
			index = new PortfolioIndex();
		}
		return index;
	}
	
	/**
	 * Expects the bare payload with no envelope, so code and message stay unset even on success.
	 */
	public static PortfolioIndex parse(String json) {
		PortfolioIndex index = null;
		try {
			index = JsonUtil.fromJson(json, PortfolioIndex.class);
		} catch (Exception e) {
			index = new PortfolioIndex();
		}
		return index;
	}

}
