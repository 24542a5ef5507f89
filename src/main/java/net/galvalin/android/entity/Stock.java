/*
 * Holds one stock's identity, quote, follow flag, list and chart data, and display state. It is
 * filled either by Jackson through the JsonProperty-mapped fields or by the two hand-written
 * parsers, json2Bean and parseStockSearch. json2Bean reads a full response envelope with a nested
 * stockInfo and priceInfo and builds a StockSnap from them, while parseStockSearch reads a flat
 * object with lenient lookups. Both parsers return a fresh empty Stock instead of throwing when
 * parsing fails. Some getters derive their values: the market id swaps exchange ids 1 and 2,
 * percent values are clamped at zero, and the followed flag doubles as a checked state.
 */
package net.galvalin.android.entity;

import org.codehaus.jackson.annotate.JsonProperty;
import org.json.JSONArray;
import org.json.JSONObject;

public class Stock extends BaseEntity {

    private int stockId;
    private int number;

    private String stockCode;
    private String fullStockCode;
    private String stockName;
    /**
     * Stored as an int so Jackson can fill it from the followed key; setChecked writes 1 or 0
     * here, and isChecked treats only 1 as checked, so any other value such as 2 reads as not
     * checked.
     */
    @JsonProperty("followed")
    private int followed; // 是否已关注 1-已关注 0-未关注

    private int tag;
    private float price;
    /**
     * Filled from the JSON key ratio; the raw value may be negative, but getPercent clamps it, so
     * -5 is reported as 0.
     */
    @JsonProperty("ratio")
    private int percent;
    @JsonProperty("halt_status")
    private int haltStatus;
    private float pxchgRatio;
    private float yieldRatio;
    @JsonProperty("status_text")
    private String exchangStatus;
    @JsonProperty("exchngId")
    private int exchangId = -1;
    @JsonProperty("is_vip")
    private int vip;

    /**
     * Jackson fills this from the stockPrice key, while json2Bean builds it from
     * stockInfo.priceInfo; it takes part in equals and hashCode through StockSnap's own equals and
     * hashCode.
     */
    @JsonProperty("stockPrice")
    private StockSnap stockSnap;
    @JsonProperty("industry")
    private String stockTag;
    @JsonProperty("is_shhk")
    private int shhk;
    @JsonProperty("is_financing")
    private int financing;

    private String dynamicName;
    private int dynamicType;
    private int dynamicRelationId;
    private int dynamicTime;
    private String dynamicContent;

    private int holdingNum;
    private int tradingNum;
    private int tradingNumNew;
    private int focuseNum;
    private int focuseNumNew;
    private int visitedCount;

    private int stockfocusid;
    private int adjustStatus;

    private String kchartLine;
    private String timeSharingplan;

    private int[] color;
    private boolean isDrawBg;

    /**
     * Kept rounded to two decimals by its setter, and clamped at zero only when read.
     */
    private float calculatePercent;

    private int stockCount;

    public String getTimeSharingplan() {

        return this.timeSharingplan;
    }

    public void setTimeSharingplan(String timeSharingplan) {

        this.timeSharingplan = timeSharingplan;
    }

    public String getKchartLine() {

        return this.kchartLine;
    }

    public void setKchartLine(String kchartLine) {

        this.kchartLine = kchartLine;
    }

    public int getMarketId() {

        // exchange ids 1 and 2 map to market ids 2 and 1
        if (exchangId == 1) {
            return 2;
        } else if (exchangId == 2) {
            return 1;
        }

        // Every other exchange id, including the initial -1, is returned unchanged, so for example
        // 3 stays 3.
        return exchangId;
    }

    /**
     * @return the adjustStatus
     */
    public int getAdjustStatus() {

        return adjustStatus;
    }

    /**
     * @param adjustStatus the adjustStatus to set
     */
    public void setAdjustStatus(int adjustStatus) {

        this.adjustStatus = adjustStatus;
    }

    public int getVip() {

        return vip;
    }

    public void setVip(int vip) {

        this.vip = vip;
    }

    public float getPxchgRatio() {

        return pxchgRatio;
    }

    public int getExchangId() {

        return exchangId;
    }

    public void setExchangId(int exchangId) {

        this.exchangId = exchangId;
    }

    public void setPxchgRatio(float pxchgRatio) {

        this.pxchgRatio = pxchgRatio;
    }

