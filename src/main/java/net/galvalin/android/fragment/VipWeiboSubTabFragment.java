/*
 * Hosts the subscription pages in a pager. It reads the user and weibo arguments and queries the
 * weibo price once the activity exists. From an ok price response it counts how many of the three
 * payment switches equal 1 and builds an adapter with that many pages, passing the same ids on.
 * The tab strip stays hidden unless there is more than one page. Its public showBeanTip flag is
 * shared with the child pages, which read and clear it so the bean-exchange tip appears at most
 * once per instance.
 */
package net.galvalin.android.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import net.galvalin.android.adapter.VipWeiboSubTabAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.VIPWeiboPrice;
import net.galvalin.android.fragment.base.BaseTabLayoutFragment;
import net.galvalin.android.phone.R;

public class VipWeiboSubTabFragment extends BaseTabLayoutFragment {
    /**
     * Starts true; a child page clears it when it shows the bean tip.
     */
    public  boolean showBeanTip = true;
    private String  uid, uname, uface;
    private int     weiboId, position;

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_tab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every key is optional; a missing one leaves the field null or 0.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("net.galvalin.intent.ref_uname")) {
                uname = args.getString("net.galvalin.intent.ref_uname");
            }
            if (args.containsKey("net.galvalin.intent.ref_uid")) {
                uid = args.getString("net.galvalin.intent.ref_uid");
            }
            if (args.containsKey("net.galvalin.intent.ref_uface")) {
                uface = args.getString("net.galvalin.intent.ref_uface");
            }
            if (args.containsKey("net.galvalin.intent.weibo_id")) {
                weiboId = args.getInt("net.galvalin.intent.weibo_id");
            }
            if (args.containsKey("net.galvalin.intent.position")) {
                position = args.getInt("net.galvalin.intent.position");
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hidden until the price response decides how many pages there are.
        getTabLayout().setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Requests the prices whose payment switches decide how many pages the pager gets.
        MaiboAPI.queryWeiboPrice(uid, mHttpHandler);
    }

    @Override
    protected final String getPageName() {
        // The simple class name serves as the page name.
        return getClass().getSimpleName();
    }

    @Override
    public void onPageSelected(int position) {

    }

    /**
     * Only an ok response builds the pager; any other response leaves it without an adapter and
     * the tabs hidden.
     */
    @Override
    public final void onDataLoaded(String content) {
        super.onDataLoaded(content);
        if (isAdded()) {
            CommonEntity ce = CommonEntity.parse(content);
            // Parsed before the ok check but read only when the response is ok.
            VIPWeiboPrice price = VIPWeiboPrice.parse(ce.getResponse());
            if (ce.isOk()) {
                int count = 0;
                int daySwitch = price.getDayPayswitchSet();
                int planSwitch = price.getPlansPaySwitchSet();
                int quaterSwitch = price.getQuarterPaySwitchSet();
                // Only a value of exactly 1 counts: day 1, monthly 1 and quarter 0 give a count of
                // 2 and visible tabs.
                if (daySwitch == 1) {
                    count++;
                }
                if (planSwitch == 1) {
                    count++;
                }
                if (quaterSwitch == 1) {
                    count++;
                }
                TabLayout tabLayout = getTabLayout();
                ViewPager viewPager = getViewPager();
                VipWeiboSubTabAdapter adapter =
                        new VipWeiboSubTabAdapter(getChildFragmentManager(), count, uid, uname, uface, weiboId);
                // A count of one or zero keeps the tab strip hidden.
                tabLayout.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
                // The tabs are filled from the adapter and then linked to the pager, and this
                // fragment is registered for page changes.
                tabLayout.setTabsFromPagerAdapter(adapter);
                getViewPager().setAdapter(adapter);
                viewPager.addOnPageChangeListener(this);
                tabLayout.setupWithViewPager(viewPager);
            }
        }
    }
}
