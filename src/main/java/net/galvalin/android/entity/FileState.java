/*
 * Holds one app listing and its reward fields from JSON. progress and speed have no JSON
 * annotation and only getters here, so they stay 0 and null unless set by other means.
 */
package net.galvalin.android.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 精品应用；progress 和 speed 为下载状态
 */
public class FileState implements Serializable {

	@JsonProperty("url")
	private String url;

	@JsonProperty("appIcon")
	private String appIcon;

	@JsonProperty("appName")
	private String appName;

	@JsonProperty("appSummary")
	private String appSummary;

	/**
	 * 0 下载，1 安装
	 */
	@JsonProperty("coinType")
	private int coinType;

	/**
	 * 2 已领取，3 暂停，4 继续下载，5 等待
	 */
	@JsonProperty("coinStatus")
	private int coinStatus;

	/**
	 * Number of coins the listing awards, read from the coinCount key.
	 */
	@JsonProperty("coinCount")
	private int coinCount;

	private int progress;
	private String speed;

	public String getUrl() {
		return url;
	}

	public String getAppIcon() {
		return appIcon;
	}

	public String getAppName() {
		return appName;
	}

	public String getAppSummary() {
		return appSummary;
	}

	public int getCoinType() {
		return coinType;
	}

	public int getCoinStatus() {
		return coinStatus;
	}

	public int getCoinCount() {
		return coinCount;
	}

	public int getProgress() {
		return progress;
	}

	public String getSpeed() {
		return speed;
	}
}