    public float getYieldRatio() {

        return yieldRatio;
    }

    public void setYieldRatio(float yieldRatio) {

        this.yieldRatio = yieldRatio;
    }

    /**
     * @return the haltStatus
     */
    public int getHaltStatus() {

        return haltStatus;
    }

    /**
     * @param haltStatus the haltStatus to set
     */
    public void setHaltStatus(int haltStatus) {

        this.haltStatus = haltStatus;
    }

    /**
     * @return the stockfocusid
     */
    public int getStockfocusid() {

        return stockfocusid;
    }

    /**
     * @param stockfocusid the stockfocusid to set
     */
    public void setStockfocusid(int stockfocusid) {

        this.stockfocusid = stockfocusid;
    }

    /**
     * @return the exchangStatus
     */
    public String getExchangStatus() {

        return exchangStatus;
    }

    /**
     * @param exchangStatus the exchangStatus to set
     */
    public void setExchangStatus(String exchangStatus) {

        this.exchangStatus = exchangStatus;
    }

    /**
     * @return the fullStockCode
     */
    public String getFullStockCode() {

        return fullStockCode;
    }

    /**
     * @param fullStockCode the fullStockCode to set
     */
    public void setFullStockCode(String fullStockCode) {

        this.fullStockCode = fullStockCode;
    }

    /**
     * Starts true, so a new Stock counts as expanded until setExpand(false) is called.
     */
    private boolean isExpand = true;

    public boolean isExpand() {

        return isExpand;
    }

    public void setExpand(boolean isExpand) {

        this.isExpand = isExpand;
    }

    /**
     * Overwrites whatever int the server sent in followed, so after this call only 1 or 0 remains.
     */
    public void setChecked(boolean isChecked) {

        this.followed = isChecked ? 1 : 0;
    }

    public boolean isChecked() {

        return followed == 1;
    }

    public String getStockTag() {

        return stockTag;
    }

    public void setStockTag(String stockTag) {

        this.stockTag = stockTag;
    }

    public int getPercent() {

        return percent < 0 ? 0 : percent;
    }

    public void setPercent(int percent) {

        this.percent = percent;
    }

    public int getTag() {

        return tag;
    }

    public void setTag(int tag) {

        this.tag = tag;
    }

    public float getPrice() {

        return price;
    }

    public void setPrice(float price) {

        this.price = price;
    }

    public int getFollowed() {

        return followed;
    }

    public void setFollowed(int followed) {

        this.followed = followed;
    }

    public int getNumber() {

        return number;
    }

    public void setNumber(int number) {

        this.number = number;
    }

    public int getStockId() {

        return stockId;
    }

    public void setStockId(int stockId) {

        this.stockId = stockId;
    }

    public String getStockCode() {

        return stockCode;
    }

    public void setStockCode(String stockCode) {

        this.stockCode = stockCode;
    }

    public String getStockName() {

        return stockName;
    }

    public void setStockName(String stockName) {

        this.stockName = stockName;
    }

    public int getFinancing() {

        return financing;
    }

    public void setFinancing(int financing) {

        this.financing = financing;
    }

    public int getShhk() {

        return shhk;
    }

    public void setShhk(int shhk) {

        this.shhk = shhk;
    }

    public int getDynamicType() {

        return dynamicType;
    }

    public void setDynamicType(int dynamicType) {

        this.dynamicType = dynamicType;
    }

    public int getDynamicRelationId() {

        return dynamicRelationId;
    }

    public void setDynamicRelationId(int dynamicRelationId) {

        this.dynamicRelationId = dynamicRelationId;
    }

    public String getDynamicName() {

        return dynamicName;
    }

    public void setDynamicName(String dynamicName) {

        this.dynamicName = dynamicName;
    }

    public String getDynamicContent() {

        return dynamicContent;
    }

    public void setDynamicContent(String dynamicContent) {

        this.dynamicContent = dynamicContent;
    }

    public int getDynamicTime() {

        return dynamicTime;
    }

    public void setDynamicTime(int dynamicTime) {

        this.dynamicTime = dynamicTime;
    }

    public StockSnap getStockSnap() {

        return stockSnap;
    }

    public void setStockSnap(StockSnap stockSnap) {

        this.stockSnap = stockSnap;
    }

