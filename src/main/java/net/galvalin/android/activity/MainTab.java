/*
 * Lists the five main-screen tabs, each with its position, title string, icon drawable and the
 * fragment class that fills it. Each idx equals the constant's declaration order, so
 * values()[i].getIdx() == i for i from 0 to 4.
 */
package net.galvalin.android.activity;

import net.galvalin.android.activity.home.TalkViewPagerFragment;
import net.galvalin.android.activity.investment.PortfolioAssociateFragment;
import net.galvalin.android.activity.me.UserFragment;
import net.galvalin.android.activity.rank.RankFragment;
import net.galvalin.android.activity.stock.fragment.StockFragment;
import net.galvalin.android.phone.R;

/**
 * The main screen's tabs; idx is the tab position.
 */
public enum MainTab {
    STOCK(0, R.string.main_tab_stock, R.drawable.ic_price, StockFragment.class),
    TALK(1, R.string.main_tab_talk, R.drawable.ic_good_comment, TalkViewPagerFragment.class),
    INVEST(2, R.string.main_tab_invest, R.drawable.image_investment_default, PortfolioAssociateFragment.class),
    RANK(3, R.string.main_tab_rank, R.drawable.ic_popular_up, RankFragment.class),
    ME(4, R.string.main_tab_me, R.drawable.ic_user_big_default, UserFragment.class);

    private final int idx;
    private final int resName;
    private final int resIcon;
    /**
     * Fragment class shown for the tab.
     */
    private final Class<?> clz;

    MainTab(int idx, int resName, int resIcon, Class<?> clz) {
        this.idx = idx;
        this.resName = resName;
        this.resIcon = resIcon;
        this.clz = clz;
    }

    public int getIdx() {
        return idx;
    }

    public int getResName() {
        return resName;
    }

    public int getResIcon() {
        return resIcon;
    }

    public Class<?> getClz() {
        return clz;
    }
}
