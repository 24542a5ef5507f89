/*
 * Turns the ranking response into two parallel lists: groups holds one fixed label per section,
 * and childs holds that section's stocks at the same index. parseStockList reads code and message,
 * then walks data's arrays in a fixed order (hot_discuss, hot_search, price_trend, deal_trend,
 * rise, fall, deal). It appends a label and a list only for arrays that exist and are non-empty,
 * so a section's index depends on which earlier sections were present. Each entry becomes a Stock
 * with identity fields, a partial StockSnap and, for some sections, display text in
 * dynamicContent.
 */
package net.galvalin.android.entity;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockGroupListResp extends BaseEntity {

    /**
     * Created empty and returned live by getGroups, which is how parseStockList appends to it; it
     * must stay the same length as childs, so that index i in both lists describes one section.
     */
    private List<String> groups = new ArrayList<String>();
    /**
     * Holds one list per label in groups, in the same order; it never holds an empty list, because
     * empty arrays are skipped.
     */
    private List<List<Stock>> childs = new ArrayList<List<Stock>>();

    public List<String> getGroups() {

        return groups;
    }

    public List<List<Stock>> getChilds() {

        return childs;
    }

    /**
     * Returns a non-null object: missing data gives empty lists, and a JSONException is printed
     * while the partly built response is returned. Other exceptions are not caught and reach the
     * caller, such as the NumberFormatException that Float.valueOf throws on a non-numeric lastpx.
     */
    public static StockGroupListResp parseStockList(String json, boolean isOthers) {

        StockGroupListResp stockGroupListResp = null;
        try {
            stockGroupListResp = new StockGroupListResp();
            JSONObject jsonObject = new JSONObject(json);

            // code and message are required; if either is missing, the catch returns an object
            // with the default code and empty lists.
            stockGroupListResp.setCode(jsonObject.getInt("code"));
            stockGroupListResp.setMessage(jsonObject.getString("message"));

            // data is optional; when it is absent or not an object, the response carries only code
            // and message.
            JSONObject data = jsonObject.optJSONObject("data");

            if (data != null) {

                JSONArray hotDiscuss = data.optJSONArray("hot_discuss");
                if (hotDiscuss != null && hotDiscuss.length() > 0) {
                    List<Stock> stockList = new ArrayList<Stock>();
                    for (int i = 0; i < hotDiscuss.length(); i++) {
                        Stock stock = new Stock();
                        // getJSONObject throws if an element is not an object, which abandons this
                        // section and every later one while keeping the sections already added.
                        JSONObject jsonObj = hotDiscuss.getJSONObject(i);

                        // stockId, stockCode, stockName, the three dynamic fields and stockPrice
                        // are required for each entry, while fullStockCode falls back to an empty
                        // string.
                        stock.setStockId(jsonObj.getInt("stockId"));
                        stock.setStockCode(jsonObj.getString("stockCode"));
                        stock.setStockName(jsonObj.getString("stockName"));
                        stock.setDynamicType(jsonObj.getInt("dynamicType"));
                        stock.setDynamicRelationId(jsonObj.getInt("dynamicRelationId"));
                        stock.setDynamicTime(jsonObj.getInt("dynamicTime"));
                        stock.setFullStockCode(jsonObj.optString("fullStockCode"));
                        // dynamicNum is formatted by StringUtil.formatNumberComma, and a fixed
                        // suffix is appended to the result.
                        stock.setDynamicContent(StringUtil.formatNumberComma(jsonObj.getInt("dynamicNum")) + "新讨论");

                        // Only sign, lastpx and the ratio string are filled, so the other
                        // StockSnap fields keep their defaults.
                        StockSnap stockSnap = new StockSnap();
                        JSONObject priceJsonObj = jsonObj.getJSONObject("stockPrice");
                        stockSnap.setSign(priceJsonObj.getString("sign"));
                        stockSnap.setLastpx(Float.valueOf(priceJsonObj.getString("lastpx")));
                        stockSnap.setPxchgRatio(priceJsonObj.getString("pxchgratio"));
                        stock.setStockSnap(stockSnap);

                        stockList.add(stock);
                    }
                    // The label and the list are added together after the loop, so a failure
                    // mid-loop adds neither and the two lists stay aligned.
                    stockGroupListResp.getGroups().add("网友热论股");
                    stockGroupListResp.getChilds().add(stockList);
                }

                // Parsed like hot_discuss, apart from its label and the suffix on dynamicContent.
                JSONArray hotSearch = data.optJSONArray("hot_search");
                if (hotSearch != null && hotSearch.length() > 0) {
                    List<Stock> stockList = new ArrayList<Stock>();
                    for (int i = 0; i < hotSearch.length(); i++) {
                        Stock stock = new Stock();
                        JSONObject jsonObj = hotSearch.getJSONObject(i);

                        stock.setStockId(jsonObj.getInt("stockId"));
                        stock.setStockCode(jsonObj.getString("stockCode"));
                        stock.setStockName(jsonObj.getString("stockName"));
                        stock.setDynamicType(jsonObj.getInt("dynamicType"));
                        stock.setDynamicRelationId(jsonObj.getInt("dynamicRelationId"));
                        stock.setDynamicTime(jsonObj.getInt("dynamicTime"));
                        stock.setFullStockCode(jsonObj.optString("fullStockCode"));
                        stock.setDynamicContent(StringUtil.formatNumberComma(jsonObj.getInt("dynamicNum")) + "人搜索");

                        StockSnap stockSnap = new StockSnap();
                        JSONObject priceJsonObj = jsonObj.getJSONObject("stockPrice");
                        stockSnap.setSign(priceJsonObj.getString("sign"));
                        stockSnap.setLastpx(Float.valueOf(priceJsonObj.getString("lastpx")));
                        stockSnap.setPxchgRatio(priceJsonObj.getString("pxchgratio"));
                        stock.setStockSnap(stockSnap);

                        stockList.add(stock);
                    }
                    stockGroupListResp.getGroups().add("网友热搜股");
                    stockGroupListResp.getChilds().add(stockList);
                }

                JSONArray priceTrend = data.optJSONArray("price_trend");
                if (priceTrend != null && priceTrend.length() > 0) {
                    List<Stock> stockList = new ArrayList<Stock>();
                    for (int i = 0; i < priceTrend.length(); i++) {
                        Stock stock = new Stock();
                        JSONObject jsonObj = priceTrend.getJSONObject(i);

                        stock.setStockId(jsonObj.getInt("stockId"));
                        stock.setStockCode(jsonObj.getString("stockCode"));
                        // In this section stockName is optional and becomes an empty string when
                        // missing, unlike in the other sections.
                        stock.setStockName(jsonObj.optString("stockName"));
                        stock.setDynamicType(jsonObj.getInt("dynamicType"));
                        stock.setDynamicRelationId(jsonObj.getInt("dynamicRelationId"));
                        stock.setDynamicTime(jsonObj.getInt("dynamicTime"));
                        stock.setFullStockCode(jsonObj.optString("fullStockCode"));

                        // This section and the next three set no dynamicContent, so it stays null
                        // for their stocks.
                        StockSnap stockSnap = new StockSnap();
                        JSONObject priceJsonObj = jsonObj.getJSONObject("stockPrice");
                        stockSnap.setSign(priceJsonObj.getString("sign"));
                        stockSnap.setLastpx(Float.valueOf(priceJsonObj.getString("lastpx")));
                        stockSnap.setPxchgRatio(priceJsonObj.getString("pxchgratio"));
                        stock.setStockSnap(stockSnap);

                        stockList.add(stock);
                    }
                    stockGroupListResp.getGroups().add("价格趋势榜");
                    stockGroupListResp.getChilds().add(stockList);
                }
                
                JSONArray dealTrend = data.optJSONArray("deal_trend");
                if (dealTrend != null && dealTrend.length() > 0) {
                    List<Stock> stockList = new ArrayList<Stock>();
                    for (int i = 0; i < dealTrend.length(); i++) {
                        Stock stock = new Stock();
                        JSONObject jsonObj = dealTrend.getJSONObject(i);

                        stock.setStockId(jsonObj.getInt("stockId"));
                        stock.setStockCode(jsonObj.getString("stockCode"));
                        stock.setStockName(jsonObj.getString("stockName"));
                        stock.setDynamicType(jsonObj.getInt("dynamicType"));
                        stock.setDynamicRelationId(jsonObj.getInt("dynamicRelationId"));
                        stock.setDynamicTime(jsonObj.getInt("dynamicTime"));
                        stock.setFullStockCode(jsonObj.optString("fullStockCode"));

                        StockSnap stockSnap = new StockSnap();
                        JSONObject priceJsonObj = jsonObj.getJSONObject("stockPrice");
                        stockSnap.setSign(priceJsonObj.getString("sign"));
                        stockSnap.setLastpx(Float.valueOf(priceJsonObj.getString("lastpx")));
                        stockSnap.setPxchgRatio(priceJsonObj.getString("pxchgratio"));
                        stock.setStockSnap(stockSnap);

                        stockList.add(stock);
                    }
                    stockGroupListResp.getGroups().add("成交趋势榜");
                    stockGroupListResp.getChilds().add(stockList);
                }

                JSONArray rise = data.optJSONArray("rise");
                if (rise != null && rise.length() > 0) {
                    List<Stock> stockList = new ArrayList<Stock>();
                    for (int i = 0; i < rise.length(); i++) {
                        Stock stock = new Stock();
                        JSONObject jsonObj = rise.getJSONObject(i);

                        stock.setStockId(jsonObj.getInt("stockId"));
                        stock.setStockCode(jsonObj.getString("stockCode"));
                        stock.setStockName(jsonObj.getString("stockName"));
                        stock.setDynamicType(jsonObj.getInt("dynamicType"));
                        stock.setDynamicRelationId(jsonObj.getInt("dynamicRelationId"));
                        stock.setDynamicTime(jsonObj.getInt("dynamicTime"));
                        stock.setFullStockCode(jsonObj.optString("fullStockCode"));

                        StockSnap stockSnap = new StockSnap();
                        JSONObject priceJsonObj = jsonObj.getJSONObject("stockPrice");
                        stockSnap.setSign(priceJsonObj.getString("sign"));
                        stockSnap.setLastpx(Float.valueOf(priceJsonObj.getString("lastpx")));
                        stockSnap.setPxchgRatio(priceJsonObj.getString("pxchgratio"));
                        stock.setStockSnap(stockSnap);

                        stockList.add(stock);
                    }
                    stockGroupListResp.getGroups().add("涨幅榜");
                    stockGroupListResp.getChilds().add(stockList);
                }

                JSONArray fall = data.optJSONArray("fall");
                if (fall != null && fall.length() > 0) {
                    List<Stock> stockList = new ArrayList<Stock>();
                    for (int i = 0; i < fall.length(); i++) {
                        Stock stock = new Stock();
                        JSONObject jsonObj = fall.getJSONObject(i);

                        stock.setStockId(jsonObj.getInt("stockId"));
                        stock.setStockCode(jsonObj.getString("stockCode"));
                        stock.setStockName(jsonObj.getString("stockName"));
                        stock.setDynamicType(jsonObj.getInt("dynamicType"));
                        stock.setDynamicRelationId(jsonObj.getInt("dynamicRelationId"));
                        stock.setDynamicTime(jsonObj.getInt("dynamicTime"));
                        stock.setFullStockCode(jsonObj.optString("fullStockCode"));

                        StockSnap stockSnap = new StockSnap();
                        JSONObject priceJsonObj = jsonObj.getJSONObject("stockPrice");
                        stockSnap.setSign(priceJsonObj.getString("sign"));
                        stockSnap.setLastpx(Float.valueOf(priceJsonObj.getString("lastpx")));
                        stockSnap.setPxchgRatio(priceJsonObj.getString("pxchgratio"));
                        stock.setStockSnap(stockSnap);

                        stockList.add(stock);
                    }
                    stockGroupListResp.getGroups().add("跌幅榜");
                    stockGroupListResp.getChilds().add(stockList);
                }
               
                // The deal section is checked last, so its label, when present, is always the
                // final entry in groups.
                JSONArray dealArray = data.optJSONArray("deal");
                if (dealArray != null && dealArray.length() > 0) {
                    List<Stock> stockList = new ArrayList<Stock>();
                    for (int i = 0; i < dealArray.length(); i++) {
                        Stock stock = new Stock();
                        JSONObject jsonObj = dealArray.getJSONObject(i);

                        stock.setStockId(jsonObj.getInt("stockId"));
                        stock.setStockCode(jsonObj.getString("stockCode"));
                        stock.setStockName(jsonObj.getString("stockName"));
                        stock.setDynamicType(jsonObj.getInt("dynamicType"));
                        stock.setDynamicRelationId(jsonObj.getInt("dynamicRelationId"));
                        stock.setDynamicTime(jsonObj.getInt("dynamicTime"));
                        stock.setFullStockCode(jsonObj.optString("fullStockCode"));
                        // Values above 1000 are divided by 10000 and formatted by
                        // StringUtil.formatPrice with one suffix; others are read with getInt,
                        // which drops any fraction, and get another suffix. For example, 25000
                        // reaches formatPrice as 2.5, while 1000 and 800.7 show as 1000 and 800.
                        stock.setDynamicContent(jsonObj.getDouble("dynamicNum") > 1000 ? StringUtil.formatPrice(jsonObj.getDouble("dynamicNum") / 10000) + "亿手"
                                : jsonObj.getInt("dynamicNum") + "万手");

                        StockSnap stockSnap = new StockSnap();
                        JSONObject priceJsonObj = jsonObj.getJSONObject("stockPrice");
                        stockSnap.setSign(priceJsonObj.getString("sign"));
                        stockSnap.setLastpx(Float.valueOf(priceJsonObj.getString("lastpx")));
                        stockSnap.setPxchgRatio(priceJsonObj.getString("pxchgratio"));
                        stock.setStockSnap(stockSnap);

                        stockList.add(stock);
                    }
                    stockGroupListResp.getGroups().add("成交榜");
                    stockGroupListResp.getChilds().add(stockList);
                }
            }

        } catch (JSONException e) {
            // Only the stack trace is printed; the caller gets back any sections completed before
            // the failure, with no error flag of its own.
            e.printStackTrace();
        }

        return stockGroupListResp;
    }
}
