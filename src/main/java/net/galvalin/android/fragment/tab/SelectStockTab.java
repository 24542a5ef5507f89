/*
 * Five stock-picking tabs: own watchlist, hot industries, hot concepts, high-beta stocks and a
 * mood index. Each carries a position, a catalog, a title resource and a fragment class. idx
 * values run 0 to 4 in declaration order, and getTabByIdx resolves a position to its tab.
 */
package net.galvalin.android.fragment.tab;

import net.galvalin.android.fragment.SelectHighBetaListFragment;
import net.galvalin.android.fragment.SelectHotConceptListFragment;
import net.galvalin.android.fragment.SelectHotIndustryListFragment;
import net.galvalin.android.fragment.SelectMoodIndexListFragment;
import net.galvalin.android.fragment.SelectMyStockListFragment;
import net.galvalin.android.phone.R;

public enum SelectStockTab {

	// 我的自选
	MYSTOCK(0, -1, R.string.investment_select_stock_my,
			SelectMyStockListFragment.class),

	// 热门行业
	HOTINDUSTRY(1, -1, R.string.investment_select_stock_hot_industry,
			SelectHotIndustryListFragment.class),

	// 热门概念
	HOTCONCEPT(2, -1, R.string.investment_select_stock_hot_concept,
			SelectHotConceptListFragment.class),

	// 高贝塔股
	STOCKBETA(3, -1, R.string.investment_select_stock_beta,
			SelectHighBetaListFragment.class),
			
    // 情绪指数
    MOODINDEX(4, -1, R.string.investment_select_stock_mood_index,
            SelectMoodIndexListFragment.class);			

	private Class<?> clz;
	private int idx;
	private int title;
	private int catalog;

	/**
	 * catalog is -1 for every constant here; resId is stored as the title.
	 */
	private SelectStockTab(int idx, int catalog, int resId, Class<?> fragment) {
		this.idx = idx;
		this.clz = fragment;
		setCatalog(catalog);
		setTitle(resId);
	}

	/**
	 * Searches by the stored idx rather than by ordinal; an unknown idx such as 5 returns MYSTOCK.
	 */
	public static SelectStockTab getTabByIdx(int idx) {
		SelectStockTab[] tabs = SelectStockTab.values();
		for (SelectStockTab tab : tabs) {
			if (tab.getIdx() == idx) {
				return tab;
			}
		}
		return MYSTOCK;
	}

	public final Class<?> getClz() {
		return clz;
	}

	/**
	 * Setters mutate the shared constant, so a change made here affects every later lookup of this
	 * tab.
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
