/*
 * Loads the user's VIP price record once its view exists and shows it across tabs, one child
 * fragment per page from VIPWeiboIndentifyPriceTabAdapter. The parsed VIPWeiboPrice lives in
 * price, and the season child reads and updates it through getPrice. Each page selection pushes
 * the matching amount and switch (daily, plan or quarter) into the visible child. A failed load
 * shows the server message and closes the activity.
 */
package net.galvalin.android.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import net.galvalin.android.adapter.VIPWeiboIndentifyPriceTabAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.VIPWeiboPrice;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.widget.ViewPagerFix;

public class VIPWeiboIndentityPriceTabFragment extends MaiboFragment implements ViewPager.OnPageChangeListener {

    TabLayout tabLayout;
    ViewPagerFix viewPager;

    /**
     * Stays null until a successful load, so getPrice returns null before then.
     */
    private VIPWeiboPrice price;

    /**
     * Created only in onDataLoaded. refreshSelectedPage dereferences it and price, and
     * onPageSelected can reach that only after onDataLoaded registers the listener.
     */
    private VIPWeiboIndentifyPriceTabAdapter pagerAdapter;

    public final VIPWeiboPrice getPrice() {
        return price;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tab, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come first so tabLayout and viewPager are set before the query result is
        // applied.
        ButterKnife.inject(this, view);
        MaiboAPI.queryWeiboPrice(UserInfoManager.getInstance().getUid(), mHttpHandler);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        refreshSelectedPage();
    }

    private void refreshSelectedPage() {
        // A null fragment from the adapter, or one of another type, matches no branch and nothing
        // is updated.
        Fragment fragment = pagerAdapter.getFragment(viewPager.getCurrentItem());
        if (fragment != null && fragment instanceof VIPWeiboIndentityPriceDailyFragment) {
            VIPWeiboIndentityPriceDailyFragment dailyFragment = (VIPWeiboIndentityPriceDailyFragment) fragment;
            int dailyAmount = price.getDayPayAmount();
            int flag = price.getDayPaySwitch();
            dailyFragment.balanceText.setText(StringUtil.formatAmount(dailyAmount));
            dailyFragment.indentifyGroup.check(flag == 1 ? R.id.rb_vip_open : R.id.rb_vip_stop);
            // For the daily page the amount and check state are set directly on its fields, and
            // its radio group is hidden whatever the switch.
            dailyFragment.indentifyGroup.setVisibility(View.GONE);
        } else if (fragment != null && fragment instanceof VIPWeiboIndentityPriceMonthFragment){
            VIPWeiboIndentityPriceMonthFragment monthFragment = (VIPWeiboIndentityPriceMonthFragment) fragment;
            monthFragment.updateState(price.getPlansPayAmount(), price.getPlansPaySwitch());
        } else if (fragment != null && fragment instanceof VIPWeiboIndentityPriceSeasonFragment) {
            VIPWeiboIndentityPriceSeasonFragment seasonFragment = (VIPWeiboIndentityPriceSeasonFragment) fragment;
            seasonFragment.showPrice(price.getQuarterPayAmount(), price.getQuarterPaySwitch());
        }
    }

    @Override
    public final void onDataLoaded(String data) {
        super.onDataLoaded(data);
        CommonEntity entity = CommonEntity.parse(data);
        if (entity.isOk()) {
            price = VIPWeiboPrice.parse(entity.getResponse());
            pagerAdapter = null;
            pagerAdapter = new VIPWeiboIndentifyPriceTabAdapter(getChildFragmentManager(), price);

            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(this);
            tabLayout.setupWithViewPager(viewPager);
            // The tab strip is hidden for a single page: a count of 1 hides it, and 2 shows it.
            tabLayout.setVisibility(pagerAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);
            // Fills the page that is current right after the adapter is set.
            refreshSelectedPage();
        } else {
            TipsTool.showToast(entity.getMessage());
            // Closes the host activity, so no page is shown while price is null.
            getActivity().finish();
        }
    }

}
