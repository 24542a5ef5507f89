/*
 * Holds one live host's profile and activity figures, with a ratio next to each count and helpers
 * that turn the counts into display text. parse builds an instance from a JSON object string using
 * the org.json opt* getters, and LiveHostRank calls it once for each list entry. addFans and
 * addDig change the counts in place. The get*Count helpers format counts but show fixed text below
 * a threshold.
 */
package net.galvalin.android.entity;

import net.galvalin.android.util.StringUtil;

import org.json.JSONObject;

public class LiveHost extends BaseEntity {

    /**
     * These defaults survive only on instances created with new LiveHost() directly. parse
     * overwrites every one of them and leaves only id and expand untouched.
     */
    private String uname = "sample_host";
    private int popular = 3000;
    private String yield;
    private String content;//最新一条微博
    private String uid = "208791";
    private String ugender = "男";
    private int isDig = 1;
    private String follow = "unfollow";
    private int fans;
    private int msgs;
    private int digs;
    private float fanRatio;
    private float msgRatio;
    private float digRatio;
    private int id;
    private float onlineTime;
    private float onlineTimeRatio = 0.5f;
    private float reply;
    private float replyRatio=0.5f;
    private float weibo;
    private float weiboRatio=0.5f;
    private boolean expand;

    /**
     * Adds num to the fan count; a negative num subtracts, so addFans(-1) on 10 fans leaves 9.
     */
    public void addFans(int num){
        fans+=num;
    }

    public String getYield() {
        return yield;
    }

    public void setYield(String yield) {
        this.yield = yield;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public float getOnlineTimeRatio() {
        return onlineTimeRatio;
    }

    public void setOnlineTimeRatio(float onlineTimeRatio) {
        this.onlineTimeRatio = onlineTimeRatio;
    }

    public float getReplyRatio() {
        return replyRatio;
    }

    public void setReplyRatio(float replyRatio) {
        this.replyRatio = replyRatio;
    }

    public float getWeiboRatio() {
        return weiboRatio;
    }

    public void setWeiboRatio(float weiboRatio) {
        this.weiboRatio = weiboRatio;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public int getPopular() {
        return popular;
    }

    public void setPopular(int popular) {
        this.popular = popular;
    }

    public float getReply() {
        return reply;
    }

    public void setReply(float reply) {
        this.reply = reply;
    }

    public void setWeibo(float weibo) {
        this.weibo = weibo;
    }

    public float getFanRatio() {
        return fanRatio;
    }

    public void setFanRatio(float fanRatio) {
        this.fanRatio = fanRatio;
    }

    public float getMsgRatio() {
        return msgRatio;
    }

    public void setMsgRatio(float msgRatio) {
        this.msgRatio = msgRatio;
    }

    public float getDigRatio() {
        return digRatio;
    }

    public void setDigRatio(float digRatio) {
        this.digRatio = digRatio;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUgender() {
        return ugender;
    }

    public void setUgender(String ugender) {
        this.ugender = ugender;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }

    public int getIsDig() {
        return isDig;
    }

    public void setIsDig(int isDig) {
        this.isDig = isDig;
    }

    public int getFans() {
        return fans;
    }

    public String getFansCount(){
        return StringUtil.formatNumberComma(fans);
    }

    public String getMsgCount(){
        // Counts below 10 show the text "<10" instead of the number: 7 gives "<10", and 10 or more
        // goes through StringUtil.formatNumberComma. getDigCount uses the same threshold, while
        // getFansCount has none.
        return msgs<10?"<10":StringUtil.formatNumberComma(msgs);
    }

    public String getDigCount(){
        return digs<10?"<10":StringUtil.formatNumberComma(digs);
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getMsgs() {
        return msgs;
    }

    public void setMsgs(int msgs) {
        this.msgs = msgs;
    }

    public int getDigs() {
        return digs;
    }

    public void setDigs(int digs) {
        this.digs = digs;
    }

    public void addDig(){
        this.digs+=1;
    }

    public float getOnlineTime() {
        return onlineTime;
    }

    public String getOnLineTime(){
        // Values under 2.0 give "<2小时"; the reply and weibo helpers below use a threshold of 10.0
        // instead. A NaN from parse fails each comparison and is handed to StringUtil.formatPrice.
        return onlineTime<2.0f?"<2小时":StringUtil.formatPrice(onlineTime);
    }

    public String getReplyCount(){
        return reply<10.0f?"<10":StringUtil.formatPrice(reply);
    }

    public String getWeiboCount(){
        return weibo<10.0f?"<10":StringUtil.formatPrice(weibo);
    }

    public void setOnlineTime(float onlineTime) {
        this.onlineTime = onlineTime;
    }

    public float getWeibo() {
        return weibo;
    }

    /**
     * A second weibo setter that takes an int. parse casts to float, so it reaches the float
     * overload; both setters write the same float field.
     */
    public void setWeibo(int weibo) {
        this.weibo = weibo;
    }

    /**
     * Throws when json is not a valid JSON object. Missing keys don't throw: the opt* getters
     * return an empty string, 0 or NaN, and those values replace the field defaults.
     */
    public static LiveHost parse (String json) throws Exception {
        JSONObject jsonObject = new JSONObject(json);
        LiveHost liveHost = new LiveHost();
        liveHost.setUname(jsonObject.optString("uname"));
        liveHost.setPopular(jsonObject.optInt("num"));
        liveHost.setYield(jsonObject.optString("yield"));
        liveHost.setUid(jsonObject.optString("uid"));
        liveHost.setUgender(jsonObject.optString("uSex"));
        // JSON key names differ from the field names (isPraied fills isDig, totalDig fills digs),
        // so renaming a key on either side requires matching the other.
        liveHost.setIsDig(jsonObject.optInt("isPraied"));
        liveHost.setFollow(jsonObject.optString("isFollowed"));
        liveHost.setContent(jsonObject.optString("latestWeibo"));
        // optDouble returns NaN for a missing key, and the float cast keeps NaN, so ratio fields
        // then hold NaN rather than 0 or the 0.5f default.
        liveHost.setFanRatio((float)jsonObject.optDouble("followerRatio"));
        liveHost.setFans(jsonObject.optInt("follower"));
        liveHost.setMsgRatio((float)jsonObject.optDouble("leaveMsgRatio"));
        liveHost.setMsgs(jsonObject.optInt("leaveMsg"));
        liveHost.setDigRatio((float)jsonObject.optDouble("praisedsRatio"));
        liveHost.setDigs(jsonObject.optInt("totalDig"));
        liveHost.setOnlineTime((float)jsonObject.optDouble("onlineHours"));
        liveHost.setOnlineTimeRatio((float)jsonObject.optDouble("onlineHoursRatio"));
        liveHost.setReply((float)jsonObject.optDouble("avgCmt"));
        liveHost.setReplyRatio((float)jsonObject.optDouble("avgCmtRatio"));
        liveHost.setWeibo((float)jsonObject.optDouble("avgWb"));
        liveHost.setWeiboRatio((float)jsonObject.optDouble("avgWbRatio"));
        return liveHost;
    }
}
