/*
 * Lists the tabs of the VIP pager. Each tab holds a position index, a catalog number, a title
 * string resource and the fragment class for its page. getTabByIdx finds a tab by its index.
 */
package net.galvalin.android.activity.investment;

import net.galvalin.android.fragment.PortfolioVipListFragment;
import net.galvalin.android.fragment.PortfolioVipSubListFragment;
import net.galvalin.android.phone.R;

public enum VipTab {
	/**
	 * Both tabs use -1 as catalog; indexes 0 and 1 match the order of values().
	 */
	VIPALL(0, -1, R.string.investment_vip_tab_all, PortfolioVipListFragment.class), VIPSUBSCRIBE(1, -1,
			R.string.investment_vip_tab_personal, PortfolioVipSubListFragment.class);

	private int idx;
	private int catalog;
	private int title;
	private Class<?> clz;

	private VipTab(int idx, int catalog, int title, Class<?> clz) {
		this.idx = idx;
		this.clz = clz;
		setCatalog(catalog);
		setTitle(title);
	}

	/**
	 * Scans linearly and falls back to VIPALL when no index matches, so it never returns null.
	 */
	public static VipTab getTabByIdx(int idx) {
		for (VipTab tab : values()) {
			if (tab.getIdx() == idx) {
				return tab;
			}
		}
		return VIPALL;
	}

	public final Class<?> getClz() {
		return clz;
	}

	/**
	 * Enum constants are single shared instances, so any setter changes the value for every user
	 * of that tab.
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
