/*
 * Lists portfolios of type "hot" using PortfolioListFragment's inherited loading.
 */
package net.galvalin.android.fragment;

/** 人气组合 */
public class PortfolioHotListFragment extends PortfolioListFragment {
    @Override
    protected String getListType() {
        return "hot";
    }
}
