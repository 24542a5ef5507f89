/*
 * Parses a holdings response into a user summary plus a list of StockHold rows. parse expects data
 * as an object holding userInfo and a holdings array; parse4Trade expects data to be the array
 * itself. Both return a fresh empty instance on any exception, dropping the code, message and rows
 * already read.
 */
package net.galvalin.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.json.JSONArray;
import org.json.JSONObject;

public class StockHoldList extends BaseEntity {

	/**
	 * Defaults are non-null so getters give a usable summary and an empty list when the response
	 * lacks those keys; the annotations name the same keys parse reads by hand.
	 */
	@JsonProperty("userInfo")
	private StockExchange stockExchange = new StockExchange();
	@JsonProperty("holdings")
	private List<StockHold> stockHolds = new ArrayList<StockHold>();

	/**
	 * @return the stockExchange
	 */
	public StockExchange getStockExchange() {
		return stockExchange;
	}

	/**
	 * @param stockExchange
	 *            the stockExchange to set
	 */
	public void setStockExchange(StockExchange stockExchange) {
		this.stockExchange = stockExchange;
	}

	/**
	 * @return the stockHolds
	 */
	public List<StockHold> getStockHolds() {
		return stockHolds;
	}

	/**
	 * @param stockHolds
	 *            the stockHolds to set
	 */
	public void setStockHolds(List<StockHold> stockHolds) {
		this.stockHolds = stockHolds;
	}

	public static StockHoldList parse(String content) {
		StockHoldList models;
		try {
			models = new StockHoldList();
			JSONObject jsonObject = new JSONObject(content);
			models.setCode(jsonObject.getInt("code"));
			models.setMessage(jsonObject.getString("message"));
			JSONObject jsonData = jsonObject.optJSONObject("data");
			if (jsonData != null) {
				JSONObject json = jsonData.optJSONObject("userInfo");
				if (json != null) {
					// StockExchange.parse catches its own errors, so this never stores null.
					models.setStockExchange(StockExchange.parse(json.toString()));
				}
				JSONArray array = jsonData.optJSONArray("holdings");
				if (array != null) {
					for (int i = 0, j = array.length(); i < j; i++) {
						// getJSONObject throws for a non-object element, which sends the whole
						// call to the fallback.
						JSONObject json1 = array.getJSONObject(i);
						models.stockHolds.add(StockHold.parse(json1.toString()));
					}
					return models;
				}
			}
		} catch (Exception e) {
			models = new StockHoldList();
		}
		return models;
	}

	public static StockHoldList parse4Trade(String content) {
		StockHoldList models;
		try {
			models = new StockHoldList();
			JSONObject jsonObject = new JSONObject(content);
			models.setCode(jsonObject.getInt("code"));
			models.setMessage(jsonObject.getString("message"));
			// Here data is the array of holdings with no userInfo, so the summary keeps its
			// default.
			JSONArray array = jsonObject.optJSONArray("data");
			if (array != null) {
				for (int i = 0, j = array.length(); i < j; i++) {
					JSONObject json1 = array.getJSONObject(i);
					models.stockHolds.add(StockHold.parse(json1.toString()));
				}
				return models;
			}
		} catch (Exception e) {
			models = new StockHoldList();
		}
		return models;
	}
}
