/*
 * Represents one comment on a post. Jackson annotations map server keys such as comment_id, status
 * and reply_uid onto fields, and a separate hand-written parse reads a JSON object with org.json.
 * The two paths differ: Jackson can fill every annotated or bean-named field, while parse fills
 * only eight of them. Code that needs the user, the post, reply data or the trading flags has to
 * obtain the object through Jackson or set those values afterwards.
 */
package net.galvalin.android.entity;

import org.codehaus.jackson.annotate.JsonProperty;
import org.json.JSONObject;

public class Comment extends BaseEntity {

	private String type;
	private boolean comment;
	private User user;
	/**
	 * The server names the commented post status, and Jackson stores it here as a LongWeibo.
	 */
	@JsonProperty("status")
	private LongWeibo weibo;

	@JsonProperty("comment_id")
	private int id;

	private String uid;
	private String content;
	private long timestamp;
	private String uname;
	private String face;
	private long ctime;
	@JsonProperty("reply_comment_id")
	private int replyId;

	@JsonProperty("reply_uid")
	private String replyUid;
	private String from;
	@JsonProperty("sex")
	private String usex;
	/**
	 * is_followed is kept as a String rather than a boolean, so callers compare text.
	 */
	@JsonProperty("is_followed")
	private String follow;

	@JsonProperty("weibo_id")
	private int weiboId;

	@JsonProperty("weibo_uid")
	private int weiboUid;

	private int isCggsTrading;

	private int cggsTradingType;

	public int getReplyId() {
		return replyId;
	}

	public void setReplyId(int replyId) {
		this.replyId = replyId;
	}

	public int getIsCggsTrading() {
		return isCggsTrading;
	}

	public void setIsCggsTrading(int isCggsTrading) {
		this.isCggsTrading = isCggsTrading;
	}

	public int getCggsTradingType() {
		return cggsTradingType;
	}

	public void setCggsTradingType(int cggsTradingType) {
		this.cggsTradingType = cggsTradingType;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getReplyUid() {
		return replyUid;
	}

	public void setReplyUid(String replyUid) {
		this.replyUid = replyUid;
	}

	public String getUsex() {
		return usex;
	}

	public void setUsex(String usex) {
		this.usex = usex;
	}

	public String getFollow() {
		return follow;
	}

	public void setFollow(String follow) {
		this.follow = follow;
	}

	public int getWeiboId() {
		return weiboId;
	}

	public void setWeiboId(int weiboId) {
		this.weiboId = weiboId;
	}

	public int getWeiboUid() {
		return weiboUid;
	}

	public void setWeiboUid(int weiboUid) {
		this.weiboUid = weiboUid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isComment() {
		return comment;
	}

	public void setComment(boolean comment) {
		this.comment = comment;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public LongWeibo getWeibo() {
		return weibo;
	}

	public void setWeibo(LongWeibo weibo) {
		this.weibo = weibo;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public long getCtime() {
		return ctime;
	}

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}

	/**
	 * Throws when s is not a JSON object, unlike the parse methods of the other entities here,
	 * which swallow errors. Missing keys do not throw: optLong and optInt give 0 and optString
	 * gives an empty string. For example, an object holding only uid 7 yields uid "7", id 0 and
	 * empty content.
	 */
	public static Comment parse(String s) throws Exception {
		Comment comment = new Comment();
		JSONObject o = new JSONObject(s);
		comment.setTimestamp(o.optLong("timestamp"));
		comment.setCtime(o.optLong("ctime"));
		comment.setUid(o.optString("uid"));
		comment.setUname(o.optString("uname"));
		comment.setContent(o.optString("content"));
		// Reads comment_id, the same key Jackson maps onto id, so both paths agree on the
		// identifier.
		comment.setId(o.optInt("comment_id"));
		comment.setUsex(o.optString("sex"));
		comment.setFollow(o.optString("is_followed"));
		return comment;
	}

}
