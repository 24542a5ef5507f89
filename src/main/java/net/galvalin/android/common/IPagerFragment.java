/*
 * Contract for a fragment hosting a ViewPager, exposing the pager, its adapter and the child
 * fragment currently shown.
 */
package net.galvalin.android.common;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import net.galvalin.android.adapter.base.BaseViewPagerAdapter;

public interface IPagerFragment {
    ViewPager getViewPager();

    BaseViewPagerAdapter getPagerAdapter();

    Fragment getCurrentFragment();
}
