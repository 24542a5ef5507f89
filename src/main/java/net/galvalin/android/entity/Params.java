/*
 * Holds one time option as an id and a display name.
 */
package net.galvalin.android.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * PK 时间选项
 */
public class Params implements Serializable {

	@JsonProperty("id")
	private int id;

	@JsonProperty("name")
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
