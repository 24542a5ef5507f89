/*
 * Holds article list items from the top-level "data" key of the whole reply.
 */
package net.galvalin.android.entity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

public class ArticleList extends BaseEntity {
    @JsonProperty("data")
    private List<ArticleItem> articleList = new ArrayList<ArticleItem>();

    /**
     * Fills the list with seven default ArticleItems; when the JSON lacks the data key, and in the
     * fallback inside parse, those seven items are what callers get.
     */
    public ArticleList() {
        articleList.add(new ArticleItem());
        articleList.add(new ArticleItem());
        articleList.add(new ArticleItem());
        articleList.add(new ArticleItem());
        articleList.add(new ArticleItem());
        articleList.add(new ArticleItem());
        articleList.add(new ArticleItem());
    }

    public List<ArticleItem> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<ArticleItem> articleList) {
        this.articleList = articleList;
    }

    /**
     * The catch compiles only because fromJson declares IOException; runtime exceptions are not
     * caught and reach the caller.
     */
    public static ArticleList parse(String json) {
        ArticleList article = null;
        try {
            article = JsonUtil.fromJson(json, ArticleList.class);
        } catch (IOException e) {
            article = new ArticleList();
        }
        return article;
    }
}
