package net.galvalin.android.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Program Name    : net.galvalin.android.entity.MessageNotify
 * <p/>
 */
public class MessageNotify implements Serializable {
	/**
	 * This class has no parse method and does not extend BaseEntity, so getMessage returns the int
	 * count under the "message" key.
	 */
	private int message; // 短消息
	private int notify; // 通知消息
	@JsonProperty("global_comment")
	private int globalComment; // 全站评论
	@JsonProperty("weibo_comment")
	private int weiboComment; // 微博评论
	private int comment; // 评论
	@JsonProperty("gift_notify")
	private int giftNotify; // 礼物
	/**
	 * The key is all lowercase, so the annotation is needed; the name from getAppMessage alone
	 * would be "appMessage".
	 */
	@JsonProperty("appmessage")
	private int appMessage; // 直播间消息
	private int cfzx;//资金面
	/**
	 * The annotations, not the field names, decide which snake_case key each of these counters
	 * reads.
	 */
	@JsonProperty("group_atme")
    private int groupAtme;
    @JsonProperty("group_comment")
    private int groupComment;
    @JsonProperty("group_bbs")
    private int groupBbs;
    @JsonProperty("vip_weibo")
    private int vipWeibo;
    @JsonProperty("lwb_notify")
    private int lwbNotify;
    
	/**
	 * @return the groupAtme
	 */
	public int getGroupAtme() {
		return groupAtme;
	}

	/**
	 * @param groupAtme the groupAtme to set
	 */
	public void setGroupAtme(int groupAtme) {
		this.groupAtme = groupAtme;
	}

	/**
	 * @return the groupComment
	 */
	public int getGroupComment() {
		return groupComment;
	}

	/**
	 * @param groupComment the groupComment to set
	 */
	public void setGroupComment(int groupComment) {
		this.groupComment = groupComment;
	}

	/**
	 * @return the groupBbs
	 */
	public int getGroupBbs() {
		return groupBbs;
	}

	/**
	 * @param groupBbs the groupBbs to set
	 */
	public void setGroupBbs(int groupBbs) {
		this.groupBbs = groupBbs;
	}

	public int getMessage() {
		return message;
	}

	public void setMessage(int message) {
		this.message = message;
	}

	public int getNotify() {
		return notify;
	}

	public void setNotify(int notify) {
		this.notify = notify;
	}

	public int getAppMessage() {
		return appMessage;
	}

	public void setAppMessage(int appMessage) {
		this.appMessage = appMessage;
	}

	public int getComment() {
		return comment;
	}

	public void setComment(int comment) {
		this.comment = comment;
	}

	/**
	 * Like dig, total and pool, this field sits between accessors; binding by name does not depend
	 * on where a field is declared.
	 */
	private int atme ;

	/**
	 * @return the atme
	 */
	public int getAtme() {
		return atme;
	}

	/**
	 * @param atme the atme to set
	 */
	public void setAtme(int atme) {
		this.atme = atme;
	}

	/**
	 * @return the weiboComment
	 */
	public int getWeiboComment() {
		return weiboComment;
	}

	/**
	 * @param weiboComment the weiboComment to set
	 */
	public void setWeiboComment(int weiboComment) {
		this.weiboComment = weiboComment;
	}

	/**
	 * @return the globalComment
	 */
	public int getGlobalComment() {
		return globalComment;
	}

	/**
	 * @param globalComment the globalComment to set
	 */
	public void setGlobalComment(int globalComment) {
		this.globalComment = globalComment;
	}

	// 赞
	private int dig;

	/**
	 * @return the dig
	 */
	public int getDig() {
		return dig;
	}

	/**
	 * @param dig the dig to set
	 */
	public void setDig(int dig) {
		this.dig = dig;
	}

	/**
	 * Taken as the server sends it; it is not summed from the other counters here.
	 */
	private int total ; //全部
	/**
	 * @return the total
	 */
	public int getTotal() {
		return total;
	}

	/**
	 * @param total the total to set
	 */
	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * @return the giftNotify
	 */
	public int getGiftNotify() {
		return giftNotify;
	}

	/**
	 * @param giftNotify the giftNotify to set
	 */
	public void setGiftNotify(int giftNotify) {
		this.giftNotify = giftNotify;
	}
	
	private int pool ;

	/**
	 * @return the pool
	 */
	public int getPool() {
		return pool;
	}

	/**
	 * @param pool the pool to set
	 */
	public void setPool(int pool) {
		this.pool = pool;
	}

	/**
	 * @return the vipWeibo
	 */
	public int getVipWeibo() {
		return vipWeibo;
	}

	/**
	 * @param vipWeibo the vipWeibo to set
	 */
	public void setVipWeibo(int vipWeibo) {
		this.vipWeibo = vipWeibo;
	}

	/**
	 * @return the lwbNotify
	 */
	public int getLwbNotify() {
		return lwbNotify;
	}

	/**
	 * @param lwbNotify the lwbNotify to set
	 */
	public void setLwbNotify(int lwbNotify) {
		this.lwbNotify = lwbNotify;
	}

	public int getCfzx() {
		return cfzx;
	}

	public void setCfzx(int cfzx) {
		this.cfzx = cfzx;
	}
}
