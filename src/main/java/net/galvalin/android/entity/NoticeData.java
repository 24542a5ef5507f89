/*
 * Holds the title of one scrolling notice.
 */
package net.galvalin.android.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 滚动通知
 */
public class NoticeData implements Serializable {

	@JsonProperty("title")
	private String title;

	public String getTitle() {
		return title;
	}
}
