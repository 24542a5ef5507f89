/*
 * Holds index snapshots (idxInfos) and a stock list (list) from a response envelope. parse unwraps
 * the envelope with CommonEntity, maps its response body through JsonUtil, then copies the
 * envelope's code and message onto the result.
 */
package net.galvalin.android.entity;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

public class FocusedStockv2 extends BaseEntity {
    /**
     * 指数快照
     */
    @JsonProperty("idxInfos")
    private List<StockSnap> stockSnapList = new ArrayList<StockSnap>();

    @JsonProperty("list")
    private List<Stock> stockList = new ArrayList<Stock>();

    public List<StockSnap> getStockSnapList() {
        return stockSnapList;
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
     * Empties both lists in place, so any caller holding these list references sees them emptied
     * as well.
     */
    public void clear() {
        stockList.clear();
        stockSnapList.clear();
    }
    /**
     * 解析JSON
     */
    public  static FocusedStockv2 parse(String cntent) {
        FocusedStockv2 mFocusedStock;
        try {
            CommonEntity model = CommonEntity.parse(cntent);
            mFocusedStock = JsonUtil.fromJson(model.getResponse(), FocusedStockv2.class);
            mFocusedStock.setCode(model.getCode());
            mFocusedStock.setMessage(model.getMessage());
        } catch (Exception e) {
            // On any failure the result is an empty instance whose code and message were never
            // set.
            mFocusedStock = new FocusedStockv2();
        }
        return mFocusedStock;
    }
}
