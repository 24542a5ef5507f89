/*
 * Holds a tag's id and name from JSON plus a checked flag.
 */
package net.galvalin.android.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 组合标签（也用作组合的行业）
 */
public class Associate implements Serializable {

	@JsonProperty("id")
	private int id;

	@JsonProperty("name")
	private String name;

	/**
	 * Carries no JSON annotation and is changed through setChecked, for example to mark a
	 * selection.
	 */
	private boolean checked;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
