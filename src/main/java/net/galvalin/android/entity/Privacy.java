/*
 * Holds two integer privacy settings read from the JSON keys weibo_comment and message.
 */
package net.galvalin.android.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class Privacy implements Serializable {
	@JsonProperty("weibo_comment")
	private int weiboComment;
	@JsonProperty("message")
	private int message;

	public int getWeiboComment() {
		return weiboComment;
	}

	public void setWeiboComment(int weiboComment) {
		this.weiboComment = weiboComment;
	}

	public int getMessage() {
		return message;
	}

	public void setMessage(int message) {
		this.message = message;
	}

	/**
	 * Prints Java field names, not JSON keys, e.g. {weiboComment:1,message:0}.
	 */
	public String toString() {
		return "{weiboComment:" + weiboComment + ",message:" + message + "}";
	}
}
