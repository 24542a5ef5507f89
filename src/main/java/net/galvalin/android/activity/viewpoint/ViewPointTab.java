/*
 * Lists the three tabs of the view-point screen. Each tab carries a position index, a catalog
 * value, a title string resource and the Fragment class that ViewPointTabPagerAdapter instantiates
 * for that page. The pager adapter uses the number of constants as its page count and looks up
 * titles by position.
 */
package net.galvalin.android.activity.viewpoint;

import net.galvalin.android.activity.rank.PopularLiveHostFragment;
import net.galvalin.android.activity.viewpoint.fragment.ViewPointRankingFragment;
import net.galvalin.android.phone.R;

/**
 * 观点模块：热门、排行、直播
 */
public enum ViewPointTab {

	/**
	 * Arguments are in the order index, catalog, title, fragment class. Every tab uses catalog -1,
	 * which the pager adapter passes to its fragment under BUNDLE_KEY_CATALOG.
	 */
	POPULAR(0, -1, R.string.viewpoint_home_title, ViewPointHomeFragment.class),
	RANKING(1, -1, R.string.viewpoint_ranking_title, ViewPointRankingFragment.class),
	LIVEHOT(2, -1, R.string.viewpoint_live_hot, PopularLiveHostFragment.class);
	
	

	private int idx;
	private Class<?> clz;// 选项卡对应的fragment类型
	private int title;
	private int catalog;

	/**
	 * The setters are public, so a tab's values are shared enum state that any caller can change
	 * at runtime.
	 */
	private ViewPointTab(int idx, int catalog, int title, final Class<?> clz) {
		this.idx = idx;
		this.clz = clz;
		setCatalog(catalog);
		setTitle(title);
	}

	/**
	 * Does a linear search over the constants. An index that matches no tab, for example 5, yields
	 * POPULAR rather than null.
	 */
	public static ViewPointTab getTabByIdx(int idx) {
		for (ViewPointTab forumTab : values()) {
			if (forumTab.getIdx() == idx) {
				return forumTab;
			}
		}

		return ViewPointTab.POPULAR;
	}

	public final Class<?> getClz() {
		return clz;
	}

	public final void setClz(Class<?> clz) {
		this.clz = clz;
	}

	public final int getIdx() {
		return idx;
	}

	public final void setIdx(int idx) {
		this.idx = idx;
	}

	public final int getTitle() {
		return title;
	}

	public final void setTitle(int title) {
		this.title = title;
	}

	public final int getCatalog() {
		return catalog;
	}

	public final void setCatalog(int catalog) {
		this.catalog = catalog;
	}

}
