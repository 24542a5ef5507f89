/*
 * Three subscription tabs, by day, by month and by quarter, each with a position, catalog -1, a
 * title resource and its own fragment class. getTabByIdx resolves a position to a tab.
 */
package net.galvalin.android.fragment.tab;

import net.galvalin.android.fragment.VipWeiboSubDayFragment;
import net.galvalin.android.fragment.VipWeiboSubMonthFragment;
import net.galvalin.android.fragment.VipWeiboSubQuarterFragment;
import net.galvalin.android.phone.R;

public enum VipWeiboSubTab {

	// 按天开通
	MYSTOCK(0, -1, R.string.vip_weibo_day_sub_title,VipWeiboSubDayFragment.class),
	// 按月开通
	HOTINDUSTRY(1, -1, R.string.vip_weibo_month_sub_title,VipWeiboSubMonthFragment.class),
	// 按季度开通
	HOTCONCEPT(2, -1, R.string.vip_weibo_quarter_sub_title,VipWeiboSubQuarterFragment.class);

	private int idx;
	private int catalog;
	private int title;
	private Class<?> clz;

	/**
	 * idx values 0, 1 and 2 match the declaration order; resId becomes the title.
	 */
	private VipWeiboSubTab(int idx, int catalog, int resId, Class<?> fragment) {
		this.idx = idx;
		this.clz = fragment;
		setCatalog(catalog);
		setTitle(resId);

	}

	/**
	 * Returns MYSTOCK for an idx that matches no tab, such as -1, rather than null.
	 */
	public static VipWeiboSubTab getTabByIdx(int idx) {
		VipWeiboSubTab[] tabs = VipWeiboSubTab.values();
		for (VipWeiboSubTab tab : tabs) {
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
