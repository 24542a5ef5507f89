/*
 * Lists the four ranking tabs. Each links a pager position to a catalog value, a title string and
 * the fragment class to show, and getTabByIdx resolves a position back to its tab.
 */
package net.galvalin.android.activity.rank;

import net.galvalin.android.phone.R;

public enum ProfitRankTab {
    DAY(0, ProfitRankFragmentV2.PROFIT_DAY, R.string.frame_title_profit_day, ProfitRankFragmentV2.class),
    WEEK(1, ProfitRankFragmentV2.PROFIT_WEEK, R.string.frame_title_profit_week, ProfitRankFragmentV2.class),
    MONTH(2, ProfitRankFragmentV2.PROFIT_MONTH, R.string.frame_title_profit_month, ProfitRankFragmentV2.class),
    TOTAL(3, ProfitRankFragmentV2.PROFIT_TOTAL, R.string.frame_title_profit_total, ProfitRankFragmentV2.class);

    private int idx;

    private Class<?> clz;

    private int title;

    private int catalog;

    private ProfitRankTab(int idx, int catalog, int title, Class<?> clz) {
        this.idx = idx;
        this.clz = clz;
        setCatalog(catalog);
        setTitle(title);
    }

    /**
     * Searches all tabs in order. An unknown index such as 7 falls back to DAY.
     */
    public static ProfitRankTab getTabByIdx(int idx) {
        for (ProfitRankTab tab : ProfitRankTab.values()) {
            if (tab.getIdx() == idx) {
                return tab;
            }
        }
        return DAY;
    }

    public Class<?> getClz() {
        return clz;
    }

    /**
     * The setters change fields of a shared enum constant, so any change is seen by every later
     * user of that tab.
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
