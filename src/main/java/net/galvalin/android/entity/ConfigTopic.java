/*
 * Holds two topic configuration strings bound from JSON keys user and sys.
 */
package net.galvalin.android.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 话题配置
 */
public class ConfigTopic implements Serializable {

	@JsonProperty("user")
	private String user;

	@JsonProperty("sys")
	private String sys;

	public String getUser() {
		return user;
	}

	public String getSys() {
		return sys;
	}
}
