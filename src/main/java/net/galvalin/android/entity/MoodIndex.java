/*
 * Holds the mood index's image name, latest value and message as strings from JSON.
 */
package net.galvalin.android.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 情绪指数；img 为图片资源名
 */
public class MoodIndex implements Serializable {

	@JsonProperty("img")
	private String img;

	@JsonProperty("latest")
	private String latest;

	@JsonProperty("msg")
	private String msg;

	public String getImg() {
		return img;
	}

	public String getLatest() {
		return latest;
	}

	public String getMsg() {
		return msg;
	}
}
