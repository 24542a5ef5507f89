/*
 * Collects the fields of a portfolio to be created (name, idea, stock list, id, surplus cash and
 * source) and turns them into JSON text through JsonUtil. With no JsonProperty annotations,
 * Jackson names the keys after the bean properties, such as portfolioName and surplusCash.
 */
package net.galvalin.android.entity;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import net.galvalin.android.util.JsonUtil;

public class CreatePortfolio implements Serializable {

	private String portfolioName;

	private String portfolioIdea;

	private List<StockPortfolioList> stockPortfolios;

	private String id;

	private float surplusCash;

	private String source;

	public String getPortfolioName() {
		return portfolioName;
	}

	public void setPortfolioName(String portfolioName) {
		this.portfolioName = portfolioName;
	}

	public String getPortfolioIdea() {
		return portfolioIdea;
	}

	public void setPortfolioIdea(String portfolioIdea) {
		this.portfolioIdea = portfolioIdea;
	}

	public List<StockPortfolioList> getStockPortfolios() {
		return stockPortfolios;
	}

	public void setStockPortfolios(List<StockPortfolioList> stockPortfolios) {
		this.stockPortfolios = stockPortfolios;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public float getSurplusCash() {
		return surplusCash;
	}

	public void setSurplusCash(float surplusCash) {
		this.surplusCash = surplusCash;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	/**
	 * Returns null instead of throwing when JsonUtil reports an IOException; the stack trace is
	 * only printed, so callers must check for null before using the text.
	 */
	public String toJson() {
		String str = null;
		try {
			str = JsonUtil.toJson(this);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return str;
	}

}
