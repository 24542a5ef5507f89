/*
 * Binds and clears the tab fragment's TabLayout and ViewPagerFix fields, looking up R.id.tablayout
 * and R.id.viewpager through the ButterKnife finder.
 */
package net.galvalin.android.fragment;

import android.support.design.widget.TabLayout;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.widget.ViewPagerFix;

public class VIPWeiboIndentityPriceTabFragment$$ViewInjector {
    /**
     * The cast requires the viewpager element to be a ViewPagerFix, and findRequiredView stops
     * injection if either id is missing.
     */
    public static void inject(ButterKnife.Finder finder, final net.galvalin.android.fragment.VIPWeiboIndentityPriceTabFragment target, Object source) {
        target.tabLayout = (TabLayout) finder.findRequiredView(source, R.id.tablayout, "field 'mTabLayout'");
        ;
        target.viewPager = (ViewPagerFix) finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
        ;
    }

    public static void reset(net.galvalin.android.fragment.VIPWeiboIndentityPriceTabFragment target) {
        target.tabLayout = null;
        target.viewPager = null;
    }
}
