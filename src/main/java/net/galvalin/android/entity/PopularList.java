/*
 * Holds a popular-content page, with banner entries under banner and article items under lists,
 * mapped from the body of the shared response envelope.
 */
package net.galvalin.android.entity;

import java.util.List;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

public class PopularList extends BaseEntity {
    @JsonProperty("banner")
    private List<ArticleDetailData> bannerList;
    @JsonProperty("lists")
    private List<ArticleItem> articleItemList;

    public List<ArticleDetailData> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<ArticleDetailData> bannerList) {
        this.bannerList = bannerList;
    }

    public List<ArticleItem> getArticleItemList() {
        return articleItemList;
    }

    public void setArticleItemList(List<ArticleItem> articleItemList) {
        this.articleItemList = articleItemList;
    }

    /**
     * Unlike LongWeibo.parse, the envelope parse is inside the try. Any failure, including one in
     * CommonEntity, returns an empty PopularList with no code or message copied.
     */
    public static PopularList parse(String json) {
        PopularList entity;
        try {
            CommonEntity commonEntity = CommonEntity.parse(json);
            entity = JsonUtil.fromJson(commonEntity.getResponse(), PopularList.class);
            entity.setCode(commonEntity.getCode());
            entity.setMessage(commonEntity.getMessage());
        } catch (Exception e) {
            entity = new PopularList();
        }

        return entity;
    }
}
