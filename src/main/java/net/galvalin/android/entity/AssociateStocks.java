/*
 * Groups a list of Stock entries under an industry name read from JSON, together with an RGB
 * triple. Helpers total the stocks' percents and turn the triple into an Android colour int.
 */
package net.galvalin.android.entity;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

public class AssociateStocks extends BaseEntity {

	@JsonProperty("industry")
	private String name;

	@JsonProperty("list")
	private List<Stock> stocks = new ArrayList<Stock>();

	@JsonProperty("color")
	private int[] color;

	public int getTotalPercent() {
		int totalPercent = 0;
		if (stocks != null) {
			for (int i = 0; i < stocks.size(); i++) {
				totalPercent += stocks.get(i).getPercent();
			}
		}
		return totalPercent;
	}

	/**
	 * Sums the percent of every stock except the one at position: percents 30, 50 and 20 with
	 * position 1 give 50, and an out-of-range position gives the full sum.
	 */
	public int getTotalPercentExcept(int position) {
		int totalPercent = 0;
		for (int i = 0; i < stocks.size(); i++) {
			if (position != i) {
				totalPercent += stocks.get(i).getPercent();
			}
		}
		return totalPercent;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Stock> getStocks() {
		return stocks;
	}

	public void setStocks(List<Stock> stocks) {
		this.stocks = stocks;
	}

	public int[] getColor() {
		return color;
	}

	public void setColor(int[] color) {
		this.color = color;
	}

	/**
	 * Builds an opaque colour only when exactly three components exist, so [255, 0, 0] gives
	 * 0xFFFF0000; a null array or one of another length gives 0.
	 */
	public int argb() {
		return (color != null && color.length == 3) ? Color.argb(0xff, color[0],
				color[1], color[2]) : 0;
	}

}
