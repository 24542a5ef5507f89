/*
 * Holds one industry's share of a portfolio, read from industry and percent, plus a display color.
 */
package net.galvalin.android.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 组合的行业占比
 */
public class IndustryProportion implements Serializable {

	@JsonProperty("industry")
	private String industry;

	@JsonProperty("percent")
	private float percent;

	/**
	 * JsonIgnore keeps color out of both reading and writing JSON, so it is 0 until setColor
	 * assigns one.
	 */
	@JsonIgnore
	private int color;

	public String getIndustry() {
		return industry;
	}

	public float getPercent() {
		return percent;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
