/*
 * Two-page search pager whose titles and fragments share positions: 0 is stock search and any
 * other position is user search. The page count comes from TITLES, so a new tab needs both a title
 * here and a branch in createFragment.
 */
package net.galvalin.android.activity.search;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import net.galvalin.android.adapter.base.BaseViewPagerAdapter;

/**
 * 搜索页的两个标签：股票、用户
 */
public class SearchTabPagerAdapter extends BaseViewPagerAdapter {

    private static final String[] TITLES = {"股票", "用户"};

    public SearchTabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    protected Fragment createFragment(int position) {
        return position == 0 ? new StockSearchFragment() : new UserSearchFragment();
    }
}
