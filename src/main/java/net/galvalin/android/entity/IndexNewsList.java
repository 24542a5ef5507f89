/*
 * Holds a news count and a list of IndexNews, mapped by Jackson through bean property names from
 * the data part of a server reply.
 */
package net.galvalin.android.entity;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.util.JsonUtil;

public class IndexNewsList extends BaseEntity {

	private int newsCount;

	private List<IndexNews> newsList = new ArrayList<IndexNews>();

	public int getNewsCount() {
		return newsCount;
	}

	public void setNewsCount(int newsCount) {
		this.newsCount = newsCount;
	}

	public List<IndexNews> getNewsList() {
		return newsList;
	}

	public void setNewsList(List<IndexNews> newsList) {
		this.newsList = newsList;
	}

	/**
	 * Unwraps with CommonEntity, maps data, then copies code and message. Any exception returns a
	 * new instance with count 0 and an empty list, losing the reply's code and message.
	 */
	public static IndexNewsList parse(String s) {
		IndexNewsList indexNewsList;
		try {
			CommonEntity entity = CommonEntity.parse(s);
			indexNewsList = JsonUtil.fromJson(entity.getResponse(), IndexNewsList.class);
			indexNewsList.setCode(entity.getCode());
			indexNewsList.setMessage(entity.getMessage());
		} catch (Exception e) {
			indexNewsList = new IndexNewsList();
		}
		return indexNewsList;
	}
}