    public int getHoldingNum() {

        return holdingNum;
    }

    public void setHoldingNum(int holdingNum) {

        this.holdingNum = holdingNum;
    }

    public int getTradingNum() {

        return tradingNum;
    }

    public void setTradingNum(int tradingNum) {

        this.tradingNum = tradingNum;
    }

    public int getTradingNumNew() {

        return tradingNumNew;
    }

    public void setTradingNumNew(int tradingNumNew) {

        this.tradingNumNew = tradingNumNew;
    }

    public int getFocuseNum() {

        return focuseNum;
    }

    public void setFocuseNum(int focuseNum) {

        this.focuseNum = focuseNum;
    }

    public int getFocuseNumNew() {

        return focuseNumNew;
    }

    public void setFocuseNumNew(int focuseNumNew) {

        this.focuseNumNew = focuseNumNew;
    }

    public int getVisitedCount() {

        return visitedCount;
    }

    public void setVisitedCount(int visitedCount) {

        this.visitedCount = visitedCount;
    }

    public int[] getColor() {

        return color;
    }

    public void setColor(int[] color) {

        this.color = color;
    }

    public boolean isDrawBg() {

        return isDrawBg;
    }

    public void setDrawBg(boolean isDrawBg) {

        this.isDrawBg = isDrawBg;
    }

    /**
     * @return the calculatePercent
     */
    public float getCalculatePercent() {

        // Negative values read as 0; others are rounded again to two decimals, so 3.14159 becomes
        // 314.159, rounds to 314 and comes back as 3.14. Math.round(float) returns an int, so a
        // value whose product with 100 exceeds the int range saturates at Integer.MAX_VALUE.
        return calculatePercent < 0 ? 0 : 1f * Math.round(calculatePercent * 100) / 100;
    }

    /**
     * @param calculatePercent the calculatePercent to set
     */
    public void setCalculatePercent(float calculatePercent) {

        // Rounds before storing, so -2.567 is stored as -2.57 (Math.round(-256.7) is -257), and
        // the getter still reports 0 for it.
        this.calculatePercent = 1f * Math.round(calculatePercent * 100) / 100;
    }

    public int getStockCount() {

        return stockCount;
    }

    public void setStockCount(int stockCount) {

        this.stockCount = stockCount;
    }

    /**
     * Parses the full detail response: code and message from the top level, then id, code, price
     * and name from data.stockInfo, the quote from stockInfo.priceInfo, an optional chart string
     * and finally data.followed. Every lookup except timeSharingplan uses a get method that throws
     * when the key is missing, so one absent key discards all fields read so far.
     */
    public static Stock json2Bean(String json) {

        Stock stock;
        try {
            stock = new Stock();
            JSONObject jsonObject = new JSONObject(json);

            stock.setCode(jsonObject.getInt("code"));
            stock.setMessage(jsonObject.getString("message"));

            JSONObject data = jsonObject.getJSONObject("data");
            JSONObject stockInfo = data.getJSONObject("stockInfo");

            stock.setStockId(stockInfo.getInt("stockId"));
            stock.setStockCode(stockInfo.getString("stockCode"));
            // The price arrives as a string; Float.valueOf accepts "12.5" but throws on an empty
            // or non-numeric string, which the catch below turns into an empty Stock.
            stock.setPrice(Float.valueOf(stockInfo.getString("price")));
            stock.setStockName(stockInfo.getString("stockName"));

            JSONObject priceJsonObject = stockInfo.getJSONObject("priceInfo");
            StockSnap stockSnap = new StockSnap();
            stockSnap.setSign(priceJsonObject.getString("sign"));
            stockSnap.setPxchg(Float.valueOf(priceJsonObject.getString("pxchg")));
            // Unlike the other quote fields, the ratio is passed on as the raw string without
            // parsing.
            stockSnap.setPxchgRatio(priceJsonObject.getString("pxchgratio"));
            stockSnap.setOpenpx(Float.valueOf(priceJsonObject.getString("openpx")));
            stockSnap.setHighpx(Float.valueOf(priceJsonObject.getString("highpx")));
            stockSnap.setLowpx(Float.valueOf(priceJsonObject.getString("lowpx")));
            stockSnap.setLastpx(Float.valueOf(priceJsonObject.getString("lastpx")));
            stockSnap.setPreclosepx(Float.valueOf(priceJsonObject.getString("preclosepx")));
            stockSnap.setVolume(Float.valueOf(priceJsonObject.getString("volume")));
            stockSnap.setValue(Float.valueOf(priceJsonObject.getString("value")));
            // ctime is read directly as a long rather than parsed from a string.
            stockSnap.setTime(priceJsonObject.getLong("ctime"));
            stock.setStockSnap(stockSnap);
            // The chart data is optional; when present it must be an object holding a string under
            // data, or the whole parse falls back.
            if (data.has("timeSharingplan")) {
                stock.setTimeSharingplan(data.getJSONObject("timeSharingplan").getString("data"));
            }
            // Read from data rather than stockInfo, and last, so a missing followed key still
            // throws after everything else has been set.
            stock.setFollowed(data.getInt("followed"));
        } catch (Exception e) {
            // The fallback also drops code and message, so callers see the BaseEntity defaults and
            // a zero stock id; the method never returns null.
            stock = new Stock();
        }

        return stock;
    }

