/*
 * Holds the filter options and candidate list returned for investment filtering, mapped by Jackson
 * from pk_invitation, rec, tags, plates, list and byTime. parse unwraps the CommonEntity envelope,
 * maps its response body, then copies code and message. Any failure gives an empty instance. clear
 * empties the filter lists but keeps stockAssociates and invitation.
 */
package net.galvalin.android.entity;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 投资筛选的参数
 */
public class InvestmentAssociate extends BaseEntity {

    /**
     * 邀请码
     */
    @JsonProperty("pk_invitation")
    private int invitation;

    /**
     * 仓位筛选器
     */
    @JsonProperty("rec")
    private List<Investment> goods = new ArrayList<Investment>();

    /**
     * 标签筛选器
     */
    @JsonProperty("tags")
    private List<Associate> associates = new ArrayList<Associate>();

    /**
     * 板块筛选器
     */
    @JsonProperty("plates")
    private List<StockPlate> stockPlates = new ArrayList<StockPlate>();

    /**
     * 标的池
     */
    @JsonProperty("list")
    private List<Investment> stockAssociates = new ArrayList<Investment>();

    /**
     * 时间筛选器
     */
    @JsonProperty("byTime")
    private List<CreateTime> createTimes = new ArrayList<CreateTime>();

    public int getInvitation() {
        return invitation;
    }

    public void setInvitation(int invitation) {
        this.invitation = invitation;
    }

    public List<Investment> getGoods() {
        return goods;
    }

    public void setGoods(List<Investment> goods) {
        this.goods = goods;
    }

    public List<Associate> getAssociates() {
        // setAssociates(null), or a null tags value in the JSON, can leave the field null. This
        // getter swaps in a new empty list, so callers and clear need no null check.
        if (associates == null) {
            associates = new ArrayList<Associate>();
        }
        return associates;
    }

    public List<StockPlate> getStockPlates() {
        return stockPlates;
    }

    public List<Investment> getStockAssociates() {
        return stockAssociates;
    }

    public void setAssociates(List<Associate> associates) {
        this.associates = associates;
    }

    public void setStockPlates(List<StockPlate> stockPlates) {
        this.stockPlates = stockPlates;
    }

    public void setStockAssociates(List<Investment> stockAssociates) {
        this.stockAssociates = stockAssociates;
    }

    public List<CreateTime> getCreateTimes() {
        return createTimes;
    }

    public void setCreateTimes(List<CreateTime> createTimes) {
        this.createTimes = createTimes;
    }

    /**
     * Goes through getAssociates so a null tags list does not throw. The other three lists are
     * cleared directly and must not be null. stockAssociates and invitation are left as they are.
     */
    public void clear() {
        goods.clear();
        getAssociates().clear();
        stockPlates.clear();
        createTimes.clear();
    }

    public static InvestmentAssociate parse(String content) {
        InvestmentAssociate bestAssociate;
        try {
            CommonEntity model = CommonEntity.parse(content);
            // Maps only the envelope's response body, so the keys are looked up inside that body
            // rather than in the whole content.
            bestAssociate = JsonUtil.fromJson(model.getResponse(), InvestmentAssociate.class);
            bestAssociate.setCode(model.getCode());
            bestAssociate.setMessage(model.getMessage());
        } catch (Exception e) {
            bestAssociate = new InvestmentAssociate();
        }
        return bestAssociate;
    }
}
