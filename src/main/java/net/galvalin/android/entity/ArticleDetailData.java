/*
 * Extends the list item with what a detail view needs: reader-specific flags (paid, followed,
 * liked, favorited, subscribed), author counts, like and comment counts, official and expert
 * markers, and a share link. Several JSON keys differ from the field names, so the key-to-field
 * mapping, not the names, decides where values land.
 */
package net.galvalin.android.entity;

import org.codehaus.jackson.annotate.JsonProperty;

public class ArticleDetailData extends ArticleItem {
    /**
     * charge 是否开启赞赏功能
     */
    private int charge;
    /**
     * 1为内容涨上去了 ，2为内容跌下去了 ，0为正常
     */
    private int upAndDown;
    /**
     * 是否已付费
     */
    @JsonProperty("ispaid")
    private int sub;
    /**
     * 作者动态数
     */
    @JsonProperty("author_dynamic")
    private int dynamic;
    /**
     * 是否已关注作者
     */
    @JsonProperty("isfollow")
    private int follow;
    /**
     * Whether the reader liked the article, from "islike"; this is distinct from likeCount, which
     * the JSON key "like" fills.
     */
    @JsonProperty("islike")
    private int like;

    /**
     * 点赞数
     */
    @JsonProperty("like")
    private int likeCount;
    /**
     * 这个字段值为1代表作者是专家，其他不确定的值代表不是专家
     */
    private int cream;
    /**
     * 观点数
     */
    @JsonProperty("author_viewpoint")
    private int viewpointCount;
    /**
     * 粉丝数
     */
    @JsonProperty("author_fans")
    private int fansCount;
    /**
     * 是否订阅 0为未订阅，1是开通订阅了
     */
    @JsonProperty("issale")
    private int isSale;
    /**
     * 是否收藏
     */
    @JsonProperty("isFavorited")
    private int favorite;
    /**
     * 评论数
     */
    private int comments;
    /**
     * 是否是官方文章，具有CSE标识 0不是CSE文章，1 CSE文章
     */
    private int official;
    /**
     * 分享链接 share_url 分享链接，用于微信分享等
     */
    @JsonProperty("share_url")
    private String shareUrl;

    /**
     * Whether tipping is enabled, per the field comment; no value set is defined here.
     */
    public int getCharge() {
        return charge;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    /**
     * 1 marks the author as an expert and any other value means not an expert, per the field
     * comment.
     */
    public int getCream() {
        return cream;
    }

    public void setCream(int cream) {
        this.cream = cream;
    }

    public int getOfficial() {
        return official;
    }

    public void setOfficial(int official) {
        this.official = official;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Holds the value of the JSON key "ispaid".
     */
    public int getSub() {
        return sub;
    }

    public void setSub(int sub) {
        this.sub = sub;
    }

    /**
     * 0 normal, 1 content went up, 2 content went down, per the field comment.
     */
    public int getUpAndDown() {
        return upAndDown;
    }

    public void setUpAndDown(int upAndDown) {
        this.upAndDown = upAndDown;
    }

    public int getDynamic() {
        return dynamic;
    }

    public void setDynamic(int dynamic) {
        this.dynamic = dynamic;
    }

    public int getViewpointCount() {
        return viewpointCount;
    }

    public void setViewpointCount(int viewpointCount) {
        this.viewpointCount = viewpointCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    /**
     * Comment count from the key "comments"; the inherited comment field is filled separately from
     * the key "comment".
     */
    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * 0 not subscribed, 1 subscribed, from "issale"; this is separate from the inherited sale
     * field, which maps by its own name.
     */
    public int getIsSale() {
        return isSale;
    }

    public void setIsSale(int isSale) {
        this.isSale = isSale;
    }
}
