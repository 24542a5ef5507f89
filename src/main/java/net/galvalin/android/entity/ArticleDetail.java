/*
 * Gathers what an article detail page shows: the article itself, a portfolio, related viewpoints,
 * related stocks and comments. parse unwraps the reply with CommonEntity and maps its response
 * part; the keys article, relateViewpoint and relateStock are renamed onto fields, while portfolio
 * and commentList map by name.
 */
package net.galvalin.android.entity;

import java.util.List;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

public class ArticleDetail extends BaseEntity {
    @JsonProperty("article")
    private ArticleDetailData detailMain;
    private ArticlePortfolio portfolio;
    @JsonProperty("relateViewpoint")
    private List<ArticleDetailData> moreViewPointItemList;
    @JsonProperty("relateStock")
    private List<ArticleStock> stockReturnList;
    private List<ArticleComment> commentList;

    public ArticleDetailData getDetailMain() {
        return detailMain;
    }

    public void setDetailMain(ArticleDetailData detailMain) {
        this.detailMain = detailMain;
    }

    public ArticlePortfolio getPortfolio() {
        return portfolio;
    }

    public void setPortfolio(ArticlePortfolio portfolio) {
        this.portfolio = portfolio;
    }

    public List<ArticleDetailData> getMoreViewPointItemList() {
        return moreViewPointItemList;
    }

    public void setMoreViewPointItemList(
            List<ArticleDetailData> moreViewPointItemList) {
        this.moreViewPointItemList = moreViewPointItemList;
    }

    public List<ArticleStock> getStockReturnList() {
        return stockReturnList;
    }

    public void setStockReturnList(List<ArticleStock> stockReturnList) {
        this.stockReturnList = stockReturnList;
    }

    public List<ArticleComment> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<ArticleComment> commentList) {
        this.commentList = commentList;
    }

    /**
     * CommonEntity.parse runs outside the try, so an exception there reaches the caller. Only the
     * mapping is guarded: if it throws, an empty ArticleDetail is used, and code and message are
     * copied in both cases, unlike Account.parse. A null mapping result would make setCode throw
     * outside the try.
     */
    public static ArticleDetail parse(String json) {
        CommonEntity entity = CommonEntity.parse(json);
        ArticleDetail articleDetail = null;
        try {
            articleDetail = JsonUtil.fromJson(entity.getResponse(), ArticleDetail.class);
        } catch (Exception e) {
            articleDetail = new ArticleDetail();
        }
        articleDetail.setCode(entity.getCode());
        articleDetail.setMessage(entity.getMessage());
        return articleDetail;
    }
}
