/*
 * Holds one creation-time filter option: an id and its display text.
 */
package net.galvalin.android.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 组合创建时间筛选项
 */
public class CreateTime implements Serializable {

	@JsonProperty("id")
	private int id;

	@JsonProperty("text")
	private String text;

	public int getId() {
		return id;
	}

	public String getText() {
		return text;
	}
}
