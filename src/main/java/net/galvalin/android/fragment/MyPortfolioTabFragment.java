/*
 * Hosts a ViewPager of portfolio list tabs under a SlidingTabLayout, and subclasses supply another
 * pager adapter through createPagerAdapter. The adapter is built once per fragment instance and is
 * reused when the view is recreated. A double tap on the toolbar is passed on to the fragment of
 * the current tab.
 */
package net.galvalin.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.galvalin.android.adapter.MyPortfolioTabAdapter;
import net.galvalin.android.adapter.base.BaseViewPagerAdapter;
import net.galvalin.android.phone.R;
import net.galvalin.android.widget.AsToolbar;
import net.galvalin.android.widget.SlidingTabLayout;

/**
 * 我的组合：我创建的 / 我关注的 两个标签页。
 */
public class MyPortfolioTabFragment extends MaiboFragment implements AsToolbar.OnToolbarDoubleClick {

    protected ViewPager viewPager;
    private BaseViewPagerAdapter tabAdapter;

    protected BaseViewPagerAdapter createPagerAdapter() {
        return new MyPortfolioTabAdapter(getChildFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_slidingtab_pager, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        SlidingTabLayout slidingTab = (SlidingTabLayout) view.findViewById(R.id.slidingTab);
        slidingTab.initTabs();
        // The adapter is created only once per fragment instance, so a recreated view gets the
        // same adapter.
        if (tabAdapter == null) {
            tabAdapter = createPagerAdapter();
        }
        // The limit equals the tab count, so every page is kept while off screen instead of being
        // destroyed.
        viewPager.setOffscreenPageLimit(tabAdapter.getCount());
        viewPager.setAdapter(tabAdapter);
        slidingTab.setSelectedIndicatorColors(getResources().getColor(R.color.tab_selected_strip));
        slidingTab.applyStyle();
        slidingTab.setViewPager(viewPager);
    }

    @Override
    public boolean onToolbarDoubleClick() {
        // Only a tab fragment that implements the double-click interface is told, and the result
        // is always false.
        Fragment f = tabAdapter.getFragment(viewPager.getCurrentItem());
        if (f instanceof AsToolbar.OnToolbarDoubleClick) {
            ((AsToolbar.OnToolbarDoubleClick) f).onToolbarDoubleClick();
        }
        return false;
    }
}
