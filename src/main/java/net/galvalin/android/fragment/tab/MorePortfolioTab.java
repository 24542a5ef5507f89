/*
 * Lists the four portfolio list tabs. Each pairs a position, a catalog value, a title string
 * resource and the fragment class to show. getTabByIdx maps a position back to its tab, and the
 * getters supply whatever builds the tab pages.
 */
package net.galvalin.android.fragment.tab;

import net.galvalin.android.fragment.PortfolioAdjustListFragment;
import net.galvalin.android.fragment.PortfolioHotListFragment;
import net.galvalin.android.fragment.PortfolioMoneyListFragment;
import net.galvalin.android.fragment.PortfolioSpiritListFragment;
import net.galvalin.android.phone.R;

public enum MorePortfolioTab {

	// 组合操盘手
	PORTFOLSPIRIT(0, -1, R.string.investment_more_portfol_spirit,
			PortfolioSpiritListFragment.class),
			
    // 组合金主
    PORTFOLMONEY(1, -1, R.string.investment_more_portfol_money,
		    PortfolioMoneyListFragment.class),	
		    
    // 组合热门
    PORTFOLHOT(2, -1, R.string.investment_more_portfol_hot,
		    PortfolioHotListFragment.class),	
		    
    // 组合调仓
    PORTFOLADJUST(3, -1, R.string.investment_more_portfol_adjust,
		    PortfolioAdjustListFragment.class);				    	    	    	    
    			    
	private Class<?> clz;
	private int idx;
	private int title;
	private int catalog;

	/**
	 * Every constant passes -1 as catalog; title holds a string resource id, not text.
	 */
	private MorePortfolioTab(int idx, int catalog, int resId, Class<?> fragment) {
		this.idx = idx;
		this.clz = fragment;
		setCatalog(catalog);
		setTitle(resId);
	}

	/**
	 * Scans values() by idx rather than by ordinal; an idx that matches no tab, such as 7, falls
	 * back to PORTFOLSPIRIT instead of null.
	 */
	public static MorePortfolioTab getTabByIdx(int idx) {
		MorePortfolioTab[] tabs = MorePortfolioTab.values();
		for (MorePortfolioTab tab : tabs) {
			if (tab.getIdx() == idx) {
				return tab;
			}
		}
		return PORTFOLSPIRIT;
	}

	public final Class<?> getClz() {
		return clz;
	}

	/**
	 * Setters change the single shared constant, so every user of this enum sees the change for
	 * the rest of the process.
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
