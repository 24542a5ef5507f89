/*
 * Holds index snapshots, stock and portfolio lists, a mood index, a trading signal and two
 * timestamps, all mapped by Jackson from the data part of a server reply. parse fills it in one
 * pass, and clear empties two of the lists for reuse.
 */
package net.galvalin.android.entity;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

public class Focused extends BaseEntity {

	@JsonProperty("idxInfos")
	private List<StockSnap> stockSnapList = new ArrayList<StockSnap>();

	@JsonProperty("stock_list")
	private List<Stock> stockList = new ArrayList<Stock>();
	
	@JsonProperty("profolio_list")
	private List<Stock> portfolioList = new ArrayList<Stock>();


	@JsonProperty("moodindex")
	private MoodIndex moodIndex;

	/**
	 * Jackson matches these keys character for character, so the annotation strings must stay
	 * exactly as written for updateTime and timeStamp to load.
	 */
	@JsonProperty("next_upadte")
	private long updateTime;

	@JsonProperty("current_upadte")
	private long timeStamp;

	@JsonProperty("signal")
	private TradingSignal signal;

	public TradingSignal getSignal() {
		return signal;
	}

	public List<StockSnap> getStockSnapList() {
		return stockSnapList;
	}

	public MoodIndex getMoodIndex() {
		return moodIndex;
	}

	/**
	 * Returns the stored value times 1000, so 1500000000 becomes 1500000000000, while setTimeStamp
	 * stores its argument unchanged. Feeding a getter result back through the setter therefore
	 * scales it twice; getUpdateTime works the same way.
	 */
	public long getTimeStamp() {
		return timeStamp * 1000;
	}

	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public long getUpdateTime() {
		return updateTime * 1000;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public void setMoodIndex(MoodIndex moodIndex) {
		this.moodIndex = moodIndex;
	}

	public List<Stock> getPortfolioList() {
		return portfolioList;
	}

	public void setPortfolioList(List<Stock> portfolioList) {
		this.portfolioList = portfolioList;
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

	/**
	 * Empties stockList and stockSnapList in place; portfolioList and the other fields keep their
	 * values.
	 */
	public void clear() {
		stockList.clear();
		stockSnapList.clear();

	}

	/**
	 * Takes the same two-step route as the other enveloped entities: CommonEntity splits the
	 * reply, Jackson maps data, then code and message are copied. Any exception yields an empty
	 * Focused whose lists are empty rather than null.
	 */
	public static Focused parse(String s) {
		Focused focused;
		try {
			CommonEntity entity = CommonEntity.parse(s);
			focused = JsonUtil.fromJson(entity.getResponse(), Focused.class);
			focused.setCode(entity.getCode());
			focused.setMessage(entity.getMessage());
		} catch (Exception e) {
			focused = new Focused();
		}
		return focused;
	}

}
