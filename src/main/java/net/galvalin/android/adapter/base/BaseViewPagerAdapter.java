/*
 * Abstract pager adapter base that adds nothing beyond passing the FragmentManager up to
 * CacheFragmentStatePagerAdapter.
 */
package net.galvalin.android.adapter.base;

import android.support.v4.app.FragmentManager;

import net.galvalin.android.adapter.CacheFragmentStatePagerAdapter;

/**
 * 使用cache的fragmentpageradapter
 */
public abstract class BaseViewPagerAdapter extends
        CacheFragmentStatePagerAdapter {

    public BaseViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }
}
