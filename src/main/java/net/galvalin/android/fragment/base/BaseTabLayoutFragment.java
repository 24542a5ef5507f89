package net.galvalin.android.fragment.base;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import net.galvalin.android.fragment.MaiboFragment;
import net.galvalin.android.phone.R;

/**
 * A design TabLayout over a ViewPager (R.id.tablayout and R.id.viewpager in getLayoutId()); the
 * subclass fills the pager and hears page changes.
 */
public abstract class BaseTabLayoutFragment extends MaiboFragment implements ViewPager.OnPageChangeListener {

	private TabLayout tabLayout;
	private ViewPager viewPager;

	protected int getLayoutId() {
		return R.layout.fragment_tab;
	}

	/** Name under which views of this page are counted in analytics. */
	protected abstract String getPageName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onEvent(getActivity(), getPageName());
	}

	protected final TabLayout getTabLayout() {
		return tabLayout;
	}

	protected final ViewPager getViewPager() {
		return viewPager;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
