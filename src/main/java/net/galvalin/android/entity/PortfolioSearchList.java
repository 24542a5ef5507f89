/*
 * Wraps the search results that Jackson reads into data.
 */
package net.galvalin.android.entity;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.util.JsonUtil;

public class PortfolioSearchList extends BaseEntity {
	private List<PortfolioSearch> data = new ArrayList<PortfolioSearch>();

	public List<PortfolioSearch> getData() {
		return data;
	}

	public void setData(List<PortfolioSearch> data) {
		this.data = data;
	}

	/**
	 * On any parse failure returns an instance whose data is the initial empty ArrayList rather
	 * than null.
	 */
	public static PortfolioSearchList parse(String response) {
		PortfolioSearchList list;
		try {
			list = JsonUtil.fromJson(response, PortfolioSearchList.class);
		} catch (Exception e) {
			list = new PortfolioSearchList();
		}
		return list;
	}
}
