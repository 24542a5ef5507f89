package net.galvalin.android.entity;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Program Name    : net.galvalin.android.entity.MessagePush
 * <p/>
 */
public class MessagePush extends BaseEntity{
	/**
	 * Each setting is kept as the int the server sends; nothing here limits it to 0 or 1.
	 */
	@JsonProperty("offline_msg")
	private int offlineMsg;//离线消息通知
	@JsonProperty("voice")
	private int voice ; // 声音
	@JsonProperty("shock")
	private int shock ; // 震动

	/**
	 * Several field names differ from their keys (bo_vip, lwb, portfolio_vip_change,
	 * live_host_msg). The annotations carry the mapping, so keep them when renaming.
	 */
	@JsonProperty("bo_vip")
	private int vipFlag ; // 高级观点

	@JsonProperty("lwb")
	private int lwbFlag ; // 长微博浏览
	
	@JsonProperty("portfolio_earn")
	private int portfolioEarn ; // 私募盈亏
	@JsonProperty("portfolio_vip_change")
	private int portfolioAdjust ; // 私募调包
	
	@JsonProperty("live_host_msg")
	private int liveHosMsg ;//直播间
	
	@JsonProperty("express")
	private int express;//快递
	
	@JsonProperty("night")
	private int night;//夜间推送

	@JsonProperty("stk_wb")
	private int stkWeibo;//一键关注实时微博
	
	@JsonProperty("stk_lwb")
	private int stkLongWeibo;//一键关注长微博
	
	/**
	 * @return the offlineMsg
	 */
	public int getOfflineMsg() {
		return offlineMsg;
	}

	/**
	 * @param offlineMsg the offlineMsg to set
	 */
	public void setOfflineMsg(int offlineMsg) {
		this.offlineMsg = offlineMsg;
	}

	/**
	 * @return the voice
	 */
	public int getVoice() {
		return voice;
	}

	/**
	 * @param voice the voice to set
	 */
	public void setVoice(int voice) {
		this.voice = voice;
	}

	/**
	 * @return the shock
	 */
	public int getShock() {
		return shock;
	}

	/**
	 * @param shock the shock to set
	 */
	public void setShock(int shock) {
		this.shock = shock;
	}

	/**
	 * @return the vipFlag
	 */
	public int getVipFlag() {
		return vipFlag;
	}

	/**
	 * @param vipFlag the vipFlag to set
	 */
	public void setVipFlag(int vipFlag) {
		this.vipFlag = vipFlag;
	}

	/**
	 * @return the lwbFlag
	 */
	public int getLwbFlag() {
		return lwbFlag;
	}

	/**
	 * @param lwbFlag the lwbFlag to set
	 */
	public void setLwbFlag(int lwbFlag) {
		this.lwbFlag = lwbFlag;
	}

	/**
	 * @return the portfolioEarn
	 */
	public int getPortfolioEarn() {
		return portfolioEarn;
	}

	/**
	 * @param portfolioEarn the portfolioEarn to set
	 */
	public void setPortfolioEarn(int portfolioEarn) {
		this.portfolioEarn = portfolioEarn;
	}

	/**
	 * @return the portfolioAdjust
	 */
	public int getPortfolioAdjust() {
		return portfolioAdjust;
	}

	/**
	 * @param portfolioAdjust the portfolioAdjust to set
	 */
	public void setPortfolioAdjust(int portfolioAdjust) {
		this.portfolioAdjust = portfolioAdjust;
	}

	/**
	 * @return the liveHosMsg
	 */
	public int getLiveHosMsg() {
		return liveHosMsg;
	}

	/**
	 * @param liveHosMsg the liveHosMsg to set
	 */
	public void setLiveHosMsg(int liveHosMsg) {
		this.liveHosMsg = liveHosMsg;
	}

	/**
	 * @return the night
	 */
	public int getNight() {
		return night;
	}

	/**
	 * @param night the night to set
	 */
	public void setNight(int night) {
		this.night = night;
	}

	public int getStkWeibo() {
		return stkWeibo;
	}

	public void setStkWeibo(int stkWeibo) {
		this.stkWeibo = stkWeibo;
	}

	/**
	 * @return the stkLongWeibo
	 */
	public int getStkLongWeibo() {
		return stkLongWeibo;
	}

	/**
	 * @param stkLongWeibo the stkLongWeibo to set
	 */
	public void setStkLongWeibo(int stkLongWeibo) {
		this.stkLongWeibo = stkLongWeibo;
	}

	/**
	 * @return the express
	 */
	public int getExpress() {
		return express;
	}

	/**
	 * @param express the express to set
	 */
	public void setExpress(int express) {
		this.express = express;
	}

	/**
	 * Unlike LongWeibo.parse, the envelope is read inside the try. Any failure yields a blank
	 * instance whose code and message keep their defaults. This includes a null result from the
	 * mapper reaching setCode.
	 */
	public static MessagePush parse(String json) {
		MessagePush messagePush = null ;
        try {
        	CommonEntity commonEntity = CommonEntity.parse(json);
        	messagePush = JsonUtil.fromJson(commonEntity.getResponse(),MessagePush.class) ;
            messagePush.setCode(commonEntity.getCode());
            messagePush.setMessage(commonEntity.getMessage());
        } catch (Exception e) {
        	messagePush = new MessagePush() ;

        }

        return messagePush ;
    }
}
