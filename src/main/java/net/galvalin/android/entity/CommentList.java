/*
 * Parses a comment list response whose data array binds to commentList.
 */
package net.galvalin.android.entity;

import java.util.List;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 微博评论列表
 */
public class CommentList extends BaseEntity {

	@JsonProperty("data")
	private List<Comment> commentList;

	public List<Comment> getCommentList() {
		return commentList;
	}

	/**
	 * Any exception from JsonUtil.fromJson is replaced by an empty instance, whose commentList is
	 * null and whose code is 0.
	 */
	public static CommentList parse(String json) {
		CommentList list;
		try {
			list = JsonUtil.fromJson(json, CommentList.class);
		} catch (Exception e) {
			list = new CommentList();
		}
		return list;
	}
}
