/*
 * Turns a JSON response body into a StockList carrying the response code and message plus a list
 * of Stock entries, using org.json rather than Jackson. The parse and parseStockList methods read
 * up to nine named arrays under "data" in a fixed order and build one Stock, with a StockSnap
 * price snapshot, per array element. They differ in how each stock's group is marked: parse
 * inserts a title-only Stock before each non-empty group in the same list, while parseStockList
 * keeps the list flat and appends the group name to section at the matching index.
 * parseStockSearchList reads "data" as a plain array and hands each element to
 * Stock.parseStockSearch.
 */
package net.galvalin.android.entity;

import java.util.ArrayList;

import net.galvalin.android.util.StringUtil;

import org.codehaus.jackson.annotate.JsonProperty;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each parser creates a fresh instance, so the list and section filled by one call are never
 * shared with another call's result.
 */
public class StockList extends BaseEntity {

	/**
	 * 行情数据
	 */
	@JsonProperty("data")
	private ArrayList<Stock> stockList;

	/**
	 * Returns the stored list itself, so changes the caller makes are visible through this object.
	 * The result may be null for the reasons given on the field.
	 */
	public ArrayList<Stock> getStockList() {
		return stockList;
	}

	/**
	 * Keeps the given reference rather than copying it, so the caller and this object share one
	 * list.
	 */
	public void setStockList(ArrayList<Stock> stockList) {
		this.stockList = stockList;
	}

	/**
	 * Filled only by parseStockList, which appends one group name per stock. When that method
	 * completes, section.get(i) names the group of getStockList().get(i). After parse or
	 * parseStockSearchList it stays empty.
	 */
	private ArrayList<String> section = new ArrayList<String>();
	



	/**
	 * Returns the live list, with no copy made; it is never null because the field is initialized
	 * at construction.
	 */
	public ArrayList<String> getSection() {
		return section;
	}

