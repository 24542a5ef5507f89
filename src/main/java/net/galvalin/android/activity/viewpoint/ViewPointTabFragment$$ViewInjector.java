/*
 * Binds the tab fragment's ViewPager to the viewPager id and its SlidingTabLayout to the tablayout
 * id within a source, and reset nulls both fields.
 */
package net.galvalin.android.activity.viewpoint;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class ViewPointTabFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final ViewPointTabFragment target, Object source) {
		target.viewPager = (android.support.v4.view.ViewPager) finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
		target.slidingTabLayout = (net.galvalin.android.widget.SlidingTabLayout) finder.findRequiredView(source, R.id.tablayout, "field 'mSlidingTabLayout'");
	}

	public static void reset(ViewPointTabFragment target) {
		target.viewPager = null;
		target.slidingTabLayout = null;
	}
}
