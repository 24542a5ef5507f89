/*
 * Holds one article comment row. Server keys comment_id, face, uname and ctime map onto fields
 * with different names, while type and havePermission carry no JSON annotation and are set through
 * their setters.
 */
package net.galvalin.android.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 观点评论；type 1 为列表头，2、3 为列表尾（2 可加载更多），其它为评论
 */
public class ArticleComment implements Serializable {

	private int type;
	private boolean havePermission;

	@JsonProperty("comment_id")
	private int commentId;

	@JsonProperty("face")
	private String uPic;

	@JsonProperty("uname")
	private String uName;

	private String uid;
	private String content;

	/**
	 * 秒
	 */
	@JsonProperty("ctime")
	private long time;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isHavePermission() {
		return havePermission;
	}

	public void setHavePermission(boolean havePermission) {
		this.havePermission = havePermission;
	}

	public int getCommentId() {
		return commentId;
	}

	public String getuPic() {
		return uPic;
	}

	public void setuPic(String uPic) {
		this.uPic = uPic;
	}

	public String getuName() {
		return uName;
	}

	public void setuName(String uName) {
		this.uName = uName;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