	//股票数据，每组前插入一个只带标题的Stock
	public static StockList parse(String responseBody) {
		// A StockList is returned even on failure: code and message keep whatever was set before a
		// JSONException, and the list stays null.
		StockList stockList = new StockList();
		try {
			// A body that is not a JSON object throws JSONException here, so the method returns an
			// instance with no code, message or list set.
			JSONObject jsonObjectAll = new JSONObject(responseBody);
			// Code and message are read with the strict getters, so a response missing either one
			// ends parsing before any stock is read.
			stockList.setCode(jsonObjectAll.getInt("code"));
			stockList.setMessage(jsonObjectAll.getString("message"));
			     // optJSONObject yields null, with no exception, when "data" is absent or is not
			     // an object; in that case the stock list is never set.
			     JSONObject jsonObject = jsonObjectAll.optJSONObject("data");   //获取数据的JsonObject
                 
			     // Rows from all groups collect here in the order the keys are read below; this
			     // list is published only at the end of the method.
			     ArrayList<Stock> stocks = new ArrayList<Stock>();

			     // A present "data" object that holds none of the known keys still produces an
			     // empty, non-null list.
			     if (jsonObject != null)
                 {


					// Each group is optional: optJSONArray returns null for a missing key, and the
					// length check skips empty arrays, so no title row is added for a group with
					// no stocks.
					JSONArray data_bought=jsonObject.optJSONArray("hot_bought_3days");  //3日热买股

					if(data_bought!= null && data_bought.length() >0)
					{
						// The title row is a Stock whose only field set is stockTag, placed right
						// before the group's stocks. For example, two bought items, no sold items
						// and one rise item give five rows: the bought title, two stocks, the rise
						// title, and one stock.
						Stock stockTag = new Stock();
						stockTag.setStockTag("3日热买股");
						stocks.add(stockTag);
						// Any missing required key in any element throws JSONException and
						// abandons every group, including those already parsed, because stocks is
						// never stored.
						for (int i = 0; i < data_bought.length(); i++) {
							Stock stock = new Stock();
							JSONObject item_bought = data_bought.getJSONObject(i);
							// getInt on org.json accepts numeric strings and truncates fractional
							// numbers; it throws JSONException when the key is missing or the
							// value is not numeric.
							stock.setStockId(item_bought.getInt("stockId"));
							stock.setStockCode(item_bought.getString("stockCode"));
							stock.setStockName(item_bought.getString("stockName"));
							stock.setDynamicType(item_bought.getInt("dynamicType"));
							stock.setDynamicRelationId(item_bought.getInt("dynamicRelationId"));
							stock.setDynamicTime(item_bought.getInt("dynamicTime"));
							// fullStockCode is optional; optString gives an empty string when it
							// is missing instead of throwing.
							stock.setFullStockCode(item_bought.optString("fullStockCode"));
							// The display text is the dynamicNum count passed through
							// StringUtil.formatNumberComma, with a group-specific suffix added.
							// The bought, sold, holding, discussion and search groups each build
							// this text; the trend, rise and fall groups leave dynamicContent
							// unset.
							stock.setDynamicContent(StringUtil.formatNumberComma(item_bought.getInt("dynamicNum")) + "人买入");


							// Each stock gets its own snapshot object built from the nested
							// "stockPrice" object, which is required.
							StockSnap stockSnap =new StockSnap();
							JSONObject item_bought_snap = item_bought.getJSONObject("stockPrice");
							stockSnap.setSign(item_bought_snap.getString("sign"));
							// lastpx is read as a string and converted with Float.valueOf. A
							// non-numeric value throws NumberFormatException, which the
							// JSONException catch below does not handle, so it reaches the caller.
							stockSnap.setLastpx(Float.valueOf(item_bought_snap.getString("lastpx")));
							stockSnap.setPxchgRatio(item_bought_snap.getString("pxchgratio"));

							stock.setStockSnap(stockSnap);
							stocks.add(stock);
						}
					}

					// Same steps as the bought group, with a different key, title and suffix; the
					// rows are appended after all bought rows.
					JSONArray data_sell=jsonObject.optJSONArray("hot_sell_3days");  //3日热卖股
					if( data_sell!= null && data_sell.length() >0)
					{
						Stock stockTag = new Stock();
						stockTag.setStockTag("3日热卖股");
						stocks.add(stockTag);
						for (int i = 0; i < data_sell.length(); i++) {
							Stock stock = new Stock();
							JSONObject item_sell = data_sell.getJSONObject(i);
							stock.setStockId(item_sell.getInt("stockId"));
							stock.setStockCode(item_sell.getString("stockCode"));
							stock.setStockName(item_sell.getString("stockName"));
							stock.setDynamicType(item_sell.getInt("dynamicType"));
							stock.setDynamicRelationId(item_sell.getInt("dynamicRelationId"));
							stock.setDynamicTime(item_sell.getInt("dynamicTime"));
							stock.setFullStockCode(item_sell.optString("fullStockCode"));
							stock.setDynamicContent(StringUtil.formatNumberComma(item_sell.getInt("dynamicNum")) + "人卖出");


							StockSnap stockSnap_sell =new StockSnap();
							JSONObject item_sell_snap = item_sell.getJSONObject("stockPrice");
							stockSnap_sell.setSign(item_sell_snap.getString("sign"));
							stockSnap_sell.setLastpx(Float.valueOf(item_sell_snap.getString("lastpx")));
							stockSnap_sell.setPxchgRatio(item_sell_snap.getString("pxchgratio"));

							stock.setStockSnap(stockSnap_sell);
							stocks.add(stock);
						}
					}

					// The key is spelled "hot_hoding_3days" and must match the server's spelling
					// exactly, or optJSONArray returns null and the group is silently skipped.
					JSONArray data_hold=jsonObject.optJSONArray("hot_hoding_3days");  //持仓热股
					if(data_hold!= null && data_hold.length() >0)
					{
						Stock stockTag = new Stock();
						stockTag.setStockTag("3日持仓热股");
						stocks.add(stockTag);
						for (int i = 0; i < data_hold.length(); i++) {
							Stock stock = new Stock();
							JSONObject item_hold = data_hold.getJSONObject(i);
							stock.setStockId(item_hold.getInt("stockId"));
							stock.setStockCode(item_hold.getString("stockCode"));
							stock.setStockName(item_hold.getString("stockName"));
							stock.setDynamicType(item_hold.getInt("dynamicType"));
							stock.setDynamicRelationId(item_hold.getInt("dynamicRelationId"));
							stock.setDynamicTime(item_hold.getInt("dynamicTime"));
							stock.setFullStockCode(item_hold.optString("fullStockCode"));
							stock.setDynamicContent(StringUtil.formatNumberComma(item_hold.getInt("dynamicNum")) + "人持仓");


							StockSnap stockSnap_hold =new StockSnap();
							JSONObject item_hold_snap = item_hold.getJSONObject("stockPrice");
							stockSnap_hold.setSign(item_hold_snap.getString("sign"));
							stockSnap_hold.setLastpx(Float.valueOf(item_hold_snap.getString("lastpx")));
							stockSnap_hold.setPxchgRatio(item_hold_snap.getString("pxchgratio"));

							stock.setStockSnap(stockSnap_hold);
							stocks.add(stock);
						}
					}


					// The title row reads 网友热论股, and parseStockList uses the same string as the
					// section name for this group.
					JSONArray data_discuss=jsonObject.optJSONArray("hot_discuss");  //网友热议股
					if(data_discuss!= null && data_discuss.length() >0)
					{
						Stock stockTag = new Stock();
						stockTag.setStockTag("网友热论股");
						stocks.add(stockTag);
						for (int i = 0; i < data_discuss.length(); i++) {
							Stock stock = new Stock();
							JSONObject item_discuss = data_discuss.getJSONObject(i);
							stock.setStockId(item_discuss.getInt("stockId"));
							stock.setStockCode(item_discuss.getString("stockCode"));
							stock.setStockName(item_discuss.getString("stockName"));
							stock.setDynamicType(item_discuss.getInt("dynamicType"));
							stock.setDynamicRelationId(item_discuss.getInt("dynamicRelationId"));
							stock.setDynamicTime(item_discuss.getInt("dynamicTime"));
							stock.setFullStockCode(item_discuss.optString("fullStockCode"));
							stock.setDynamicContent(StringUtil.formatNumberComma(item_discuss.getInt("dynamicNum")) + "新讨论");


							StockSnap stockSnap_discuss =new StockSnap();
							JSONObject item_discuss_snap = item_discuss.getJSONObject("stockPrice");
							stockSnap_discuss.setSign(item_discuss_snap.getString("sign"));
							stockSnap_discuss.setLastpx(Float.valueOf(item_discuss_snap.getString("lastpx")));
							stockSnap_discuss.setPxchgRatio(item_discuss_snap.getString("pxchgratio"));
							stock.setStockSnap(stockSnap_discuss);
							stocks.add(stock);
						}
					}


					JSONArray data_search=jsonObject.optJSONArray("hot_search");  //网友热搜股
					if(data_search!= null && data_search.length() >0)
					{
						Stock stockTag = new Stock();
						stockTag.setStockTag("网友热搜股");
						stocks.add(stockTag);
						for (int i = 0; i < data_search.length(); i++) {
							Stock stock = new Stock();
							JSONObject item_search = data_search.getJSONObject(i);
							stock.setStockId(item_search.getInt("stockId"));
							stock.setStockCode(item_search.getString("stockCode"));
							stock.setStockName(item_search.getString("stockName"));
							stock.setDynamicType(item_search.getInt("dynamicType"));
							stock.setDynamicRelationId(item_search.getInt("dynamicRelationId"));
							stock.setDynamicTime(item_search.getInt("dynamicTime"));
							stock.setFullStockCode(item_search.optString("fullStockCode"));
							stock.setDynamicContent(StringUtil.formatNumberComma(item_search.getInt("dynamicNum")) + "人搜索");


							StockSnap stockSnap_search =new StockSnap();
							JSONObject item_search_snap = item_search.getJSONObject("stockPrice");
							stockSnap_search.setSign(item_search_snap.getString("sign"));
							stockSnap_search.setLastpx(Float.valueOf(item_search_snap.getString("lastpx")));
							stockSnap_search.setPxchgRatio(item_search_snap.getString("pxchgratio"));
							stock.setStockSnap(stockSnap_search);
							stocks.add(stock);
						}
					}

					// The trend, rise, fall and deal groups set no count-based dynamicContent,
					// except that the deal group builds its own text further down.
					JSONArray data_price=jsonObject.optJSONArray("price_trend");  //价格走势榜
					if(data_price!= null && data_price.length() >0)
					{
						Stock stockTag = new Stock();
						stockTag.setStockTag("价格趋势榜");
						stocks.add(stockTag);
						for (int i = 0; i < data_price.length(); i++) {
							Stock stock = new Stock();
							JSONObject item_price = data_price.getJSONObject(i);
							stock.setStockId(item_price.getInt("stockId"));
							stock.setStockCode(item_price.getString("stockCode"));
							// Unlike the other groups, stockName here uses optString, so a missing
							// name becomes an empty string instead of aborting the whole parse.
							stock.setStockName(item_price.optString("stockName"));
							stock.setDynamicType(item_price.getInt("dynamicType"));
							stock.setDynamicRelationId(item_price.getInt("dynamicRelationId"));
							stock.setDynamicTime(item_price.getInt("dynamicTime"));
							stock.setFullStockCode(item_price.optString("fullStockCode"));


							StockSnap stockSnap_price =new StockSnap();
							JSONObject item_price_snap = item_price.getJSONObject("stockPrice");
							stockSnap_price.setSign(item_price_snap.getString("sign"));
							stockSnap_price.setLastpx(Float.valueOf(item_price_snap.getString("lastpx")));
							stockSnap_price.setPxchgRatio(item_price_snap.getString("pxchgratio"));
							stock.setStockSnap(stockSnap_price);
							stocks.add(stock);
						}
					}


					// This group and the three after it have no inline key comment; their titles
					// come only from the strings set on the tag rows.
					JSONArray data_deal=jsonObject.optJSONArray("deal_trend");
					if(data_deal!= null && data_deal.length() >0)
					{
						Stock stockTag = new Stock();
						stockTag.setStockTag("成交趋势榜");
						stocks.add(stockTag);
						for (int i = 0; i < data_deal.length(); i++) {
							Stock stock = new Stock();
							JSONObject item_deal = data_deal.getJSONObject(i);
							stock.setStockId(item_deal.getInt("stockId"));
							stock.setStockCode(item_deal.getString("stockCode"));
							stock.setStockName(item_deal.getString("stockName"));
							stock.setDynamicType(item_deal.getInt("dynamicType"));
							stock.setDynamicRelationId(item_deal.getInt("dynamicRelationId"));
							stock.setDynamicTime(item_deal.getInt("dynamicTime"));
							stock.setFullStockCode(item_deal.optString("fullStockCode"));


							StockSnap stockSnap_deal =new StockSnap();
							JSONObject item_deal_snap = item_deal.getJSONObject("stockPrice");
							stockSnap_deal.setSign(item_deal_snap.getString("sign"));
							stockSnap_deal.setLastpx(Float.valueOf(item_deal_snap.getString("lastpx")));
							stockSnap_deal.setPxchgRatio(item_deal_snap.getString("pxchgratio"));
							stock.setStockSnap(stockSnap_deal);
							stocks.add(stock);
						}
					}

					JSONArray data_rise=jsonObject.optJSONArray("rise");
					if(data_rise!= null && data_rise.length() >0)
					{
						Stock stockTag = new Stock();
						stockTag.setStockTag("涨幅榜");
						stocks.add(stockTag);
						for (int i = 0; i < data_rise.length(); i++) {
							Stock stock = new Stock();
							JSONObject item_rise = data_rise.getJSONObject(i);
							stock.setStockId(item_rise.getInt("stockId"));
							stock.setStockCode(item_rise.getString("stockCode"));
							stock.setStockName(item_rise.getString("stockName"));
							stock.setDynamicType(item_rise.getInt("dynamicType"));
							stock.setDynamicRelationId(item_rise.getInt("dynamicRelationId"));
							stock.setDynamicTime(item_rise.getInt("dynamicTime"));
							stock.setFullStockCode(item_rise.optString("fullStockCode"));


							StockSnap stockSnap_rise =new StockSnap();
							JSONObject item_rise_snap = item_rise.getJSONObject("stockPrice");
							stockSnap_rise.setSign(item_rise_snap.getString("sign"));
							stockSnap_rise.setLastpx(Float.valueOf(item_rise_snap.getString("lastpx")));
							stockSnap_rise.setPxchgRatio(item_rise_snap.getString("pxchgratio"));
							stock.setStockSnap(stockSnap_rise);
							stocks.add(stock);
						}
					}

					JSONArray data_fall=jsonObject.optJSONArray("fall");
					if(data_fall!= null && data_fall.length() >0)
					{
						Stock stockTag = new Stock();
						stockTag.setStockTag("跌幅榜");
						stocks.add(stockTag);
						for (int i = 0; i < data_fall.length(); i++) {
							Stock stock = new Stock();
							JSONObject item_fall = data_fall.getJSONObject(i);
							stock.setStockId(item_fall.getInt("stockId"));
							stock.setStockCode(item_fall.getString("stockCode"));
							stock.setStockName(item_fall.getString("stockName"));
							stock.setDynamicType(item_fall.getInt("dynamicType"));
							stock.setDynamicRelationId(item_fall.getInt("dynamicRelationId"));
							stock.setDynamicTime(item_fall.getInt("dynamicTime"));
							stock.setFullStockCode(item_fall.optString("fullStockCode"));


							StockSnap stockSnap_fall =new StockSnap();
							JSONObject item_fall_snap = item_fall.getJSONObject("stockPrice");
							stockSnap_fall.setSign(item_fall_snap.getString("sign"));
							stockSnap_fall.setLastpx(Float.valueOf(item_fall_snap.getString("lastpx")));
							stockSnap_fall.setPxchgRatio(item_fall_snap.getString("pxchgratio"));
							stock.setStockSnap(stockSnap_fall);
							stocks.add(stock);
						}
					}

					// The deal group is read last, so its rows always end the list when it is
					// present.
					JSONArray data_better_deal=jsonObject.optJSONArray("deal");
					if(data_better_deal!= null && data_better_deal.length() >0)
					{
						Stock stockTag = new Stock();
						stockTag.setStockTag("成交榜");
						stocks.add(stockTag);
						for (int i = 0; i < data_better_deal.length(); i++) {
							Stock stock = new Stock();
							JSONObject item_better_deal = data_better_deal.getJSONObject(i);
							stock.setStockId(item_better_deal.getInt("stockId"));
							stock.setStockCode(item_better_deal.getString("stockCode"));
							stock.setStockName(item_better_deal.getString("stockName"));
							stock.setDynamicType(item_better_deal.getInt("dynamicType"));
							stock.setDynamicRelationId(item_better_deal.getInt("dynamicRelationId"));
							stock.setDynamicTime(item_better_deal.getInt("dynamicTime"));
							stock.setFullStockCode(item_better_deal.optString("fullStockCode"));

							// dynamicNum is read as a double so that the threshold test and the
							// division below keep fractional values.
							Double temp_deal_num=item_better_deal.getDouble("dynamicNum");   //成交榜股 dynamicNum > 1000 按亿手显示

							// The value is compared after unboxing; exactly 1000 is not greater
							// than 1000, so it takes the 万手 branch.
							if(temp_deal_num> 1000)
							{

								// Values above 1000 are divided by 10000 before formatting and
								// shown with 亿手; for example, 25000 passes 2.5 to
								// StringUtil.formatPrice.
								stock.setDynamicContent(StringUtil.formatPrice(item_better_deal.getDouble("dynamicNum")/10000)+"亿手");
							}
							else {
								// Values up to 1000 are re-read with getInt, which truncates the
								// fraction, so 800.7 is shown as 800万手.
								stock.setDynamicContent(item_better_deal.getInt("dynamicNum") + "万手");
							}


							StockSnap stockSnap_better_deal =new StockSnap();
							JSONObject item_deal_snap = item_better_deal.getJSONObject("stockPrice");
							stockSnap_better_deal.setSign(item_deal_snap.getString("sign"));
							stockSnap_better_deal.setLastpx(Float.valueOf(item_deal_snap.getString("lastpx")));
							stockSnap_better_deal.setPxchgRatio(item_deal_snap.getString("pxchgratio"));
							stock.setStockSnap(stockSnap_better_deal);
							stocks.add(stock);
						}
					}

					// Storing the list only after every group has parsed means a caller sees
					// either the complete list or null, never a partial one.
					stockList.setStockList(stocks);
				

			}

		} catch (JSONException e) {
			// The exception is only printed; the partly filled instance is still returned, so
			// callers must check the code or the list for null.
			e.printStackTrace();
		}
		// Returned whether or not parsing succeeded.
		return stockList;
	}


