package net.galvalin.android.activity.rank;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import net.galvalin.android.widget.ViewPagerFix;

/**
 * One page per ProfitRankTab. The page gets the tab's catalog (1 to 4), not its 0-based position,
 * as BUNDLE_KEY_CATALOG: ProfitRankFragmentV2 reads that key as the catalog.
 */
public class ProfitRankPagerAdapter extends FragmentPagerAdapter {
    private final int count;
    private final Activity activity;

    public ProfitRankPagerAdapter(FragmentManager fm, int count, Activity activity, ViewPagerFix viewPager) {
        super(fm);
        this.count = count;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        ProfitRankTab tab = ProfitRankTab.getTabByIdx(position);
        Bundle args = new Bundle();
        args.putInt("BUNDLE_KEY_CATALOG", tab.getCatalog());
        return Fragment.instantiate(activity, tab.getClz().getName(), args);
    }
}
