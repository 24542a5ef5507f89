/*
 * Lists portfolios of type "money" using PortfolioListFragment's inherited loading.
 */
package net.galvalin.android.fragment;

/** 收益排行 */
public class PortfolioMoneyListFragment extends PortfolioListFragment {
    @Override
    protected String getListType() {
        return "money";
    }
}
