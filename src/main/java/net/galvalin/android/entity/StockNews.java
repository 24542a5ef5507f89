/*
 * Holds one stock news item's publish time and title as strings.
 */
package net.galvalin.android.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 个股新闻
 */
public class StockNews implements Serializable {

	@JsonProperty("pubTime")
	private String pubTime;

	@JsonProperty("title")
	private String title;

	public String getPubTime() {
		return pubTime;
	}

	public String getTitle() {
		return title;
	}
}
