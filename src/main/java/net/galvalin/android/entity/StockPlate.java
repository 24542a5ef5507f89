/*
 * Holds one portfolio plate's code, name and icon address from JSON; plateUrl is returned as
 * received, with no fallback applied here.
 */
package net.galvalin.android.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 组合板块；plateUrl 为空时按 plateCode 生成图标地址
 */
public class StockPlate implements Serializable {

	@JsonProperty("plateCode")
	private String plateCode;

	@JsonProperty("name")
	private String name;

	@JsonProperty("plateUrl")
	private String plateUrl;

	public String getPlateCode() {
		return plateCode;
	}

	public String getName() {
		return name;
	}

	public String getPlateUrl() {
		return plateUrl;
	}
}
