/*
 * Maps a reply whose data key holds a list of string lists, such as [["a","b"],["c"]], onto
 * parmars; only that list has accessors.
 */
package net.galvalin.android.entity;

import java.io.Serializable;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class GetPortfolioParmar implements Serializable {

	private int ret;

	private String msg;

	@JsonProperty("data")
	private List<List<String>> parmars;

	public List<List<String>> getParmars() {
		return parmars;
	}

	public void setParmars(List<List<String>> parmars) {
		this.parmars = parmars;
	}

}
