/*
 * Adds one level of nesting: its data key holds an object whose own data key carries the string
 * lists read by GetPortfolioParmar.
 */
package net.galvalin.android.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class GetPortfolioParmarData implements Serializable {

	@JsonProperty("data")
	private GetPortfolioParmar parmars;

	public GetPortfolioParmar getParmars() {
		return parmars;
	}

	public void setParmars(GetPortfolioParmar parmars) {
		this.parmars = parmars;
	}

}
