package net.galvalin.android.entity;

import org.json.JSONObject;

/**
 * 盈利榜
 */
public class ProfitRank extends BaseEntity {
	/**
	 * expand is never read from JSON; it starts false and changes only through setExpand.
	 */
	private boolean expand;//是否展开
	private String yield;
	/**
	 * These defaults for uid, uname, ugender, follow and popular stay only on instances not built
	 * by parse. parse overwrites each one with "" or 0 when its key is missing.
	 */
	private String uid = "208791";
	private String uname = "demo";
	private String ugender = "男";

	/**
	 * Kept as the raw string from "is_followed", not as a boolean.
	 */
	private String follow = "unfollow";
	private int popular = 3000;
	private String exchangRatioText;//交易量比
	private float exchangRatio;
	private String victoryText;//成功率
	private float victoryRatio;
	private String shapRatioText;//夏普系数
	private float shapRatio;
	private String volume;//交易额
	private String profit;//获益比例
	private String fluctuateRatio;//波动率
	private int isIronFans = 0;

	public int getIsIronFans() {
		return isIronFans;
	}

	public void setIsIronFans(int isIronFans) {
		this.isIronFans = isIronFans;
	}

	public String getYield() {
		return yield;
	}

	public void setYield(String yield) {
		this.yield = yield;
	}

	/**
	 * @return the uid
	 */
	public String getUid() {
		return uid;
	}

	/**
	 * @param uid
	 *            the uid to set
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getUgender() {
		return ugender;
	}

	public void setUgender(String ugender) {
		this.ugender = ugender;
	}

	public int getPopular() {
		return popular;
	}

	public void setPopular(int popular) {
		this.popular = popular;
	}

	public boolean isExpand() {
		return expand;
	}

	public void setExpand(boolean expand) {
		this.expand = expand;
	}

	public String getFollow() {
		return follow;
	}

	public void setFollow(String follow) {
		this.follow = follow;
	}

	/**
	 * @return the exchangRatioText
	 */
	public String getExchangRatioText() {
		return exchangRatioText;
	}

	/**
	 * @param exchangRatioText
	 *            the exchangRatioText to set
	 */
	public void setExchangRatioText(String exchangRatioText) {
		this.exchangRatioText = exchangRatioText;
	}

	/**
	 * @return the exchangRatio
	 */
	public float getExchangRatio() {
		return exchangRatio;
	}

	/**
	 * @param exchangRatio
	 *            the exchangRatio to set
	 */
	public void setExchangRatio(float exchangRatio) {
		this.exchangRatio = exchangRatio;
	}

	/**
	 * @return the victoryText
	 */
	public String getVictoryText() {
		return victoryText;
	}

	/**
	 * @param victoryText
	 *            the victoryText to set
	 */
	public void setVictoryText(String victoryText) {
		this.victoryText = victoryText;
	}

	/**
	 * @return the victoryRatio
	 */
	public float getVictoryRatio() {
		return victoryRatio;
	}

	/**
	 * @param victoryRatio
	 *            the victoryRatio to set
	 */
	public void setVictoryRatio(float victoryRatio) {
		this.victoryRatio = victoryRatio;
	}

	/**
	 * @return the shapRatioText
	 */
	public String getShapRatioText() {
		return shapRatioText;
	}

	/**
	 * @param shapRatioText
	 *            the shapRatioText to set
	 */
	public void setShapRatioText(String shapRatioText) {
		this.shapRatioText = shapRatioText;
	}

	/**
	 * @return the shapRatio
	 */
	public float getShapRatio() {
		return shapRatio;
	}

	/**
	 * @param shapRatio
	 *            the shapRatio to set
	 */
	public void setShapRatio(float shapRatio) {
		this.shapRatio = shapRatio;
	}

	/**
	 * @return the volume
	 */
	public String getVolume() {
		return volume;
	}

	/**
	 * @param volume
	 *            the volume to set
	 */
	public void setVolume(String volume) {
		this.volume = volume;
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
	 * @return the fluctuateRatio
	 */
	public String getFluctuateRatio() {
		return fluctuateRatio;
	}

	/**
	 * @param fluctuateRatio
	 *            the fluctuateRatio to set
	 */
	public void setFluctuate(String fluctuateRatio) {
		this.fluctuateRatio = fluctuateRatio;
	}

	/**
	 * Builds one entry from a single list element. Missing keys never throw: optString gives "",
	 * optInt gives 0 and optDouble gives NaN, which the float casts keep. Only malformed JSON
	 * throws, and that reaches the caller.
	 */
	public static ProfitRank parse(String content) throws Exception {
		ProfitRank model = new ProfitRank();
		JSONObject resp = new JSONObject(content);
		model.setUid(resp.optString("uid"));
		model.setUname(resp.optString("uName"));
		// popular is filled from "num".
		model.setPopular(resp.optInt("num"));
		model.setUgender(resp.optString("uSex"));
		model.setFollow(resp.optString("is_followed"));
		model.setYield(resp.optString("yield"));
		// The ratios and their texts come from separate keys, such as tradingNumRatio and
		// tradingNumStr; neither is derived from the other.
		model.setExchangRatio((float) resp.optDouble("tradingNumRatio"));
		model.setVictoryRatio((float) resp.optDouble("profitRatio"));
		model.setShapRatio((float) resp.optDouble("sharpRatio"));
		model.setExchangRatioText(resp.optString("tradingNumStr"));
		// Key names differ from field names here. victoryText reads "profitPer", profit reads
		// "profitRatioAvg" and fluctuateRatio reads "waveMotion" through setFluctuate.
		model.setVictoryText(resp.optString("profitPer"));
		model.setShapRatioText(resp.optString("sharp"));
		model.setVolume(resp.optString("tradingNum"));
		model.setProfit(resp.optString("profitRatioAvg"));
		model.setFluctuate(resp.optString("waveMotion"));
		model.setIsIronFans(resp.optInt("isIronFans"));
		return model;
	}
}
