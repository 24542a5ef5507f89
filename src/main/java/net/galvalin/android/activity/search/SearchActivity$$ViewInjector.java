/*
 * Binds the two views SearchActivity reads in onCreate and nulls them again on reset, so inject
 * must run before those fields are used.
 */
package net.galvalin.android.activity.search;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class SearchActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a layout missing either id fails here instead of
   * leaving a null field.
   */
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.search.SearchActivity target, Object source) {
    target.viewPager = (android.support.v4.view.ViewPager) finder.findRequiredView(source, R.id.main_tab_pager, "field 'mViewPager'");
    target.tabLayout = (net.galvalin.android.widget.SlidingTabLayout) finder.findRequiredView(source, R.id.tabs, "field 'mSlidingTabLayout'");
  }

  public static void reset(net.galvalin.android.activity.search.SearchActivity target) {
    target.viewPager = null;
    target.tabLayout = null;
  }
}
