package net.galvalin.android.entity;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

public class StockDetail extends BaseEntity {

	private Stock stockInfo;

	@JsonProperty("refreshInterval")
	private int interval;

	public Stock getStockInfo() {

		return stockInfo;
	}

	public void setStockInfo(Stock stockInfo) {

		this.stockInfo = stockInfo;
	}

	public int getInterval() {

		// A missing or zero refreshInterval reads as 5; negative values pass through unchanged.
		return interval == 0 ? 5 : interval;
	}

	public void setInterval(int interval) {

		this.interval = interval;
	}

	public static StockDetail parse(String jsonStr) {

		// Any exception yields an empty StockDetail, so the result is never null. A null from
		// JsonUtil.fromJson would throw at setCode and land in the same fallback.
		StockDetail result;
		try {
			CommonEntity commonEntity = CommonEntity.parse(jsonStr);
			result = JsonUtil.fromJson(commonEntity.getResponse(), StockDetail.class);
			result.setCode(commonEntity.getCode());
			result.setMessage(commonEntity.getMessage());
		} catch (Exception e) {
			result = new StockDetail();
		}
		return result;
	}

}
