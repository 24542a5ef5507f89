/*
 * Holds article child entries read from the top-level "data" key of the whole reply.
 */
package net.galvalin.android.entity;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

public class ArticleGroup extends BaseEntity {
    /**
     * Starts as an empty list, so the getter returns non-null unless the JSON sets data to null or
     * a caller passes null to the setter.
     */
    @JsonProperty("data")
    private List<ArticleChild> articleChildList = new ArrayList<ArticleChild>();


    public List<ArticleChild> getArticleChildList() {
        return articleChildList;
    }

    public void setArticleChildList(List<ArticleChild> articleChildList) {
        this.articleChildList = articleChildList;
    }

    /**
     * On any exception it returns a new group with its empty list.
     */
    public static ArticleGroup parse(String json) {
        ArticleGroup stocks = null;
        try {
            stocks = JsonUtil.fromJson(json, ArticleGroup.class);
        } catch (Exception e) {
            stocks = new ArticleGroup();
        }
        return stocks;
    }
}
