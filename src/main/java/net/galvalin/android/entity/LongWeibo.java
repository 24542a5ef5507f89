/*
 * Holds one long-weibo post as Jackson maps it from a server response. It carries the post's
 * images, a nested forwarded post of the same type, and counters such as likes, favourites,
 * comments and forwards. parse first unwraps the shared response envelope with CommonEntity, maps
 * the envelope's response body onto this class, then copies the envelope's code and message onto
 * the result. Fields without @JsonProperty are matched through their bean setters, so renaming a
 * setter changes the JSON key it reads.
 */
package net.galvalin.android.entity;

import java.util.List;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Program Name    : net.galvalin.android.entity.LongWeibo
 * Description     : 长微博
 * <p/>
 */
public class LongWeibo extends BaseEntity {
    /**
     * Mapped from weibo_id and kept apart from id, which has no annotation and is read from a key
     * named id.
     */
    @JsonProperty("weibo_id")
    private int weibId ;//信息id
    /**
     * Read from the JSON key w3gUrl through setW3gUrl.
     */
    private String w3gUrl ;//网页地址
    @JsonProperty("lwb_id")
    private String lwbId ;
    @JsonProperty("lwb_title")
    private String lwbTitle ;
    @JsonProperty("pay_amount")
    private int payAmount ;//订阅价格
    /**
     * ctime is stored as a long; whatever unit the server sends is kept, and no conversion happens
     * here.
     */
    @JsonProperty("ctime")
    private long timestamp ;// 发表时间
    private int id ;// id

    /**
     * Image list from type_data; it stays null when the key is absent, so callers must check
     * before iterating.
     */
    @JsonProperty("type_data")
    private List<LongWeiboMedia> weiboMedias ;//多图
    @JsonProperty("weibo_vip_show")
    private int weiboVipShow;
    @JsonProperty("vip_expire_text")
    private String vipExpireText;
    @JsonProperty("is_weibo_vip")
    private int isWeiboVip;
    @JsonProperty("is_expire")
    private boolean isExpire;
    /**
     * Nested post under transpond_data, mapped recursively with the same annotations; null when
     * the key is absent or null.
     */
    @JsonProperty("transpond_data")
    private LongWeibo transpondWeibo;//转发微博的对象
    @JsonProperty("is_followed")
    private String isFollow;
    private String uid ;
    private String uname ;

    @JsonProperty("hasDigged")
    private boolean isDigged;
    @JsonProperty("transpond_id")
    private int transpondId ;//转帖id
    private int dig ;//赞数
    private int favorited ;//收藏数
    private String content ;//微博内容
    private int comment ;//评论数
    private int transpond ;//转发数
    private String from ;//来源客户端
    private String face ;//用户头像地址
    private String type ;//类型
    private int isTop ;//是否置顶
    private int subscribeCount ;
    private int canRead ;

    /**
     * Caps the displayed subscriber count: 100 gives "100", while 101 or 250 give "100+"; values
     * at or below 100, including negatives, print unchanged.
     */
    public String getSubscribe() {
        String sub = subscribeCount + "";
        if (subscribeCount > 100) {
            sub = "100+";
        }
        return sub;
    }

    public List<LongWeiboMedia> getWeiboMedias() {
        return weiboMedias;
    }

    public void setWeiboMedias(List<LongWeiboMedia> weiboMedias) {
        this.weiboMedias = weiboMedias;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public boolean isDigged() {
        return isDigged;
    }

    public void setDigged(boolean isDigged) {
        this.isDigged = isDigged;
    }

    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public LongWeibo getTranspondWeibo() {
        return transpondWeibo;
    }

    public void setTranspondWeibo(LongWeibo transpondWeibo) {
        this.transpondWeibo = transpondWeibo;
    }

    public boolean isExpire() {
        return isExpire;
    }

    public void setExpire(boolean expire) {
        isExpire = expire;
    }

    public int getIsWeiboVip() {
        return isWeiboVip;
    }

    public void setIsWeiboVip(int isWeiboVip) {
        this.isWeiboVip = isWeiboVip;
    }

    public String getVipExpireText() {
        String vip = "我在<a href=\"galvalin://live/" + uid + "\">["+uname +"直播室]</a>发布了一条VIP，需要订阅后才能查看哦~";

        return vip;
    }

    public String getW3gUrl() {
        return w3gUrl;
    }

    public void setW3gUrl(String w3gUrl) {
        this.w3gUrl = w3gUrl;
    }

    public void setVipExpireText(String vipExpireText) {
        this.vipExpireText = vipExpireText;
    }

    public int getWeiboVipShow() {
        return weiboVipShow;
    }

    public void setWeiboVipShow(int weiboVipShow) {
        this.weiboVipShow = weiboVipShow;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getFavorited() {
        return favorited;
    }

    public void setFavorited(int favorited) {
        this.favorited = favorited;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getTranspondId() {
        return transpondId;
    }

    public void setTranspondId(int transpondId) {
        this.transpondId = transpondId;
    }

    public int getTranspond() {
        return transpond;
    }

    public void setTranspond(int transpond) {
        this.transpond = transpond;
    }

    public int getDig() {
        return dig;
    }

    public void setDig(int dig) {
        this.dig = dig;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getWeibId() {
        return weibId;
    }

    public void setWeibId(int weibId) {
        this.weibId = weibId;
    }

    public String getLwbId() {
        return lwbId;
    }

    public void setLwbId(String lwbId) {
        this.lwbId = lwbId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public String getLwbTitle() {
        return lwbTitle;
    }

    public void setLwbTitle(String lwbTitle) {
        this.lwbTitle = lwbTitle;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public int getCanRead() {
        return canRead;
    }

    public void setCanRead(int canRead) {
        this.canRead = canRead;
    }

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
    }



    /**
     * CommonEntity.parse runs outside the try, so any exception it throws reaches the caller. If
     * mapping the response body fails, an empty LongWeibo takes its place. The envelope's code and
     * message are copied in both cases, so callers can read the error state either way.
     */
    public static LongWeibo parse(String json) {
        // 解析
        CommonEntity commonEntity = CommonEntity.parse(json);
        LongWeibo entity = null ;
        try {
            entity = JsonUtil.fromJson(commonEntity.getResponse() , LongWeibo.class) ;
        } catch (Exception e) {
            entity = new LongWeibo() ;
        }

        entity.setCode(commonEntity.getCode());
        entity.setMessage(commonEntity.getMessage());

        return entity ;
    }
    /**
     * Value "1" labelled as the image type; it is a String, so compare it with equals rather than
     * ==.
     */
    public static final String dataType_img = "1" ; // 图片
}
