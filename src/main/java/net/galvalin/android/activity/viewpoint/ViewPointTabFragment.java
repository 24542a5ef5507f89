/*
 * Hosts the three view-point tabs in a ViewPager under a SlidingTabLayout, and slides that tab
 * strip up out of sight or back down on request. onCreateView binds the views, attaches
 * ViewPointTabPagerAdapter and registers the fragment on the default EventBus. onDestroyView
 * unregisters it. Show and hide requests arrive from page changes, toolbar double-clicks and two
 * bus events. Each request passes through setTabLayoutVisible, which ignores requests while the
 * previous animation is still running. A toolbar double-click is also forwarded to the current
 * page's fragment when that fragment handles double-clicks.
 */
package net.galvalin.android.activity.viewpoint;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

import de.greenrobot.event.EventBus;

import net.galvalin.android.fragment.MaiboFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.widget.AsToolbar;
import net.galvalin.android.widget.SlidingTabLayout;

public class ViewPointTabFragment extends MaiboFragment implements
		AsToolbar.OnToolbarDoubleClick {

	ViewPager viewPager;

	SlidingTabLayout slidingTabLayout;

	private ViewPointTabPagerAdapter pagerAdapter;

	private AnimatorSet animatorSet;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.layout_slidingtab_pager,
				container, false);
		ButterKnife.inject(this, contentView);

		slidingTabLayout.initTabs();
		// Looks up the pager a second time from the inflated view, replacing the value just
		// injected with the view of the same id.
		viewPager = (ViewPager) contentView.findViewById(R.id.viewPager);
		// The adapter is created once per fragment instance and reused when the view is rebuilt.
		// It uses the child fragment manager, so the page fragments are nested in this fragment.
		if (viewPager.getAdapter() == null && pagerAdapter == null) {
			pagerAdapter = new ViewPointTabPagerAdapter(getChildFragmentManager());
			
		}
		// Setting the offscreen limit to the page count, which is 3, keeps every tab's page alive
		// while another tab is shown.
		viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
		viewPager.setAdapter(pagerAdapter);

		final Resources res = getResources();
		slidingTabLayout.setSelectedIndicatorColors(new int[] { res
				.getColor(R.color.tab_selected_strip) });
		slidingTabLayout.applyStyle();
		slidingTabLayout.setViewPager(viewPager);
		// Selecting any page brings the tab strip back if it was hidden.
		slidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int arg0) {
				setTabLayoutVisible(true);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
		// Paired with unregister in onDestroyView, so events reach the fragment only while its
		// view exists.
		EventBus.getDefault().register(this);

		return contentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		ViewUtil.setSoftInputResize(getMaiboActivity());
	}

	/**
	 * EventBus calls this for String events. Only the tag equal to this class's simple name,
	 * "ViewPointTabFragment", re-shows the tabs.
	 */
	public void onEventMainThread(String tag) {
		if (ViewPointTabFragment.class.getSimpleName().equals(tag)) {
			setTabLayoutVisible(true);
			viewPager.getCurrentItem();
		}
	}

	/**
	 * EventBus calls this for Boolean events: true shows the tab strip and false hides it.
	 */
	public void onEventMainThread(Boolean visible) {
		setTabLayoutVisible(visible);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public final boolean onToolbarDoubleClick() {
		setTabLayoutVisible(true);
		Fragment activeFragment = pagerAdapter
				.getFragment(viewPager.getCurrentItem());
		if (null != activeFragment
				&& activeFragment instanceof AsToolbar.OnToolbarDoubleClick) {
			((AsToolbar.OnToolbarDoubleClick) activeFragment)
					.onToolbarDoubleClick();
		}
		return false;
	}

	/**
	 * 控制slidingTabLayout的显示隐藏
	 */
	public final void setTabLayoutVisible(boolean isVisible) {
		// Returns without doing anything before the view exists or while an animation is running,
		// so a request made mid-animation is dropped rather than queued.
		if (null == slidingTabLayout || animatorSet != null && animatorSet.isRunning()) {
			return;
		}
		if (slidingTabLayout.isShowing() && !isVisible) {
			// Hiding moves the strip from 0 up by its own height over 150 ms, then sets it GONE
			// once the animation ends.
			PropertyValuesHolder transYAnimation = PropertyValuesHolder.ofFloat(
					"translationY", 0,
					slidingTabLayout.getHeight() * -1);
			ObjectAnimator move = ObjectAnimator.ofPropertyValuesHolder(
					slidingTabLayout, transYAnimation);
			move.addListener(new Animator.AnimatorListener() {

				@Override
				public final void onAnimationStart(Animator animation) {
					;
				}

				@Override
				public final void onAnimationRepeat(Animator animation) {
					;
				}

				@Override
				public final void onAnimationEnd(Animator animation) {
					slidingTabLayout
							.setVisibility(View.GONE);
				}

				@Override
				public final void onAnimationCancel(Animator animation) {
					;
				}

			});
			move.setDuration(150L);
			animatorSet = new AnimatorSet();
			animatorSet.play(move);
			animatorSet.start();

		} else if (!slidingTabLayout.isShowing() && isVisible) {
			// Showing starts the strip one height above its place and moves it back to 0.
			PropertyValuesHolder transYAnimation = PropertyValuesHolder
					.ofFloat("translationY",
							slidingTabLayout
									.getHeight() * -1, 0);
			ObjectAnimator move = ObjectAnimator.ofPropertyValuesHolder(
					slidingTabLayout, transYAnimation);
			move.addListener(new Animator.AnimatorListener() {

				@Override
				public final void onAnimationStart(Animator animation) {
					;
				}

				@Override
				public final void onAnimationRepeat(Animator animation) {
					;
				}

				@Override
				public final void onAnimationEnd(Animator animation) {
					slidingTabLayout
							.setVisibility(View.VISIBLE);
				}

				@Override
				public final void onAnimationCancel(Animator animation) {
					;
				}

			});
			move.setDuration(150L);
			// The strip is made visible before the animation starts, so it can be seen sliding in.
			slidingTabLayout.setVisibility(View.VISIBLE);
			animatorSet = new AnimatorSet();
			animatorSet.play(move);
			animatorSet.start();
		}
	}

	
}