    /**
     * Parses one search-result object. optInt and optString supply 0 and an empty string for
     * missing keys, so only input that is not a JSON object, such as null or malformed text,
     * reaches the fallback. dynamicNum lands in number and industry in stockTag.
     */
    public static Stock parseStockSearch(String json) {

        Stock stock = null;
        try {
            stock = new Stock();
            JSONObject jsonObject = new JSONObject(json);

            stock.setStockId(jsonObject.optInt("stockId"));
            stock.setStockName(jsonObject.optString("stockName"));
            stock.setStockCode(jsonObject.optString("stockCode"));
            stock.setFollowed(jsonObject.optInt("followed"));
            stock.setNumber(jsonObject.optInt("dynamicNum"));
            stock.setStockTag(jsonObject.optString("industry"));
            stock.setHaltStatus(jsonObject.optInt("halt_status"));
            stock.setFullStockCode(jsonObject.optString("fullStockCode"));
            // color stays null when the key is absent or not an array; each element goes through
            // optInt, so [3, "x", 7] becomes {3, 0, 7}.
            JSONArray colorArray = jsonObject.optJSONArray("color");
            if (colorArray != null) {
                int[] color = new int[colorArray.length()];
                for (int i = 0; i < colorArray.length(); i++) {
                    color[i] = colorArray.optInt(i);
                }
                stock.setColor(color);
            }
        } catch (Exception e) {
            stock = new Stock();
        }

        return stock;
    }

    /**
     * Combines the same four fields that equals compares, so equal stocks hash alike; price,
     * followed and all other fields are ignored.
     */
    @Override
    public int hashCode() {

        int result = 1;
        result = 31 * result + ((stockCode == null) ? 0 : stockCode.hashCode());
        result = 31 * result + stockId;
        result = 31 * result + ((stockName == null) ? 0 : stockName.hashCode());
        result = 31 * result + ((stockSnap == null) ? 0 : stockSnap.hashCode());
        return result;
    }

    /**
     * Two stocks are equal only when they are of the same class and have matching stockCode,
     * stockId, stockName and stockSnap, with null matching null. Stocks that differ only in
     * followed or price still count as equal, which affects list lookups such as contains and
     * remove. The BaseEntity code and message are not compared.
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Uses getClass rather than instanceof, so a subclass instance is never equal to a plain
        // Stock.
        if (getClass() != obj.getClass()) {
            return false;
        }
        Stock other = (Stock) obj;
        if (stockCode == null) {
            if (other.stockCode != null) {
                return false;
            }
        } else if (!stockCode.equals(other.stockCode)) {
            return false;
        }
        if (stockId != other.stockId) {
            return false;
        }
        if (stockName == null) {
            if (other.stockName != null) {
                return false;
            }
        } else if (!stockName.equals(other.stockName)) {
            return false;
        }
        if (stockSnap == null) {
            if (other.stockSnap != null) {
                return false;
            }
        } else if (!stockSnap.equals(other.stockSnap)) {
            return false;
        }
        return true;
    }

    /**
     * Prints only the four fields that equals compares.
     */
    @Override
    public String toString() {

        return "Stock [stockId=" + stockId + ", stockCode=" + stockCode + ", stockName=" + stockName + ", stockSnap="
                + stockSnap + "]";
    }
}
