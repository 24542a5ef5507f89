/*
 * Binds the pager fragment's mViewPager field to the viewPager view under the given source and
 * clears it on reset. The cast requires that view to be a ViewPagerFix.
 */
package net.galvalin.android.activity.rank;

import android.view.View;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.widget.ViewPagerFix;

public class ProfitRankViewPagerFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProfitRankViewPagerFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = (ViewPagerFix) view;
  }

  public static void reset(ProfitRankViewPagerFragment target) {
    target.mViewPager = null;
  }
}
