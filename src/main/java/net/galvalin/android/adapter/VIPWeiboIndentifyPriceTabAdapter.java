/*
 * Builds the price tabs of a VIP subscription screen from the pay switches in a VIPWeiboPrice.
 * Day, month and quarter tabs appear in that order, each only when its switch equals 1. getCount
 * rebuilds the parallel title and fragment class lists on every call. getPageTitle and
 * createFragment index into those lists, so they read whatever the latest getCount produced.
 */
package net.galvalin.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.adapter.base.BaseViewPagerAdapter;
import net.galvalin.android.entity.VIPWeiboPrice;
import net.galvalin.android.fragment.VIPWeiboIndentityPriceDailyFragment;
import net.galvalin.android.fragment.VIPWeiboIndentityPriceMonthFragment;
import net.galvalin.android.fragment.VIPWeiboIndentityPriceSeasonFragment;
import net.galvalin.android.phone.R;

public final class VIPWeiboIndentifyPriceTabAdapter extends BaseViewPagerAdapter {

    private VIPWeiboPrice price;
    /**
     * Kept parallel to fragmentClasses: the same index names a tab's title and its fragment.
     */
    private List<Integer> titleResIds = new ArrayList<>();
    private List<Class> fragmentClasses = new ArrayList<>();

    public VIPWeiboIndentifyPriceTabAdapter(FragmentManager fm, VIPWeiboPrice price) {
        super(fm);
        this.price = price;
    }

    @Override
    public final int getCount() {
        titleResIds.clear();
        fragmentClasses.clear();
        // A null price gives zero tabs. For example, day switch 1, month 0 and quarter 1 gives two
        // tabs, daily at 0 and season at 1.
        if (price != null) {
            if (price.getDayPayswitchSet() == 1) {
                titleResIds.add(R.string.vip_weibo_day_price_title);
                fragmentClasses.add(VIPWeiboIndentityPriceDailyFragment.class);
            }
            if (price.getPlansPaySwitchSet() == 1) {
                titleResIds.add(R.string.vip_weibo_month_price_title);
                fragmentClasses.add(VIPWeiboIndentityPriceMonthFragment.class);
            }
            if (price.getQuarterPaySwitchSet() == 1) {
                titleResIds.add(R.string.vip_weibo_season_price_title);
                fragmentClasses.add(VIPWeiboIndentityPriceSeasonFragment.class);
            }
        }

        return fragmentClasses.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return MaiboApp.getInstance().getString(titleResIds.get(position));
    }

    @Override
    protected final Fragment createFragment(final int position) {
        Fragment f = null;
        try {
            // The fragment gets no arguments; a failed newInstance prints the trace and returns
            // null.
            f = (Fragment) fragmentClasses.get(position).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return f;
    }
}
