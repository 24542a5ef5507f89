package net.galvalin.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

/**
 * Binds the tab strip and pager of a BaseNewTabFragment by id from the given source into its
 * fields, and clears both on reset. Both views are required, so a layout without either id raises
 * an error naming the field.
 */
public class BaseNewTabFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.fragment.BaseNewTabFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = (net.galvalin.android.widget.SlidingTabLayout) view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (android.support.v4.view.ViewPager) view;
  }

  public static void reset(net.galvalin.android.fragment.BaseNewTabFragment target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
