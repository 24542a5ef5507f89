/*
 * Defines the five period tabs of the profit chart. Each tab pairs a position index, a catalog
 * number, a string resource for its label and the fragment class to show. Callers resolve a tab
 * from an index with getTabByIdx and then read its fields through the getters.
 */
package net.galvalin.android.activity.simulate;

import net.galvalin.android.activity.simulate.fragment.ProfitLineFragment;
import net.galvalin.android.phone.R;

public enum ProfitLineTab {
	/**
	 * Arguments follow the constructor order idx, catalog, title, clz; every tab uses the same
	 * fragment class and has idx equal to catalog.
	 */
	ALL(0, 0, R.string.simulate_profit_all, ProfitLineFragment.class),
	WEEK(1, 1, R.string.simulate_profit_week, ProfitLineFragment.class),
	MONTH(2, 2, R.string.simulate_profit_month, ProfitLineFragment.class),
	MONTH3(3, 3, R.string.simulate_profit_month3, ProfitLineFragment.class),
	MONTH6(4, 4, R.string.simulate_profit_month6, ProfitLineFragment.class);


    private int idx;
    private int title;
    private int catalog;

    private Class<?> clz;

    ProfitLineTab(int idx, int catalog, int title, Class<?> clz) {
        this.idx = idx;
        this.clz = clz;
        setCatalog(catalog);
        setTitle(title);
    }

    /**
     * Scans values() in declaration order; an index with no match, such as 7 or -1, returns ALL
     * rather than null.
     */
    public static ProfitLineTab getTabByIdx(int idx) {
        for (ProfitLineTab dt : ProfitLineTab.values()) {
            if (dt.getIdx() == idx) {
                return dt;
            }
        }
        return ProfitLineTab.ALL;
    }

    public Class<?> getClz() {
        return clz;
    }

    /**
     * Enum constants are single shared instances, so any setter changes the value every user of
     * that tab sees for the rest of the process.
     */
    public void setClz(Class<?> clz) {
        this.clz = clz;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public int getCatalog() {
        return catalog;
    }

    public void setCatalog(int catalog) {
        this.catalog = catalog;
    }
}
