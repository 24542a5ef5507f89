/*
 * Holds a theme's title and a thumbnail string that has a getter only.
 */
package net.galvalin.android.entity;

/**
 * 观点主题
 */
public class ThemeItem {

	private String title;
	private String themeThumb;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThemeThumb() {
		return themeThumb;
	}
}
