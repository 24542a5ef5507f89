/*
 * Holds one new-follower notice bound from notify_id, uid, uname and is_followed.
 */
package net.galvalin.android.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 新粉丝通知；isFollowed 为 follow、unfollow 等
 */
public class NewFansNotify implements Serializable {

	@JsonProperty("notify_id")
	private long notifyId;

	@JsonProperty("uid")
	private String uid;

	@JsonProperty("uname")
	private String uname;

	/**
	 * Unlike the other fields this one is public, so it can be read directly as well as through
	 * getIsFollowed.
	 */
	@JsonProperty("is_followed")
	public String isFollowed;

	public long getNotifyId() {
		return notifyId;
	}

	public String getUid() {
		return uid;
	}

	public String getUname() {
		return uname;
	}

	public String getIsFollowed() {
		return isFollowed;
	}
}
