/*
 * Models one portfolio as Jackson fills it from JSON, on top of the id and name read through
 * Portfolio's getters. Annotated fields take JSON keys that differ from their Java names, such as
 * userName into uname, galvalinId into uid and creatorId into traderId, while the unannotated
 * fields bind by property name through their setters. Keys missing from the JSON leave the field
 * defaults in place, so an item parsed without figures reports net value 1.0, zero returns and
 * activated true. toPortfolioInfo then copies a subset of these fields into a new PortfolioInfo.
 */
package net.galvalin.android.entity;

import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class PortfolioItem extends Portfolio {
	/**
	 * The annotation string, not the Java field name, decides which JSON key is read, so renaming
	 * a field keeps its binding but changing the string does not.
	 */
	@JsonProperty("runDays")
	private int runDays;
	/**
	 * No annotation here: Jackson binds createdDate and activateDate through setCreatedDate and
	 * setActivateDate, so renaming those setters changes the JSON keys read.
	 */
	private long createdDate;
	private long activateDate;
	@JsonProperty("userName")
	private String uname;
	@JsonProperty("galvalinId")
	private String uid;
	@JsonProperty("totalPopularity")
	private int totalPopularity;
	@JsonProperty("portfolioIdea")
	private String portfolioIdea;

	@JsonProperty("followed")
	private int followed;

	/**
	 * JSON creatorId must be numeric to fit this int, while galvalinId above is kept as text.
	 */
	@JsonProperty("creatorId")
	private int traderId;
	@JsonProperty("creatorName")
	private String trader;

	/**
	 * checked, open, yieldType, vip, isShow and validityDate carry no annotation and bind by
	 * setter name as well; of these, only vip, isShow and validityDate reach PortfolioInfo.
	 */
	private boolean checked;

	/**
	 * Defaults to true, so an item whose JSON lacks this key counts as activated.
	 */
	private boolean activated = true;

	/**
	 * Starting values kept when the JSON omits a key: net value begins at 1.0 and the risk and
	 * return figures at 0.
	 */
	private float netValue = 1.0f;
	private float beta = 0;
	private float sharps = 0;
	private float drawDowns7 = 0;
	private float volas7 = 0;
	private float returnDaily = 0;
	private float returnWeek = 0;
	private float returnMonth = 0;
	private float returnTotal = 0;

	/**
	 * The default comes from Arrays.asList and is fixed-size: add or remove on it throws
	 * UnsupportedOperationException, while set works. A JSON industries key replaces the whole
	 * list through setIndustries.
	 */
	private List<String> industries = Arrays.asList(new String[] {"生物医药",
			"制造业" });

	public boolean isActivated() {
		return activated;
	}

	public void setActivated(boolean activated) {
		this.activated = activated;
	}

	public int getFollowed() {
		return followed;
	}

	public void setFollowed(int followed) {
		this.followed = followed;
	}

	public String getPortfolioIdea() {
		return portfolioIdea;
	}

	public void setPortfolioIdea(String portfolioIdea) {
		this.portfolioIdea = portfolioIdea;
	}

	public long getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(long createdDate) {
		this.createdDate = createdDate;
	}

	public long getActivateDate() {
		return activateDate;
	}

	public void setActivateDate(long activateDate) {
		this.activateDate = activateDate;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getTotalPopularity() {
		return totalPopularity;
	}

	public void setTotalPopularity(int totalPopularity) {
		this.totalPopularity = totalPopularity;
	}

	/**
	 * Returns one fixed text and never reads portfolioIdea, so it gives the same result whether or
	 * not an idea is set.
	 */
	public String getDefaultPortfolioIdea() {
		return "管理人暂无投资组合理念，在下方评论提醒TA吧。";
	}

	public int getRunDays() {
		return runDays;
	}

	public void setRunDays(int runDays) {
		this.runDays = runDays;
	}

	public float getNetValue() {
		return netValue;
	}

	public void setNetValue(float netValue) {
		this.netValue = netValue;
	}

	public float getBeta() {
		return beta;
	}

	public void setBeta(float beta) {
		this.beta = beta;
	}

	public float getSharps() {
		return sharps;
	}

	public void setSharps(float sharps) {
		this.sharps = sharps;
	}

	public float getDrawDowns7() {
		return drawDowns7;
	}

	public void setDrawDowns7(float drawDowns7) {
		this.drawDowns7 = drawDowns7;
	}

	public float getVolas7() {
		return volas7;
	}

	public void setVolas7(float volas7) {
		this.volas7 = volas7;
	}

	public float getReturnDaily() {
		return returnDaily;
	}

	public void setReturnDaily(float returnDaily) {
		this.returnDaily = returnDaily;
	}

	public float getReturnWeek() {
		return returnWeek;
	}

	public void setReturnWeek(float returnWeek) {
		this.returnWeek = returnWeek;
	}

	public float getReturnMonth() {
		return returnMonth;
	}

	public void setReturnMonth(float returnMonth) {
		this.returnMonth = returnMonth;
	}

	public float getReturnTotal() {
		return returnTotal;
	}

	public void setReturnTotal(float returnTotal) {
		this.returnTotal = returnTotal;
	}

	public List<String> getIndustries() {
		return industries;
	}

	public void setIndustries(List<String> industries) {
		this.industries = industries;
	}

	private int yieldType;

	public int getYieldType() {
		return yieldType;
	}

	public void setYieldType(int yieldType) {
		this.yieldType = yieldType;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	private int vip;

	public int getVip() {
		return vip;
	}

	public void setVip(int vip) {
		this.vip = vip;
	}

	private int isShow;

	public int getIsShow() {
		return isShow;
	}

	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}

	private long validityDate;

	public long getValidityDate() {
		return validityDate;
	}

	public void setValidityDate(long validityDate) {
		this.validityDate = validityDate;
	}

	private boolean open;

	public boolean isOpen() {
		return open;
	}

	public void setOpen(boolean open) {
		this.open = open;
	}

	public String getTrader() {
		return trader;
	}

	public void setTrader(String trader) {
		this.trader = trader;
	}

	public int getTraderId() {
		return traderId;
	}

	public void setTraderId(int traderId) {
		this.traderId = traderId;
	}

	/**
	 * Builds a fresh PortfolioInfo and passes the industries list as the same reference. runDays,
	 * checked, yieldType, open, trader and traderId are not set on the result.
	 */
	public PortfolioInfo toPortfolioInfo() {
		PortfolioInfo info = new PortfolioInfo();
		info.setPortfolioId(getPortfolioId());
		info.setPortfolioName(getPortfolioName());
		info.setPortfolioIdea(portfolioIdea);
		info.setIndustries(industries);
		info.setCreatedDate(createdDate);
		info.setActivateDate(activateDate);
		info.setTotalPopularity(totalPopularity);
		info.setNetValue(netValue);
		info.setReturnDaily(returnDaily);
		info.setReturnMonth(returnMonth);
		info.setReturnTotal(returnTotal);
		info.setReturnWeek(returnWeek);
		info.setDrawDowns7(drawDowns7);
		info.setVolas7(volas7);
		info.setSharps(sharps);
		info.setBeta(beta);
		info.setFollowed(followed);
		info.setActivated(activated);
		info.setUid(uid);
		info.setUname(uname);
		info.setVip(vip);
		info.setIsShow(isShow);
		info.setValidityDate(validityDate);
		return info;
	}
}
