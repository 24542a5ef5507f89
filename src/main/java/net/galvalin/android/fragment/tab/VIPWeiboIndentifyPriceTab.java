/*
 * Three price tabs, daily, monthly and quarterly, each with a position, catalog -1, a title
 * resource and a fragment class. All three point at the same fragment class, so the pages differ
 * only in the tab position and title that go with them.
 */
package net.galvalin.android.fragment.tab;

import net.galvalin.android.fragment.VIPWeiboIndentityPriceDailyFragment;
import net.galvalin.android.phone.R;

public enum VIPWeiboIndentifyPriceTab {
    DAILY(0,-1, R.string.vip_weibo_day_price_title,VIPWeiboIndentityPriceDailyFragment.class),
    MONTH(1,-1, R.string.vip_weibo_month_price_title,VIPWeiboIndentityPriceDailyFragment.class),
    QUATER(2,-1, R.string.vip_weibo_season_price_title,VIPWeiboIndentityPriceDailyFragment.class);

	private int idx;
	private int catalog;
	private int title;
	private Class<?> clz;

	private VIPWeiboIndentifyPriceTab(int idx, int catalog, int resId,Class<?> fragemnt) {
		this.idx = idx;
		this.clz = fragemnt;
		setCatalog(catalog);
		setTitle(resId);
	}

	/**
	 * Falls back to DAILY when no idx matches, for example 3.
	 */
	public static VIPWeiboIndentifyPriceTab getTabByIdx(int idx) {
		VIPWeiboIndentifyPriceTab[] tabs = VIPWeiboIndentifyPriceTab.values();
		for (VIPWeiboIndentifyPriceTab tab : tabs) {
			if (tab.getIdx() == idx) {
				return tab;
			}
		}
		return DAILY;
	}

	public final Class<?> getClz() {
		return clz;
	}

	/**
	 * Setters change the shared constant, and every later reader sees the new value.
	 */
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
