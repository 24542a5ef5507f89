package net.galvalin.android.activity.rank;

import net.galvalin.android.phone.R;

/**
 * The host ranking pages: idx is the pager position (0 hot, 1 active, as RankFragment passes it);
 * catalog is the value handed to the page as BUNDLE_KEY_CATALOG.
 */
public enum LiveHostRankTab {
    HOT(0, 1, R.string.frame_title_host_hot, PopularLiveHostFragment.class),
    ACTIVE(1, 2, R.string.frame_title_host_active, LiveHostActiveFragmentV2.class);

    private final int idx;
    private final int catalog;
    private final int title;
    private final Class<?> clz;

    private LiveHostRankTab(int idx, int catalog, int title, Class<?> clz) {
        this.idx = idx;
        this.catalog = catalog;
        this.title = title;
        this.clz = clz;
    }

    /** An unknown position falls back to HOT. */
    public static LiveHostRankTab getTabByIdx(int idx) {
        for (LiveHostRankTab tab : values()) {
            if (tab.idx == idx) {
                return tab;
            }
        }
        return HOT;
    }

    public int getCatalog() {
        return catalog;
    }

    public int getTitle() {
        return title;
    }

    public Class<?> getClz() {
        return clz;
    }
}
