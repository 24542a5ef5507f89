/*
 * Holds one titled ranking group of articles, bound from JSON keys title, type and list.
 */
package net.galvalin.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 观点排行中的一组，type 为 sale、popular、newest 等
 */
public class ArticleChild implements Serializable {

	@JsonProperty("title")
	private String title;

	@JsonProperty("type")
	private String type;

	/**
	 * Starts as an empty list, so when the key is absent the getter returns an empty list rather
	 * than null.
	 */
	@JsonProperty("list")
	private List<ArticleItem> articleItemList = new ArrayList<ArticleItem>();

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public List<ArticleItem> getArticleItemList() {
		return articleItemList;
	}
}
