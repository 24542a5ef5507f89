/*
 * Holds a theme category's title and type, set through setters.
 */
package net.galvalin.android.entity;

/**
 * 观点主题目录
 */
public class ThemeCatalog {

	private String title;
	private int type;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
