/*
 * Holds the portfolio items that Jackson reads from the JSON data key.
 */
package net.galvalin.android.entity;

import java.util.List;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

public class PortfolioList extends BaseEntity {
	@JsonProperty("data")
	private List<PortfolioItem> portfolioItemList;

	public List<PortfolioItem> getPortfolioItemList() {
		return portfolioItemList;
	}

	public void setPortfolioItemList(List<PortfolioItem> portfolioItemList) {
		this.portfolioItemList = portfolioItemList;
	}

	/**
	 * Any parse failure yields a new PortfolioList whose item list is null, because the field has
	 * no initial value, so readers have to check for null.
	 */
	public static PortfolioList parse(String response) {
		PortfolioList galvalinList;
		try {
			galvalinList = JsonUtil.fromJson(response, PortfolioList.class);
		} catch (Exception e) {
			galvalinList = new PortfolioList();
		}
		return galvalinList;
	}
}