	//股票数据，每只股票的分组名按顺序存入section
	public static StockList parseStockList(String responseBody,boolean isStockContentUp) {
		// Same reading order, required keys and failure behavior as parse, but no title rows are
		// created; group names go into section instead.
		StockList stockList = new StockList();
		try {
			JSONObject jsonObjectAll = new JSONObject(responseBody);
			stockList.setCode(jsonObjectAll.getInt("code"));
			stockList.setMessage(jsonObjectAll.getString("message"));
			JSONObject jsonObject = jsonObjectAll.optJSONObject("data");   //获取数据的JsonObject

			// No title rows are added here, so every element is a real stock, and its position
			// matches its entry in section.
			ArrayList<Stock> stocks = new ArrayList<Stock>();

			if (jsonObject != null)
			{


				// No header is added before the loop; each stock records its group name in section
				// as it is added.
				JSONArray data_bought=jsonObject.optJSONArray("hot_bought_3days");  //3日热买股

				if(data_bought!= null && data_bought.length() >0)
				{

					for (int i = 0; i < data_bought.length(); i++) {
						Stock stock = new Stock();
						JSONObject item_bought = data_bought.getJSONObject(i);
						stock.setStockId(item_bought.getInt("stockId"));
						stock.setStockCode(item_bought.getString("stockCode"));
						stock.setStockName(item_bought.getString("stockName"));
						stock.setDynamicType(item_bought.getInt("dynamicType"));
						stock.setDynamicRelationId(item_bought.getInt("dynamicRelationId"));
						stock.setDynamicTime(item_bought.getInt("dynamicTime"));
						stock.setFullStockCode(item_bought.optString("fullStockCode"));
						stock.setDynamicContent(StringUtil.formatNumberComma(item_bought.getInt("dynamicNum")) + "人买入");


						StockSnap stockSnap =new StockSnap();
						JSONObject item_bought_snap = item_bought.getJSONObject("stockPrice");
						stockSnap.setSign(item_bought_snap.getString("sign"));
						stockSnap.setLastpx(Float.valueOf(item_bought_snap.getString("lastpx")));
						stockSnap.setPxchgRatio(item_bought_snap.getString("pxchgratio"));

						stock.setStockSnap(stockSnap);

						// The section entry is appended right before the stock so the two lists
						// stay the same length. If a JSONException stops parsing, section keeps
						// the names already added while the stock list stays null.
						stockList.section.add("3日热买股");
						stocks.add(stock);
					}
				}

				// Sold stocks follow the bought stocks, so their section entries are contiguous;
				// for example, two bought and one sold stock give [3日热买股, 3日热买股, 3日热卖股].
				JSONArray data_sell=jsonObject.optJSONArray("hot_sell_3days");  //3日热卖股
				if( data_sell!= null && data_sell.length() >0)
				{

					for (int i = 0; i < data_sell.length(); i++) {
						Stock stock = new Stock();
						JSONObject item_sell = data_sell.getJSONObject(i);
						stock.setStockId(item_sell.getInt("stockId"));
						stock.setStockCode(item_sell.getString("stockCode"));
						stock.setStockName(item_sell.getString("stockName"));
						stock.setDynamicType(item_sell.getInt("dynamicType"));
						stock.setDynamicRelationId(item_sell.getInt("dynamicRelationId"));
						stock.setDynamicTime(item_sell.getInt("dynamicTime"));
						stock.setFullStockCode(item_sell.optString("fullStockCode"));
						stock.setDynamicContent(StringUtil.formatNumberComma(item_sell.getInt("dynamicNum")) + "人卖出");


						StockSnap stockSnap_sell =new StockSnap();
						JSONObject item_sell_snap = item_sell.getJSONObject("stockPrice");
						stockSnap_sell.setSign(item_sell_snap.getString("sign"));
						stockSnap_sell.setLastpx(Float.valueOf(item_sell_snap.getString("lastpx")));
						stockSnap_sell.setPxchgRatio(item_sell_snap.getString("pxchgratio"));

						stock.setStockSnap(stockSnap_sell);

						stockList.section.add("3日热卖股");
						stocks.add(stock);
					}
				}

				JSONArray data_hold=jsonObject.optJSONArray("hot_hoding_3days");  //持仓热股
				if(data_hold!= null && data_hold.length() >0)
				{

					for (int i = 0; i < data_hold.length(); i++) {
						Stock stock = new Stock();
						JSONObject item_hold = data_hold.getJSONObject(i);
						stock.setStockId(item_hold.getInt("stockId"));
						stock.setStockCode(item_hold.getString("stockCode"));
						stock.setStockName(item_hold.getString("stockName"));
						stock.setDynamicType(item_hold.getInt("dynamicType"));
						stock.setDynamicRelationId(item_hold.getInt("dynamicRelationId"));
						stock.setDynamicTime(item_hold.getInt("dynamicTime"));
						stock.setFullStockCode(item_hold.optString("fullStockCode"));
						stock.setDynamicContent(StringUtil.formatNumberComma(item_hold.getInt("dynamicNum")) + "人持仓");


						StockSnap stockSnap_hold =new StockSnap();
						JSONObject item_hold_snap = item_hold.getJSONObject("stockPrice");
						stockSnap_hold.setSign(item_hold_snap.getString("sign"));
						stockSnap_hold.setLastpx(Float.valueOf(item_hold_snap.getString("lastpx")));
						stockSnap_hold.setPxchgRatio(item_hold_snap.getString("pxchgratio"));

						stock.setStockSnap(stockSnap_hold);

						stockList.section.add("3日持仓热股");
						stocks.add(stock);
					}
				}


				JSONArray data_discuss=jsonObject.optJSONArray("hot_discuss");  //网友热议股
				if(data_discuss!= null && data_discuss.length() >0)
				{

					for (int i = 0; i < data_discuss.length(); i++) {
						Stock stock = new Stock();
						JSONObject item_discuss = data_discuss.getJSONObject(i);
						stock.setStockId(item_discuss.getInt("stockId"));
						stock.setStockCode(item_discuss.getString("stockCode"));
						stock.setStockName(item_discuss.getString("stockName"));
						stock.setDynamicType(item_discuss.getInt("dynamicType"));
						stock.setDynamicRelationId(item_discuss.getInt("dynamicRelationId"));
						stock.setDynamicTime(item_discuss.getInt("dynamicTime"));
						stock.setFullStockCode(item_discuss.optString("fullStockCode"));
						stock.setDynamicContent(StringUtil.formatNumberComma(item_discuss.getInt("dynamicNum")) + "新讨论");


						StockSnap stockSnap_discuss =new StockSnap();
						JSONObject item_discuss_snap = item_discuss.getJSONObject("stockPrice");
						stockSnap_discuss.setSign(item_discuss_snap.getString("sign"));
						stockSnap_discuss.setLastpx(Float.valueOf(item_discuss_snap.getString("lastpx")));
						stockSnap_discuss.setPxchgRatio(item_discuss_snap.getString("pxchgratio"));
						stock.setStockSnap(stockSnap_discuss);
						stockList.section.add("网友热论股");
						stocks.add(stock);

					}
				}


				JSONArray data_search=jsonObject.optJSONArray("hot_search");  //网友热搜股
				if(data_search!= null && data_search.length() >0)
				{

					for (int i = 0; i < data_search.length(); i++) {
						Stock stock = new Stock();
						JSONObject item_search = data_search.getJSONObject(i);
						stock.setStockId(item_search.getInt("stockId"));
						stock.setStockCode(item_search.getString("stockCode"));
						stock.setStockName(item_search.getString("stockName"));
						stock.setDynamicType(item_search.getInt("dynamicType"));
						stock.setDynamicRelationId(item_search.getInt("dynamicRelationId"));
						stock.setDynamicTime(item_search.getInt("dynamicTime"));
						stock.setFullStockCode(item_search.optString("fullStockCode"));
						stock.setDynamicContent(StringUtil.formatNumberComma(item_search.getInt("dynamicNum")) + "人搜索");


						StockSnap stockSnap_search =new StockSnap();
						JSONObject item_search_snap = item_search.getJSONObject("stockPrice");
						stockSnap_search.setSign(item_search_snap.getString("sign"));
						stockSnap_search.setLastpx(Float.valueOf(item_search_snap.getString("lastpx")));
						stockSnap_search.setPxchgRatio(item_search_snap.getString("pxchgratio"));
						stock.setStockSnap(stockSnap_search);
						stockList.section.add("网友热搜股");
						stocks.add(stock);
					}
				}

				JSONArray data_price=jsonObject.optJSONArray("price_trend");  //价格走势榜
				if(data_price!= null && data_price.length() >0)
				{

					for (int i = 0; i < data_price.length(); i++) {
						Stock stock = new Stock();
						JSONObject item_price = data_price.getJSONObject(i);
						stock.setStockId(item_price.getInt("stockId"));
						stock.setStockCode(item_price.getString("stockCode"));
						stock.setStockName(item_price.optString("stockName"));
						stock.setDynamicType(item_price.getInt("dynamicType"));
						stock.setDynamicRelationId(item_price.getInt("dynamicRelationId"));
						stock.setDynamicTime(item_price.getInt("dynamicTime"));
						stock.setFullStockCode(item_price.optString("fullStockCode"));


						StockSnap stockSnap_price =new StockSnap();
						JSONObject item_price_snap = item_price.getJSONObject("stockPrice");
						stockSnap_price.setSign(item_price_snap.getString("sign"));
						stockSnap_price.setLastpx(Float.valueOf(item_price_snap.getString("lastpx")));
						stockSnap_price.setPxchgRatio(item_price_snap.getString("pxchgratio"));
						stock.setStockSnap(stockSnap_price);


						// The flag changes only the section name for this group and the deal_trend
						// group: true gives 价格趋势榜, false gives 热门股. The stock data is the same
						// either way.
						if(isStockContentUp==true)
						{

							stockList.section.add("价格趋势榜");
						}
						else
					{
						stockList.section.add("热门股");
					}

						stocks.add(stock);
					}
				}


				JSONArray data_deal=jsonObject.optJSONArray("deal_trend");
				if(data_deal!= null && data_deal.length() >0)
				{

					for (int i = 0; i < data_deal.length(); i++) {
						Stock stock = new Stock();
						JSONObject item_deal = data_deal.getJSONObject(i);
						stock.setStockId(item_deal.getInt("stockId"));
						stock.setStockCode(item_deal.getString("stockCode"));
						stock.setStockName(item_deal.getString("stockName"));
						stock.setDynamicType(item_deal.getInt("dynamicType"));
						stock.setDynamicRelationId(item_deal.getInt("dynamicRelationId"));
						stock.setDynamicTime(item_deal.getInt("dynamicTime"));
						stock.setFullStockCode(item_deal.optString("fullStockCode"));


						StockSnap stockSnap_deal =new StockSnap();
						JSONObject item_deal_snap = item_deal.getJSONObject("stockPrice");
						stockSnap_deal.setSign(item_deal_snap.getString("sign"));
						stockSnap_deal.setLastpx(Float.valueOf(item_deal_snap.getString("lastpx")));
						stockSnap_deal.setPxchgRatio(item_deal_snap.getString("pxchgratio"));
						stock.setStockSnap(stockSnap_deal);

						// Follows the same pattern: true names the group 成交趋势榜, false names it
						// 行情股.
						if(isStockContentUp==true)
						{
							stockList.section.add("成交趋势榜");
						}
						else
						{
							stockList.section.add("行情股");
						}

						stocks.add(stock);
					}
				}

				JSONArray data_rise=jsonObject.optJSONArray("rise");
				if(data_rise!= null && data_rise.length() >0)
				{

					for (int i = 0; i < data_rise.length(); i++) {
						Stock stock = new Stock();
						JSONObject item_rise = data_rise.getJSONObject(i);
						stock.setStockId(item_rise.getInt("stockId"));
						stock.setStockCode(item_rise.getString("stockCode"));
						stock.setStockName(item_rise.getString("stockName"));
						stock.setDynamicType(item_rise.getInt("dynamicType"));
						stock.setDynamicRelationId(item_rise.getInt("dynamicRelationId"));
						stock.setDynamicTime(item_rise.getInt("dynamicTime"));
						stock.setFullStockCode(item_rise.optString("fullStockCode"));


						StockSnap stockSnap_rise =new StockSnap();
						JSONObject item_rise_snap = item_rise.getJSONObject("stockPrice");
						stockSnap_rise.setSign(item_rise_snap.getString("sign"));
						stockSnap_rise.setLastpx(Float.valueOf(item_rise_snap.getString("lastpx")));
						stockSnap_rise.setPxchgRatio(item_rise_snap.getString("pxchgratio"));
						stock.setStockSnap(stockSnap_rise);
						// The rise, fall and deal groups use fixed names regardless of
						// isStockContentUp.
						stockList.section.add("涨幅榜");
						stocks.add(stock);
					}
				}

				JSONArray data_fall=jsonObject.optJSONArray("fall");
				if(data_fall!= null && data_fall.length() >0)
				{

					for (int i = 0; i < data_fall.length(); i++) {
						Stock stock = new Stock();
						JSONObject item_fall = data_fall.getJSONObject(i);
						stock.setStockId(item_fall.getInt("stockId"));
						stock.setStockCode(item_fall.getString("stockCode"));
						stock.setStockName(item_fall.getString("stockName"));
						stock.setDynamicType(item_fall.getInt("dynamicType"));
						stock.setDynamicRelationId(item_fall.getInt("dynamicRelationId"));
						stock.setDynamicTime(item_fall.getInt("dynamicTime"));
						stock.setFullStockCode(item_fall.optString("fullStockCode"));


						StockSnap stockSnap_fall =new StockSnap();
						JSONObject item_fall_snap = item_fall.getJSONObject("stockPrice");
						stockSnap_fall.setSign(item_fall_snap.getString("sign"));
						stockSnap_fall.setLastpx(Float.valueOf(item_fall_snap.getString("lastpx")));
						stockSnap_fall.setPxchgRatio(item_fall_snap.getString("pxchgratio"));
						stock.setStockSnap(stockSnap_fall);

						stockList.section.add("跌幅榜");
						stocks.add(stock);
					}
				}

				JSONArray data_better_deal=jsonObject.optJSONArray("deal");
				if(data_better_deal!= null && data_better_deal.length() >0)
				{

					for (int i = 0; i < data_better_deal.length(); i++) {
						Stock stock = new Stock();
						JSONObject item_better_deal = data_better_deal.getJSONObject(i);
						stock.setStockId(item_better_deal.getInt("stockId"));
						stock.setStockCode(item_better_deal.getString("stockCode"));
						stock.setStockName(item_better_deal.getString("stockName"));
						stock.setDynamicType(item_better_deal.getInt("dynamicType"));
						stock.setDynamicRelationId(item_better_deal.getInt("dynamicRelationId"));
						stock.setDynamicTime(item_better_deal.getInt("dynamicTime"));
						stock.setFullStockCode(item_better_deal.optString("fullStockCode"));

						// Same threshold rule as in parse: values above 1000 are shown in 亿手 after
						// division by 10000; otherwise the truncated integer is shown with 万手.
						Double temp_deal_num=item_better_deal.getDouble("dynamicNum");   //成交榜股 dynamicNum > 1000 按亿手显示

						if(temp_deal_num> 1000)
						{

							stock.setDynamicContent(StringUtil.formatPrice(item_better_deal.getDouble("dynamicNum")/10000)+"亿手");
						}
						else {
							stock.setDynamicContent(item_better_deal.getInt("dynamicNum") + "万手");
						}


						StockSnap stockSnap_better_deal =new StockSnap();
						JSONObject item_deal_snap = item_better_deal.getJSONObject("stockPrice");
						stockSnap_better_deal.setSign(item_deal_snap.getString("sign"));
						stockSnap_better_deal.setLastpx(Float.valueOf(item_deal_snap.getString("lastpx")));
						stockSnap_better_deal.setPxchgRatio(item_deal_snap.getString("pxchgratio"));
						stock.setStockSnap(stockSnap_better_deal);
						stockList.section.add("成交榜");
						stocks.add(stock);
					}
				}

				// On success, the stock list and section have equal size, one name per stock.
				stockList.setStockList(stocks);


			}

		} catch (JSONException e) {
			// As in parse, only JSONException is caught; a NumberFormatException from a price
			// string still propagates to the caller.
			e.printStackTrace();
		}
		return stockList;
	}



