/*
 * Holds one news item for the mood index. All five values, including date, are kept as the raw
 * strings from JSON, so no parsing happens here.
 */
package net.galvalin.android.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 情绪指数相关新闻
 */
public class IndexNews implements Serializable {

	@JsonProperty("date")
	private String date;

	@JsonProperty("newsTitle")
	private String newsTitle;

	@JsonProperty("from")
	private String from;

	/**
	 * 情绪分数的符号，如 "+"
	 */
	@JsonProperty("newsSign")
	private String newsSign;

	/**
	 * Read from the newsMood key and kept separate from newsSign.
	 */
	@JsonProperty("newsMood")
	private String newsMood;

	public String getDate() {
		return date;
	}

	public String getNewsTitle() {
		return newsTitle;
	}

	public String getFrom() {
		return from;
	}

	public String getNewsSign() {
		return newsSign;
	}

	public String getNewsMood() {
		return newsMood;
	}
}
