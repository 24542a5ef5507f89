/*
 * Shows three record pages in WebViews that share one layout and are switched by a RadioGroup.
 * Picking a tab makes only its WebView visible, syncs cookies for that page's URL and POSTs
 * NetUtil's post data to it, so each switch reloads the page. Checking the first tab at the end of
 * onCreate fires the listener and loads the day view first. This activity is also exposed to page
 * scripts in all three views.
 */
package net.galvalin.android.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.NetUtil;
import net.galvalin.android.util.ViewUtil;

/**
 * 我定阅的VIP微博跟单
 */
public class VIPWeiboSubscribeLogByMeActivity extends AbsWebViewCommonActivity {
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

        // Each page can call this activity's script-exposed methods under the name "android".
        dayWebView.addJavascriptInterface(this, "android");
        monthWebView.addJavascriptInterface(this, "android");
        seasonWebView.addJavascriptInterface(this, "android");

        // 设置标题
        setTitle(R.string.vip_weibo_log_by_me);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final RadioGroup radioGroup, final int id) {
                if (id == R.id.tab1) {
                    ViewUtil.setVisible(dayWebView, true);
                    ViewUtil.setVisible(monthWebView, false);
                    ViewUtil.setVisible(seasonWebView, false);
                    // Cookies for the target URL are synced before the POST, so the request is
                    // sent with them.
                    syncCookies(MaiboAPI.buildWebUrl("/index.php?app=csi&mod=Html&act=vipTradingRecordOfMe"));
                    dayWebView.postUrl(MaiboAPI.buildWebUrl("/index.php?app=csi&mod=Html&act=vipTradingRecordOfMe"),
                            NetUtil.getPostData());
                } else if (id == R.id.tab2) {
                    ViewUtil.setVisible(dayWebView, false);
                    ViewUtil.setVisible(monthWebView, true);
                    ViewUtil.setVisible(seasonWebView, false);
                    syncCookies(MaiboAPI.buildWebUrl("/index.php?app=csi&mod=Html&act=vipPlansTradingRecordOfMe"));
                    monthWebView.postUrl(MaiboAPI.buildWebUrl("/index.php?app=csi&mod=Html&act=vipPlansTradingRecordOfMe"),
                            NetUtil.getPostData());
                } else {
                    ViewUtil.setVisible(dayWebView, false);
                    ViewUtil.setVisible(monthWebView, false);
                    ViewUtil.setVisible(seasonWebView, true);
                    syncCookies(MaiboAPI.buildWebUrl("/index.php?app=csi&mod=Html&act=vipSeasonTradingRecordOfMe"));
                    seasonWebView.postUrl(MaiboAPI.buildWebUrl("/index.php?app=csi&mod=Html&act=vipSeasonTradingRecordOfMe"),
                            NetUtil.getPostData());
                }
            }
        });
        ((RadioButton) tabs.findViewById(R.id.tab1)).setChecked(true);
    }
}
