/*
 * Lists portfolios of type "spirit" using PortfolioListFragment's inherited loading.
 */
package net.galvalin.android.fragment;

/** 精选组合 */
public class PortfolioSpiritListFragment extends PortfolioListFragment {
    @Override
    protected String getListType() {
        return "spirit";
    }
}
