/*
 * Holds article comments read from the "lists" key inside the response part of a reply.
 */
package net.galvalin.android.entity;

import java.util.List;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

public class ArticleCommentList extends BaseEntity {
    @JsonProperty("lists")
    private List<ArticleComment> commentList;

    public List<ArticleComment> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<ArticleComment> commentList) {
        this.commentList = commentList;
    }

    /**
     * Unwraps with CommonEntity, maps the response, then copies code and message; any exception
     * gives a new instance whose list is null and whose code and message are not copied.
     */
    public static ArticleCommentList parse(String json) {
        ArticleCommentList commentList = null;
        try {
            CommonEntity entity = CommonEntity.parse(json);
            commentList = JsonUtil.fromJson(entity.getResponse(), ArticleCommentList.class);
            commentList.setCode(entity.getCode());
            commentList.setMessage(entity.getMessage());
        } catch (Exception e) {
            commentList = new ArticleCommentList();
        }
        return commentList;
    }
}
