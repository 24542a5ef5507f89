/*
 * Hosts a SlidingTabLayout over a ViewPager. The subclass supplies the layout and the pager
 * adapter. Views are bound by ButterKnife when the view is created and unbound when it is
 * destroyed. The fragment stays registered with the default EventBus from onCreate to onDestroy,
 * across any recreation of its view.
 */
package net.galvalin.android.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import net.galvalin.android.adapter.base.BaseViewPagerAdapter;
import net.galvalin.android.widget.SlidingTabLayout;

/**
 * A page of tabs over a ViewPager. The layout of getLayoutId() holds R.id.tabs and R.id.viewPager;
 * the subclass receives its EventBus events while the fragment exists.
 */
public abstract class BaseNewTabFragment extends MaiboFragment {

	SlidingTabLayout tabLayout;
	ViewPager viewPager;

	protected abstract int getLayoutId();

	protected abstract BaseViewPagerAdapter createPagerAdapter();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// EventBus rejects a subscriber with no event handler methods, so every subclass must
		// declare one.
		EventBus.getDefault().register(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The pager gets its adapter before initTabs and setViewPager run, and a new adapter is
		// created each time the view is recreated.
		viewPager.setAdapter(createPagerAdapter());
		tabLayout.initTabs();
		tabLayout.setViewPager(viewPager);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears tabLayout and viewPager, so the old views are not held while the fragment has no
		// view.
		ButterKnife.reset(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
