/*
 * Lists portfolios of type "vip" using PortfolioListFragment's inherited loading.
 */
package net.galvalin.android.fragment;

/** 全部VIP组合 */
public class PortfolioVipListFragment extends PortfolioListFragment {
    @Override
    protected String getListType() {
        return "vip";
    }
}
