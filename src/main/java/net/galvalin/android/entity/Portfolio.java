/*
 * Holds a portfolio's numeric id and name, and derives a display code from the id by prefixing
 * "ZH" and left-padding the digits with zeros to six places.
 */
package net.galvalin.android.entity;

/**
 * @funciton 组合实体
 */

public class Portfolio extends BaseEntity {
	
	private int portfolioId;
	
	private String portfolioName;
	
	/**
	 * @return 组合ID
	 */
	public int getPortfolioId() {
		return portfolioId;
	}
	
	/**
	 * @param portfolioId 组合id
	 */
	public void setPortfolioId(int portfolioId) {
		this.portfolioId = portfolioId;
	}
	
	/**
	 * @return 组合名称
	 */
	public String getPortfolioName() {
		return portfolioName;
	}
	
	/**
	 * @param portfolioName 组合名称
	 */
	public void setPortfolioName(String portfolioName) {
		this.portfolioName = portfolioName;
	}
	
	/**
	 * @return 组合code，ZH开头，id不足6位时补0 
	 */
	public String getPortfolioCode() {
		String portfolioId2Str = String.valueOf(portfolioId);
		int codeLength = 6;
		int originalLen = portfolioId2Str.length();
		// Ids with six or more digits get no padding, so 1234567 gives "ZH1234567"; 42 becomes
		// "42", gets four zeros and gives "ZH000042".
		if (originalLen >= codeLength) {
			return "ZH" + portfolioId2Str;
		}
		
		StringBuffer sb = new StringBuffer();
		sb.append("ZH");
		for (int i = 0; i < codeLength - originalLen; i++) {
			sb.append("0");
		}
		return sb.append(portfolioId2Str).toString();
	}
}
