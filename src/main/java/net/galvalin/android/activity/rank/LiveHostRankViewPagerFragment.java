/*
 * Shows the live-host ranking tabs in a ViewPagerFix, with one page per LiveHostRankTab value. It
 * builds the pager adapter from the child fragment manager and opens the page given by the
 * "BUNDLE_KEY_CATALOG" argument, or page 0 without one.
 */
package net.galvalin.android.activity.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.galvalin.android.fragment.MaiboFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.widget.ViewPagerFix;

public class LiveHostRankViewPagerFragment extends MaiboFragment {

	@InjectView(R.id.viewPager) ViewPagerFix mViewPager;

	private LiveHostRankPagerAdapter mTabAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.viewpager, container, false);
		ButterKnife.inject(this, view);
		int mCount = LiveHostRankTab.values().length;
		// The adapter is created only once per fragment instance, so recreating the view reuses it
		// with the new pager.
		if (mTabAdapter == null) {
			mTabAdapter = new LiveHostRankPagerAdapter(getChildFragmentManager(), mCount, getActivity(), mViewPager);
		}
		int mPosition = 0;
		Bundle mBundle = getArguments();
		if (mBundle != null) {
			mPosition = mBundle.getInt("BUNDLE_KEY_CATALOG", 0);
		}
		// Swiping is turned off, so the page only changes through setCurrentItem, such as the
		// starting position below. One page on each side stays alive off screen.
		mViewPager.setCanScroll(false);
		mViewPager.setOffscreenPageLimit(1);
		mViewPager.setAdapter(mTabAdapter);
		mViewPager.setCurrentItem(mPosition);
		return view;
	}
}
