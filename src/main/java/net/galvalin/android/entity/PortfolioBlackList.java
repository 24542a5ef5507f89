/*
 * Reports for one stock a blocked flag and an integer trade flag, bound from the payload of the
 * common response envelope.
 */
package net.galvalin.android.entity;

import net.galvalin.android.util.JsonUtil;

/**
 * @function 个股调仓可买可卖实体
 */

public class PortfolioBlackList extends BaseEntity {
	
	private boolean isBlack;
	
	private int isTrade;
	
	/**
	 * @return 是否是禁砖个股
	 */
	public boolean isBlack() {
		return isBlack;
	}
	
	/**
	 * @param isBlack 是否是禁砖个股
	 */
	public void setIsBlack(boolean isBlack) {
		this.isBlack = isBlack;
	}
	
	/**
	 * @return 买入、卖出
	 */
	public int getIsTrade() {
		return isTrade;
	}
	
	/**
	 * @param isTrade 买入、卖出
	 */
	public void setIsTrade(int isTrade) {
		this.isTrade = isTrade;
	}

	
	public static PortfolioBlackList parse(String json) {
		PortfolioBlackList stockBlack = null;
		// This call sits outside the try, so its failures reach the caller. Only binding failures
		// fall back to an empty instance, and that instance still gets the envelope's code and
		// message.
		CommonEntity ce = CommonEntity.parse(json);
		try {
			stockBlack = JsonUtil.fromJson(ce.getResponse(), PortfolioBlackList.class);
		} catch (Exception e) {
			stockBlack = new PortfolioBlackList();
		}
		stockBlack.setCode(ce.getCode());
		stockBlack.setMessage(ce.getMessage());
		return stockBlack;
	}
}
