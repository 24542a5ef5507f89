/*
 * Describes the two tabs for the user's own portfolios, created and followed. Each has a position,
 * a catalog, a title resource and a fragment class, and getTabByIdx turns a position back into a
 * tab.
 */
package net.galvalin.android.fragment.tab;

import net.galvalin.android.fragment.PortfolioMyAttentionFragment;
import net.galvalin.android.fragment.PortfolioMyCreateFragment;
import net.galvalin.android.phone.R;

public enum MyPortfolioTab {

	// 我创建
	MYCREATE(0, -1, R.string.investment_more_portfol_my_create,
			PortfolioMyCreateFragment.class),
			
    // 我关注
    MYATTENTION(1, -1, R.string.investment_more_portfol_my_attention,
		    PortfolioMyAttentionFragment.class);				    		    	    	    	    
    			    
	private Class<?> clz;
	private int idx;
	private int title;
	private int catalog;

	private MyPortfolioTab(int idx, int catalog, int resId, Class<?> fragment) {
		this.idx = idx;
		this.clz = fragment;
		setCatalog(catalog);
		setTitle(resId);
	}

	/**
	 * Any idx other than 0 or 1, such as -1, returns MYCREATE, so callers never get null.
	 */
	public static MyPortfolioTab getTabByIdx(int idx) {
		MyPortfolioTab[] tabs = MyPortfolioTab.values();
		for (MyPortfolioTab tab : tabs) {
			if (tab.getIdx() == idx) {
				return tab;
			}
		}
		return MYCREATE;
	}

	public final Class<?> getClz() {
		return clz;
	}

	/**
	 * Mutates the shared enum constant, so every caller sees the change.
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