	//股票搜索列表的数据
	public static StockList parseStockSearchList(String responseBody) {
		// Search results have no groups: "data" is expected to be an array of stock objects, and
		// section stays empty.
		StockList stockList = new StockList();
		try {
			JSONObject jsonObjectAll = new JSONObject(responseBody);
			stockList.setCode(jsonObjectAll.getInt("code"));
			stockList.setMessage(jsonObjectAll.getString("message"));
			// optJSONArray returns null when "data" is missing or is an object rather than an
			// array, so no list is stored in that case.
			JSONArray jsonObject = jsonObjectAll.optJSONArray("data");   //获取数据的JsonArray

			if (jsonObject != null) {

				// An empty "data" array still yields an empty, non-null list.
				ArrayList<Stock> stocks = new ArrayList<Stock>();

				for (int i = 0; i < jsonObject.length(); i++) {

					JSONObject json_item = jsonObject.getJSONObject(i);
					// Each element is serialized back to a string so that Stock.parseStockSearch
					// can parse it on its own terms.
					Stock stock = Stock.parseStockSearch(json_item.toString()) ;
					stocks.add(stock);

				}

				stockList.setStockList(stocks);
			}

		} catch (Exception e) {
			// Any exception, not only JSONException, discards everything, including code and
			// message already read, and replaces it with a blank instance, so callers cannot tell
			// a failed response from one with no data.
			stockList = new StockList();
		}
		// Never null, but the returned list may be null.
		return stockList;
	}

}
