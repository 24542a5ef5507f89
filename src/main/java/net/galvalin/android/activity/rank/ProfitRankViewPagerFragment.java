/*
 * Hosts the ranking tabs in a pager. The page adapter is created once per fragment instance and
 * sized to the ProfitRankTab count. The starting page is read from the arguments.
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
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.widget.ViewPagerFix;

public class ProfitRankViewPagerFragment extends MaiboFragment {

    @InjectView(R.id.viewPager)
    ViewPagerFix mViewPager;

    private ProfitRankPagerAdapter mTabAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.viewpager, container, false);
        ButterKnife.inject(this, view);

        // Kept across view recreation; it is built only when none exists yet.
        if (mTabAdapter == null) {
            mTabAdapter = new ProfitRankPagerAdapter(getChildFragmentManager(), ProfitRankTab.values().length, getActivity(), mViewPager);
        }
        // Defaults to the first page when there are no arguments or the key is missing.
        int position =0;
        Bundle cat = getArguments();
        if (cat != null) {
            position= cat.getInt("BUNDLE_KEY_CATALOG",0);
        }
        mViewPager.setCanScroll(false);
        // One page on each side of the current one stays loaded.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.setAdapter(mTabAdapter);
        mViewPager.setCurrentItem(position);

        return view;
    }

    public void onActionClick(View view) {
        DialogUtils.showPopuDialog(getActivity(),null);
    }
}
