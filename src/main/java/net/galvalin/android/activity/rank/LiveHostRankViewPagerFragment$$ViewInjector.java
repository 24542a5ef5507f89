/*
 * Looks up the required view pager by id, stores it in the fragment's mViewPager, and clears that
 * field again in reset().
 */
package net.galvalin.android.activity.rank;

import android.view.View;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.widget.ViewPagerFix;

public class LiveHostRankViewPagerFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LiveHostRankViewPagerFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = (ViewPagerFix) view;
  }

  public static void reset(LiveHostRankViewPagerFragment target) {
    target.mViewPager = null;
  }
}
