/*
 * Models one activity announcement: timing, title, description, images and link, share texts,
 * activity type and state, and the result of claiming a reward. parse unwraps the reply with
 * CommonEntity, maps its response part onto an Announce, then copies code and message; failure
 * yields a default Announce. Every field except showTimeLine carries an explicit JSON key, and the
 * reward fields from act_id to bean_count have getters only, so deserialization is the only thing
 * that fills them.
 */
package net.galvalin.android.entity;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

public class Announce extends BaseEntity {
    @JsonProperty("start_time")
    private long dateTime;
    @JsonProperty("act_title")
    private String actTitle;
    @JsonProperty("act_desc")
    private String actContent;
    @JsonProperty("act_img_url")
    private String actImgUrl;
    @JsonProperty("act_url")
    private String actUrl;
    @JsonProperty("share_icon")
    private String shareImgUrl;
    @JsonProperty("share_title")
    private String shareTitle;
    @JsonProperty("share_content")
    private String shareContent;
    @JsonProperty("share_url")
    private String shareUrl;
    /**
     * The annotation sits above the doc comment but still applies to actType; the field starts at
     * 1 and keeps that value when act_type is absent.
     */
    @JsonProperty("act_type")
    /**
     * 1、股票，2、组合，3、非免费的文章 4、非VIP专家 5、文章，6、排行榜免费股开启。   7，非组合
     */
    private int actType = 1;
    /**
     * Has no JSON annotation, so Jackson can only fill it from a key spelled showTimeLine;
     * otherwise callers set it through setShowTimeLine.
     */
    private boolean showTimeLine;
    /**
     * paramId, actState, highReturn and joinCount also start with values (1, 1, "34.99%", 1) that
     * survive when their keys are missing.
     */
    @JsonProperty("param_id")
    private int paramId = 1;
    @JsonProperty("act_status")
    /**
     * 活动状态、1、前 2、中 3、后
     */
    private int actState = 1;
    @JsonProperty("high_return")
    private String highReturn = "34.99%";
    @JsonProperty("join_count")
    private int joinCount = 1;

    @JsonProperty("act_id")
    private int actId;
    @JsonProperty("act_info")
    private String actInfo;
    /**
     * 首页活动入口的背景图
     */
    @JsonProperty("act_bkimg")
    private String actBkimg;
    /**
     * 领取结果的提示文字
     */
    @JsonProperty("act_result")
    private String actResult;
    @JsonProperty("act_rank")
    private int actRank;
    /**
     * 领到的豆数，0 表示没有领到
     */
    @JsonProperty("bean_count")
    private int beanCount;

    public int getActId() {
        return actId;
    }

    public String getActInfo() {
        return actInfo;
    }

    public String getActBkimg() {
        return actBkimg;
    }

    public String getActResult() {
        return actResult;
    }

    public int getActRank() {
        return actRank;
    }

    /**
     * 0 means nothing was claimed, per the field comment.
     */
    public int getBeanCount() {
        return beanCount;
    }

    public boolean isShowTimeLine() {
        return showTimeLine;
    }

    public void setShowTimeLine(boolean showTimeLine) {
        this.showTimeLine = showTimeLine;
    }

    /**
     * Returns the stored start_time multiplied by 1000, e.g. 1500 gives 1500000, while setDateTime
     * stores its argument unscaled, so a value passed to setDateTime comes back 1000 times larger.
     */
    public long getDateTime() {
        return dateTime * 1000;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public String getActTitle() {
        return actTitle;
    }

    public void setActTitle(String actTitle) {
        this.actTitle = actTitle;
    }

    public String getActImgUrl() {
        return actImgUrl;
    }

    public void setActImgUrl(String actImgUrl) {
        this.actImgUrl = actImgUrl;
    }

    public String getActUrl() {
        return actUrl;
    }

    public void setActUrl(String actUrl) {
        this.actUrl = actUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareImgUrl() {
        return shareImgUrl;
    }

    public void setShareImgUrl(String shareImgUrl) {
        this.shareImgUrl = shareImgUrl;
    }

    public int getActType() {
        return actType;
    }

    public void setActType(int actType) {
        this.actType = actType;
    }

    public int getParamId() {
        return paramId;
    }

    public void setParamId(int paramId) {
        this.paramId = paramId;
    }

    public int getActState() {
        return actState;
    }

    public void setActState(int actState) {
        this.actState = actState;
    }

    public String getActContent() {
        return actContent;
    }

    public void setActContent(String actContent) {
        this.actContent = actContent;
    }

    public String getHighReturn() {
        return highReturn;
    }

    public void setHighReturn(String highReturn) {
        this.highReturn = highReturn;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    /**
     * Never returns null; any exception, including a null mapping result reaching setCode, yields
     * a new Announce holding the field defaults above, with code and message not copied.
     */
    public static Announce parse(String json) {
        Announce announce = null;
        try {
            CommonEntity entity = CommonEntity.parse(json);
            announce = JsonUtil.fromJson(entity.getResponse(), Announce.class);
            announce.setCode(entity.getCode());
            announce.setMessage(entity.getMessage());
        } catch (Exception e) {
            announce = new Announce();
        }
        return announce;
    }
}
