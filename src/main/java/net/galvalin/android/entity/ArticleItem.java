/*
 * Represents an article as it appears in a list, with author, counts, time and the
 * newest/good/upfast markers. Its JSON keys are mostly short names (face, author, read, img, time,
 * newest, upfast) mapped onto longer field names. toArticleDetail builds an ArticleDetailData,
 * which extends this class, from part of this item's fields.
 */
package net.galvalin.android.entity;

import net.galvalin.android.util.StringUtil;

import org.codehaus.jackson.annotate.JsonProperty;

public class ArticleItem extends BaseEntity {
    @JsonProperty("title")
    private String title;
    @JsonProperty("content")
    private String content;
    @JsonProperty("face")
    private String authorPic;
    @JsonProperty("author")
    private String authorName;
    @JsonProperty("read")
    private int readCount;
    private int type; //0专家，1自媒体，2官方
    @JsonProperty("img")
    private String themePic;
    @JsonProperty("uid")
    private String uid; //author_id
    /**
     * themeName, themeThumb, articleCount, features, price and sale have no annotation and map by
     * their own names.
     */
    private String themeName;
    @JsonProperty("weibo_id")
    private int weiboId;
    /**
     * From the key "time"; it is stored as given with no unit conversion, unlike
     * Announce.getDateTime.
     */
    @JsonProperty("time")
    private long ctime;
    private String themeThumb;
    private int articleCount;
    private String features;
    private int price;
    @JsonProperty("comment")
    private int comment;
    private int sale;
    /**
     * newest upfast good
     * 关注最新优选 0 1 2
     */
    @JsonProperty("newest")
    private int flag;
    @JsonProperty("good")
    private int good;
    @JsonProperty("upfast")
    private int rise;


    private String summary;

    public int getWeiboId() {
        return weiboId;
    }

    public void setWeiboId(int weiboId) {
        this.weiboId = weiboId;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAuthorPic() {
        return authorPic;
    }

    public void setAuthorPic(String authorPic) {
        this.authorPic = authorPic;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public int getReadCount() {
        return readCount;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public String getThemeThumb() {
        return themeThumb;
    }

    public void setThemeThumb(String themeThumb) {
        this.themeThumb = themeThumb;
    }


    public String getThemePic() {
        return themePic;
    }

    public void setThemePic(String themePic) {
        this.themePic = themePic;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public int getArticleCount() {
        return articleCount;
    }

    public void setArticleCount(int articleCount) {
        this.articleCount = articleCount;
    }

    public String getFeatures() {
        return features;
    }

    public void setFeatures(String features) {
        this.features = features;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getCtime() {
        return ctime;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }


    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getSale() {
        return sale;
    }

    public void setSale(int sale) {
        this.sale = sale;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getGood() {
        return good;
    }

    public void setGood(int good) {
        this.good = good;
    }

    public int getRise() {
        return rise;
    }

    public void setRise(int rise) {
        this.rise = rise;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Copies uid, summary, title, author name and picture, weibo id, the comment, article, sale
     * and read counts, price, good and ctime into a new ArticleDetailData. type, the theme fields,
     * features, flag and rise are not copied, and the detail-only fields stay at 0 or null.
     */
    public ArticleDetailData toArticleDetail() {
        ArticleDetailData articleDetailMain = new ArticleDetailData();
        articleDetailMain.setUid(uid);
        articleDetailMain.setSummary(summary);
        // Content passes through StringUtil.format and is wrapped in a paragraph tag, e.g. a
        // result of "abc" becomes "<p>abc</p>"; if format returned null, string concatenation
        // would give "<p>null</p>".
        String contentTemp = StringUtil.format(content);
        String htmlContent = "<p>" + contentTemp + "</p>";
        articleDetailMain.setContent(htmlContent);
        articleDetailMain.setTitle(title);
        articleDetailMain.setAuthorName(authorName);
        articleDetailMain.setWeiboId(weiboId);
        articleDetailMain.setComment(comment);
        articleDetailMain.setArticleCount(articleCount);
        articleDetailMain.setSale(sale);
        articleDetailMain.setPrice(price);
        articleDetailMain.setReadCount(readCount);
        articleDetailMain.setGood(good);
        articleDetailMain.setCtime(ctime);
        articleDetailMain.setAuthorPic(authorPic);
        return articleDetailMain;
    }
}
