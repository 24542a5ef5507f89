/*
 * Shows the host-side record pages in three WebViews that share the same layout as
 * VIPWeiboSubscribeLogByMeActivity, switched by a RadioGroup. Each tab change shows one WebView,
 * syncs cookies for its URL and POSTs NetUtil's post data, so the page reloads every time.
 * Checking the first tab at the end of onCreate loads the day view first. Unlike the ByMe screen,
 * no JavaScript interface is added here. An options-menu entry opens the ByMe screen.
 */
package net.galvalin.android.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.NetUtil;
import net.galvalin.android.util.ViewUtil;

/**
 * 跟单我
 */
public class VIPWeiboSubscribeLogToMeActivity extends AbsWebViewCommonActivity {
    RadioGroup tabs;

    WebView dayWebView;

    WebView monthWebView;

    WebView seasonWebView;

    @Override
    public final int getLayoutId() {
        return R.layout.vip_weibo_subscribe_log;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        initActionBar();
        // All three views share the inherited mLoading indicator.
        ViewUtil.setupWebView(dayWebView, mLoading);
        ViewUtil.setupWebView(monthWebView, mLoading);
        ViewUtil.setupWebView(seasonWebView, mLoading);
        // 设置标题
        setTitle(R.string.vip_weibo_log_to_me);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup radioGroup, final int id) {
                if (id == R.id.tab1) {
                    ViewUtil.setVisible(dayWebView, true);
                    ViewUtil.setVisible(monthWebView, false);
                    ViewUtil.setVisible(seasonWebView, false);
                    // Cookies for the target URL are synced before the POST, so the request is
                    // sent with them.
                    syncCookies(MaiboAPI.buildWebUrl("/index.php?app=csi&mod=Html&act=vipTradingRecordOfHost"));
                    dayWebView.postUrl(MaiboAPI.buildWebUrl("/index.php?app=csi&mod=Html&act=vipTradingRecordOfHost"),
                            NetUtil.getPostData());
                } else if (id == R.id.tab2) {
                    ViewUtil.setVisible(dayWebView, false);
                    ViewUtil.setVisible(monthWebView, true);
                    ViewUtil.setVisible(seasonWebView, false);
                    syncCookies(MaiboAPI.buildWebUrl("/index.php?app=csi&mod=Html&act=vipPlansTradingRecordOfHost"));
                    monthWebView.postUrl(MaiboAPI.buildWebUrl("/index.php?app=csi&mod=Html&act=vipPlansTradingRecordOfHost"),
                            NetUtil.getPostData());
                } else {
                    ViewUtil.setVisible(dayWebView, false);
                    ViewUtil.setVisible(monthWebView, false);
                    ViewUtil.setVisible(seasonWebView, true);
                    syncCookies(MaiboAPI.buildWebUrl("/index.php?app=csi&mod=Html&act=vipSeasonTradingRecordOfHost"));
                    seasonWebView.postUrl(MaiboAPI.buildWebUrl("/index.php?app=csi&mod=Html&act=vipSeasonTradingRecordOfHost"),
                            NetUtil.getPostData());
                }
            }
        });
        ((RadioButton) tabs.findViewById(R.id.tab1)).setChecked(true);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // The menu is inflated before the superclass call, and its return value decides whether
        // the menu is shown.
        getMenuInflater().inflate(R.menu.menu_subscribe, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Only the subscribe item is handled here. After opening VIPWeiboSubscribeLogByMeActivity
        // it still falls through to the superclass, whose return value is used.
        switch (item.getItemId()) {
            case R.id.detail_menu_subscribe:
                openActivity(VIPWeiboSubscribeLogByMeActivity.class);
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
