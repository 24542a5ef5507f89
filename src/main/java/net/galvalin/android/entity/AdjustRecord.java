/*
 * Carries one position-adjustment record for a stock: trade status, direction, contribution, old
 * and new position and share counts, and price. It has no parsing method and no logic beyond
 * accessors. Several fields start with set values (stock 474 with its name and codes, 20.00% to
 * 10.00%, 1000 to 500 shares, price 40), and the getters return those values until a setter or
 * deserialization replaces them.
 */
package net.galvalin.android.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 调仓记录
 */
public class AdjustRecord extends BaseEntity {
    /**
     * 交易状态，0：未成交；1：已成交；2：已撤单
     */
    private int status;
    /**
     * 1:加仓 2:减仓
     */
    private String type;
    /**
     * 贡献值
     */
    private String contribution;
    /**
     * stockId
     */
    private int stockId = 474;
    /**
     * stockName
     */
    private String stockName = "上海莱士";
    /**
     * stockCode
     */
    private String stockCode = "000252";
    /**
     * fullStockCode
     */
    private String fullstockCode = "SZ000252";
    /**
     *  原仓位
     */
    private float orgPosition;
    /**
     *  新仓位
     */
    private float newPosition;
    /**
     *  原股数
     */
    private int orgShares;
    /**
     * 新股数
     */
    @JsonProperty("shares")
    private int newShares;
    /**
     * 旧仓位
     */
    private String oldStockPercent = "20.00%";
    /**
     * 新仓位
     */
    private String newStockPercent = "10.00%";
    /**
     * 旧股数
     */
    private int oldStockNumber = 1000;
    /**
     * 新股数
     */
    private int newStockNumber = 500;

    /**
     * Has no JSON annotation, so it maps by its property name; it starts at 40 until set.
     */
    private float price = 40;

    /**
     * Direction is kept as a String, so callers compare against "1" or "2" as text, not as
     * numbers.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContribution() {
        return contribution;
    }

    public void setContribution(String contribution) {
        this.contribution = contribution;
    }

    public int getStockId() {
        return stockId;
    }

    public void setStockId(int stockId) {
        this.stockId = stockId;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    /**
     * Status 0, 1 or 2 per the field comment; nothing here checks the range.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The accessor pair spells "fullstock" in lower case, so the property name Jackson derives is
     * fullstockCode, matching the field.
     */
    public String getFullstockCode() {
        return fullstockCode;
    }

    public void setFullstockCode(String fullstockCode) {
        this.fullstockCode = fullstockCode;
    }

    public float getPrice() {
        return price;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    /**
     * The percentages are preformatted Strings, independent of the float orgPosition/newPosition
     * pair; setting one pair never updates the other.
     */
    public String getOldStockPercent() {
        return oldStockPercent;
    }

    public void setOldStockPercent(String oldStockPercent) {
        this.oldStockPercent = oldStockPercent;
    }

    /**
     * oldStockNumber/newStockNumber are likewise separate from orgShares/newShares, and each pair
     * has its own defaults.
     */
    public int getOldStockNumber() {
        return oldStockNumber;
    }

    public void setOldStockNumber(int oldStockNumber) {
        this.oldStockNumber = oldStockNumber;
    }

    public String getNewStockPercent() {
        return newStockPercent;
    }

    public void setNewStockPercent(String newStockPercent) {
        this.newStockPercent = newStockPercent;
    }

    public int getNewStockNumber() {
        return newStockNumber;
    }

    public void setNewStockNumber(int newStockNumber) {
        this.newStockNumber = newStockNumber;
    }

    public float getOrgPosition() {
        return orgPosition;
    }

    public void setOrgPosition(float orgPosition) {
        this.orgPosition = orgPosition;
    }

    public float getNewPosition() {
        return newPosition;
    }

    public void setNewPosition(float newPosition) {
        this.newPosition = newPosition;
    }

    public int getOrgShares() {
        return orgShares;
    }

    public void setOrgShares(int orgShares) {
        this.orgShares = orgShares;
    }

    /**
     * Filled from the JSON key "shares", not "newShares", because of the field annotation; it
     * defaults to 0, unlike newStockNumber.
     */
    public int getNewShares() {
        return newShares;
    }

    public void setNewShares(int newShares) {
        this.newShares = newShares;
    }
}
