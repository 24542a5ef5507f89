/*
 * Holds unread and new-item counters mapped straight from a response string with Jackson, with no
 * envelope unwrapping.
 */
package net.galvalin.android.entity;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 消息通知
 */
public class NewsNotify extends BaseEntity {
    /**
     * These fields are matched through their setters, so their JSON names are newMsg,
     * newStockDynamic, activityLastTime, newLiveDynamic and newWeiboCount.
     */
    private int newMsg; // 短消息
    private int newStockDynamic; // 股票动态资讯
    private long activityLastTime; // 活动商城
    private int newLiveDynamic;
     private int newWeiboCount ;
    /**
     * lotteryCount and newPkCount have getters but no setters; the annotations let Jackson write
     * the private fields directly.
     */
    @JsonProperty("lotteryCount")
    private int lotteryCount;
    @JsonProperty("newPkCount")
    private int newPkCount;

    public int getLotteryCount() {
        return lotteryCount;
    }

    public int getNewPkCount() {
        return newPkCount;
    }

    public int getNewWeiboCount() {
		return newWeiboCount;
	}

	public void setNewWeiboCount(int newWeiboCount) {
		this.newWeiboCount = newWeiboCount;
	}

    public int getNewLiveDynamic() {
        return newLiveDynamic;
    }

    public void setNewLiveDynamic(int newLiveDynamic) {
        this.newLiveDynamic = newLiveDynamic;
    }

    public long getActivityLastTime() {
        return activityLastTime;
    }

    public void setActivityLastTime(long activityLastTime) {
        this.activityLastTime = activityLastTime;
    }

    public int getNewStockDynamic() {
        return newStockDynamic;
    }

    public void setNewStockDynamic(int newStockDynamic) {
        this.newStockDynamic = newStockDynamic;
    }

    public int getNewMsg() {
        return newMsg;
    }

    public void setNewMsg(int newMsg) {
        this.newMsg = newMsg;
    }

    /**
     * If mapping throws, an empty NewsNotify is returned, so every counter reads 0 and the caller
     * sees no exception.
     */
    public static NewsNotify parse(String json) {
        NewsNotify newsNotify;
        try {
        	newsNotify = JsonUtil.fromJson(json ,NewsNotify.class) ;
        } catch (Exception e) {
        	newsNotify = new NewsNotify() ;
        }

        return newsNotify ;
    }
}
