package net.galvalin.android.activity.moodindex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.galvalin.android.adapter.base.BaseViewPagerAdapter;
import net.galvalin.android.fragment.MaiboFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.widget.SlidingTabLayout;

/**
 * 情绪指数的新闻和专家观点两页，参数 position 选中其一
 */
public class MoodIndexViewPagerFragment extends MaiboFragment {

    private static final String[] TITLES = {"相关新闻", "专家观点"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v2_fragment_slidingtabpager, container, false);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.main_tab_pager);
        SlidingTabLayout tabLayout = (SlidingTabLayout) view.findViewById(R.id.tabs);
        viewPager.setAdapter(new BaseViewPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }

            @Override
            protected Fragment createFragment(int position) {
                return position == 0 ? new MoodIndexNewsFragment() : new MoodIndexExpertWeiboFragment();
            }
        });
        tabLayout.initTabs();
        tabLayout.setViewPager(viewPager);
        if (getArguments() != null) {
            viewPager.setCurrentItem(getArguments().getInt("net.galvalin.intent.position"));
        }
        return view;
    }
}
