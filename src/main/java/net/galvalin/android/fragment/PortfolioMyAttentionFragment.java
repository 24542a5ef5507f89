/*
 * Lists portfolios of type "follow" using PortfolioListFragment's inherited loading.
 */
package net.galvalin.android.fragment;

/** 我关注的组合 */
public class PortfolioMyAttentionFragment extends PortfolioListFragment {
    @Override
    protected String getListType() {
        return "follow";
    }
}
