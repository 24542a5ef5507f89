package net.galvalin.android.activity.rank;

import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.widget.SlidingTabLayout;

/**
 * Binds viewPager and tabLayout by id. findRequiredView fails if either id is missing from the
 * layout.
 */
public class LiveHostViewPagerFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, LiveHostViewPagerFragment target, Object source) {
    target.viewPager = (ViewPager) finder.findRequiredView(source, R.id.main_tab_pager, "field 'mViewPager'");
    target.tabLayout = (SlidingTabLayout) finder.findRequiredView(source, R.id.tabs, "field 'mSlidingTabLayout'");
  }

  /**
   * Nulls both views. After this, setTabsVisible sees a null tabLayout and does nothing.
   */
  public static void reset(LiveHostViewPagerFragment target) {
    target.viewPager = null;
    target.tabLayout = null;
  }
}
