/*
 * Wraps a list of FileState entries taken from the top-level data key of a server reply.
 */
package net.galvalin.android.entity;

import java.util.List;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

public class BestAppEntity extends BaseEntity {

	@JsonProperty("data")
	private List<FileState> appList;

	public List<FileState> getAppList() {
		return appList;
	}

	public void setAppList(List<FileState> appList) {
		this.appList = appList;
	}

	/**
	 * Maps the whole reply, not just data, through Jackson; any failure yields an empty instance
	 * with a null list instead of an exception.
	 */
	public static BestAppEntity parse(String s) {
		BestAppEntity best;
		try {

			best = JsonUtil.fromJson(s, BestAppEntity.class);

		} catch (Exception e) {
			best = new BestAppEntity();
		}

		return best;
	}
}
