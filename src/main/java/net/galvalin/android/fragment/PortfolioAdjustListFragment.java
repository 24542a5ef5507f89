/*
 * Lists portfolios of type "adjust" using PortfolioListFragment's inherited loading.
 */
package net.galvalin.android.fragment;

/** 最新调仓的组合 */
public class PortfolioAdjustListFragment extends PortfolioListFragment {
    @Override
    protected String getListType() {
        return "adjust";
    }
}
