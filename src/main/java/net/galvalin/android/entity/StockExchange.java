/*
 * Holds a user's asset summary (assets, revenue, holding ratio, yield, trade count, odds, fan
 * flag) and builds one from a JSON object string. parse reads seven keys with the lenient opt
 * getters, so absent keys give defaults instead of errors, and any parse failure returns an empty
 * instance rather than null, which StockHoldList depends on when it fills its userInfo.
 */
package net.galvalin.android.entity;

import org.json.JSONObject;

/**
 * 用户信息
 */
public class StockExchange extends BaseEntity {
	/**
	 * 总资产
	 */
	private float totalAsset;
	private String holdingRatio;
	/**
	 * 总收益
	 */
	private float totalRevenue;
	private String yield;
	/**
	 * 交易次数
	 */
	private int tradingTimes;
	private String odds;

	/**
	 * parse never sets uid, userName or userFace, so they stay null unless a caller sets them.
	 */
	private String uid;
	private String userName;
	/**
	 * 1 铁粉 0 非铁粉
	 */
	private int isIronFans = 0;
	/** 用户头像 */
	private String userFace;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public int getIsIronFans() {
		return isIronFans;
	}

	public void setIsIronFans(int isIronFans) {
		this.isIronFans = isIronFans;
	}

	public String getUserFace() {
		return userFace;
	}

	public void setUserFace(String userFace) {
		this.userFace = userFace;
	}

	/**
	 * @return the totalAsset
	 */
	public float getTotalAsset() {
		return totalAsset;
	}

	/**
	 * @param totalAsset
	 *            the totalAsset to set
	 */
	public void setTotalAsset(float totalAsset) {
		this.totalAsset = totalAsset;
	}

	public String getHoldingRatio() {
		return holdingRatio;
	}

	public void setHoldingRatio(String holdingRatio) {
		this.holdingRatio = holdingRatio;
	}

	/**
	 * @return the totalRevenue
	 */
	public float getTotalRevenue() {
		return totalRevenue;
	}

	/**
	 * @param totalRevenue
	 *            the totalRevenue to set
	 */
	public void setTotalRevenue(float totalRevenue) {
		this.totalRevenue = totalRevenue;
	}

	public String getYield() {
		return yield;
	}

	public void setYield(String yield) {
		this.yield = yield;
	}

	/**
	 * @return the tradingTimes
	 */
	public int getTradingTimes() {
		return tradingTimes;
	}

	/**
	 * @param tradingTimes
	 *            the tradingTimes to set
	 */
	public void setTradingTimes(int tradingTimes) {
		this.tradingTimes = tradingTimes;
	}

	/**
	 * @return the odds
	 */
	public String getOdds() {
		return odds;
	}

	/**
	 * @param odds
	 *            the odds to set
	 */
	public void setOdds(String odds) {
		this.odds = odds;
	}

	public static StockExchange parse(String content) {
		StockExchange model;
		try {
			model = new StockExchange();
			JSONObject jsonObject = new JSONObject(content);
			// A missing or non-numeric key gives NaN from optDouble, which casts to a float NaN,
			// not 0.
			model.setTotalAsset((float) jsonObject.optDouble("totalAsset"));
			model.setHoldingRatio(jsonObject.optString("holdingRatio"));
			model.setTotalRevenue((float) jsonObject.optDouble("totalRevenue"));
			// Missing int keys give 0 and missing string keys give an empty string.
			model.setTradingTimes(jsonObject.optInt("tradingTimes"));
			model.setOdds(jsonObject.optString("odds"));
			model.setIsIronFans(jsonObject.optInt("isIronFans"));
			model.setYield(jsonObject.optString("yield"));
		} catch (Exception e) {
			// Reached when the content is not valid JSON; the fresh instance keeps every field at
			// its declared default, isIronFans 0 included.
			model = new StockExchange();
		}
		return model;
	}
}
