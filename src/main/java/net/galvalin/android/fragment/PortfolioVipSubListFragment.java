/*
 * Lists portfolios of type "vipsub" using PortfolioListFragment's inherited loading.
 */
package net.galvalin.android.fragment;

/** 我订阅的VIP组合 */
public class PortfolioVipSubListFragment extends PortfolioListFragment {
    @Override
    protected String getListType() {
        return "vipsub";
    }
}
