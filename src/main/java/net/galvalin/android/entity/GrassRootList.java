/*
 * Reads a list of GrassRoot entries from the data key of a whole server reply.
 */
package net.galvalin.android.entity;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

public class GrassRootList extends BaseEntity {

	@JsonProperty("data")
	private List<GrassRoot> grassRoots;

	/**
	 * Never returns null: a missing list yields a new empty list on each call, so items added to
	 * that result are not kept.
	 */
	public List<GrassRoot> getGrassRoots() {
		return grassRoots == null ? new ArrayList<GrassRoot>() : grassRoots;
	}

	public void setGrassRoots(List<GrassRoot> grassRoots) {
		this.grassRoots = grassRoots;
	}

	/**
	 * Any Jackson failure gives an empty instance rather than an exception.
	 */
	public static GrassRootList parse(String s) {

		GrassRootList roots;
		try {

			roots = JsonUtil.fromJson(s, GrassRootList.class);

		} catch (Exception e) {
			roots = new GrassRootList();
		}
		return roots;
	}

}
