/*
 * VIP portfolio screen: a ViewPager backed by VipTabAdapter sits under a SlidingTabLayout strip
 * that can slide up out of view and back down. The strip is brought back when a page is selected
 * or the toolbar is double-clicked. A Boolean posted to the default EventBus shows or hides it.
 * Registering in onCreateView is paired with unregistering in onDestroyView. A toolbar
 * double-click is also passed on to the current page's fragment when that fragment implements the
 * same interface.
 */
package net.galvalin.android.activity.investment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

import de.greenrobot.event.EventBus;

import net.galvalin.android.activity.investment.adapter.VipTabAdapter;
import net.galvalin.android.fragment.MaiboFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.widget.AsToolbar;
import net.galvalin.android.widget.SlidingTabLayout;

/**
 * VIP组合界面
 *
 */
public class PortfolioVipTabFragment extends MaiboFragment implements AsToolbar.OnToolbarDoubleClick {

	ViewPager viewPager;

	SlidingTabLayout slidingTab;

	/**
	 * Created only when null, so a recreated view reuses the adapter built the first time.
	 */
	private VipTabAdapter tabAdapter;

	private ObjectAnimator animator;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_slidingtab_pager, container, false);
		EventBus.getDefault().register(this);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.inject(this, view);

		slidingTab.initTabs();

		if (viewPager.getAdapter() == null && tabAdapter == null) {
			tabAdapter = new VipTabAdapter(getChildFragmentManager());
		}
		// An offscreen limit equal to the page count keeps every page alive instead of rebuilding
		// pages while swiping.
		viewPager.setOffscreenPageLimit(tabAdapter.getCount());
		viewPager.setAdapter(tabAdapter);
		Resources resource = getResources();
		slidingTab.setSelectedIndicatorColors(new int[] { resource.getColor(R.color.tab_selected_strip) });
		slidingTab.applyStyle();
		slidingTab.setViewPager(viewPager);
		// Only onPageSelected acts: any page change brings the strip back.
		slidingTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				animateTabStrip(true);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	public final boolean onToolbarDoubleClick() {
		animateTabStrip(true);
		Fragment f = tabAdapter.getFragment(viewPager.getCurrentItem());
		if (f != null && f instanceof AsToolbar.OnToolbarDoubleClick) {
			((AsToolbar.OnToolbarDoubleClick) f).onToolbarDoubleClick();
		}
		// Always returns false, whether or not the current fragment handled the double-click.
		return false;
	}

	/**
	 * EventBus calls this on the main thread for each posted Boolean: true shows the strip and
	 * false hides it.
	 */
	public void onEventMainThread(Boolean show) {
		animateTabStrip(show);
	}

	/**
	 * The call is dropped when there is no view yet, when isShowing() already matches show, or
	 * while an earlier animation runs, so requests are never queued. For example, if the strip is
	 * showing and show is false, translationY goes from 0 to minus its height over 150 ms and the
	 * strip then becomes GONE.
	 */
	public final void animateTabStrip(final boolean show) {
		if (slidingTab == null)
			return;
		if ((slidingTab.isShowing() && show) || (!slidingTab.isShowing() && !show))
			return;
		if (animator != null && animator.isRunning())
			return;
		// The earlier guard means this is simply !show, which the listener needs as a final
		// variable.
		final boolean hideTabs = slidingTab.isShowing() && !show;
		PropertyValuesHolder holder = hideTabs ? PropertyValuesHolder.ofFloat("translationY", new float[] { 0.0F, -slidingTab.getHeight() })
				: PropertyValuesHolder.ofFloat("translationY", new float[] { -slidingTab.getHeight(), 0.0F });
		animator = ObjectAnimator.ofPropertyValuesHolder(slidingTab, new PropertyValuesHolder[] { holder });
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public final void onAnimationStart(Animator animation) {
				// When showing, the strip is made visible at the start so it is seen sliding in;
				// when hiding, it stays visible until onAnimationEnd sets GONE.
				if (!hideTabs)
					slidingTab.setVisibility(View.VISIBLE);
			}

			@Override
			public final void onAnimationRepeat(Animator animation) {
			}

			@Override
			public final void onAnimationEnd(Animator animation) {
				slidingTab.setVisibility(hideTabs ? View.GONE : View.VISIBLE);
			}

			@Override
			public final void onAnimationCancel(Animator animation) {
			}
		});
		animator.setDuration(150L);
		animator.start();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}
}
