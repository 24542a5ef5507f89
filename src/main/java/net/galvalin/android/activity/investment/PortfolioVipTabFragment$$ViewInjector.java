/*
 * Assigns viewPager and slidingTab of PortfolioVipTabFragment from the inflated view by resource
 * id through ButterKnife, and nulls both again in reset.
 */
package net.galvalin.android.activity.investment;

import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.widget.SlidingTabLayout;

public class PortfolioVipTabFragment$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, PortfolioVipTabFragment fragment, Object source)
  {
    fragment.viewPager = ((ViewPager)finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'"));
    fragment.slidingTab = ((SlidingTabLayout)finder.findRequiredView(source, R.id.slidingTab, "field 'mSlidingTab'"));
  }

  public static void reset(PortfolioVipTabFragment fragment)
  {
    fragment.viewPager = null;
    fragment.slidingTab = null;
  }
}
