/*
 * Runs the app's main screen: a tab host with one tab and one badge per MainTab value, plus a
 * toolbar whose title and menu follow the selected tab. Notification counts arrive as a response
 * body through notifyHandler and onResponse. The fetch is started either by the observable while
 * the activity is resumed or by a ME_NOTIFY_UPDATE broadcast. onResponse sets badges[1] directly
 * and drives badges[4] through broadcasts back to this activity's own receiver. currentTabIndex is
 * the shared selection state read by titles, menus, clicks and refreshes; onClick and
 * onEventMainThread switch tabs by calling setCurrentTab, storing the new index and calling
 * refreshCurrentTab.
 */
package net.galvalin.android.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

import java.util.Observable;
import java.util.Observer;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.activity.home.TalkViewPagerFragment;
import net.galvalin.android.activity.investment.PortfolioCreateActivity;
import net.galvalin.android.activity.investment.PortfolioSearchActivity;
import net.galvalin.android.activity.me.UserFragment;
import net.galvalin.android.activity.search.SearchActivity;
import net.galvalin.android.common.AppManager;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.NotifyService;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.Announce;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.ConfigInfo;
import net.galvalin.android.entity.ConfigTopic;
import net.galvalin.android.entity.NewsNotify;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.fragment.WebViewFragment;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DensityUtils;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.util.config.IConfig;
import net.galvalin.android.widget.AsToolbar;
import net.galvalin.android.widget.BadgeView;
import net.galvalin.android.widget.FragmentTabHost;

public class MainActivity extends MaiBoActivity implements Observer {
    /**
     * Its callbacks are empty; it gives bindService and unbindService a connection to pass, which
     * keeps NotifyService bound from onCreate to onDestroy.
     */
    private ServiceBinder serviceConnection = new ServiceBinder();

    // Set by MainActivity$$ViewInjector
    FragmentTabHost tabHost;
    /**
     * Holds one badge per tab, at the same index as its MainTab value, and is filled in onCreate.
     * Index 1 follows the new-weibo count and index 4 the new-message count.
     */
    BadgeView[] badges;

    /**
     * Index into MainTab.values() of the selected tab; it is first taken from the position extra
     * of the launching intent, defaulting to 0.
     */
    private int currentTabIndex;
    /**
     * These two values are cached from the last ok notify response and read by getNewMsgCount and
     * getActivityLastTime; both stay 0 until such a response arrives.
     */
    private int newMsgCount;
    private long activityLastTime;

    private UserInfoManager userInfo;
    /**
     * Holds the time of the previous back press in milliseconds. It starts at 0, so the first
     * press always shows the quit tip.
     */
    private long lastBackPressTime;

    // 广播接收者
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the four actions registered in onCreate reach here. ME_SHOW_NOTIFY_UPDATE and
            // ME_UPDATE are also sent by onResponse to toggle the ME badge.
            if (intent.getAction().equals("net.galvalin.intent.action.WEIBO_UPDATE")) {
                if (badges[1] != null) {
                    badges[1].hide();
                }
            } else if (intent.getAction().equals("net.galvalin.intent.action.ME_UPDATE")) {
                if (badges[4] != null) {
                    badges[4].hide();
                }
            } else if (intent.getAction().equals("net.galvalin.intent.action.ME_NOTIFY_UPDATE")) {
                // Fetches counts again; the response comes back through onResponse,
                // which sends one of the badge broadcasts above.
                MaiboAPI.getNewsNotify(notifyHandler);
            } else if (intent.getAction().equals("net.galvalin.intent.action.ME_SHOW_NOTIFY_UPDATE")) {
                if (badges[4] != null) {
                    // A new-message count shows no number here; the badge appears as the
                    // fixed-size dot.
                    updateBadgeLayout(badges[4], true);
                }
            }
        }
    };
    /**
     * Route the response body to onResponse, so the service-driven path and the observer
     * path share one parser.
     */
    AsyncHttpResponseHandler notifyHandler = new AsyncHttpResponseHandler() {

        @Override
        public final void onSuccess(String content) {
            super.onSuccess(content);
            onResponse(content);
        }
    };

    private AsyncHttpResponseHandler announceHandler = new AsyncHttpResponseHandler() {

        @Override
        public final void onSuccess(String content) {
            super.onSuccess(content);
            Announce announce = Announce.parse(content);
            // Only a parsed announce marked ok opens ActiveActivity; any other response is
            // dropped.
            if (announce.isOk()) {
                ActiveActivity.start(MainActivity.this, announce);
            }
        }
    };

    private AsyncHttpResponseHandler configHandler = new AsyncHttpResponseHandler() {
        @Override
        public final void onSuccess(String content) {
            super.onSuccess(content);
            ConfigInfo cf = ConfigInfo.parse(content);
            // The two topic strings are stored in the app config only when the response is ok and
            // carries a topic; otherwise any earlier saved values stay as they are.
            if (cf.isOk() && cf.getTopic() != null) {
                ConfigTopic ct = cf.getTopic();
                IConfig config = MaiboApp.getInstance().getConfig();
                config.putString("topic_user", ct.getUser());
                config.putString("topic_sys", ct.getSys());
            }
        }
    };

    /**
     * 初始化界面
     */
    @Override
    public final int getLayoutId() {
        return R.layout.v2_activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The app manager is set up before super.onCreate, so it is ready before the base
        // activity's creation runs.
        AppManager.getAppManager();
        AppManager.setup();
        super.onCreate(savedInstanceState);

        // Copies the saved login fields from the app config into the shared UserInfoManager. A
        // missing uid falls back to "0", email, name and mobile fall back to empty strings, and
        // host falls back to false.
        IConfig config = MaiboApp.getInstance().getConfig();
        userInfo = UserInfoManager.getInstance();
        userInfo.setUid(config.getString("uid", "0"));
        userInfo.setEmail(config.getString("email", ""));
        userInfo.setUname(config.getString("uname", ""));
        userInfo.setSex(config.getString("gender", "\u7537"));
        userInfo.setHost(config.getBoolean("ishost", Boolean.valueOf(false)));
        userInfo.setMobile(config.getString("mobile", ""));

        //butterknife
        ButterKnife.inject(this);

        // tabHost is null until the inject call above, so every tabHost use comes after it.
        // currentTabIndex is read before initActionBar because setupToolbar reads it.
        currentTabIndex = getIntent().getIntExtra("net.galvalin.intent.position", 0);
        initActionBar(false);

        // Prepares the tab host with this activity's support fragment manager before the tabs are
        // added below.
        tabHost.setup(this, getSupportFragmentManager());
        tabHost.getTabWidget().setDividerDrawable(null);

        MainTab[] tabs = MainTab.values();
        // The array is sized from the enum, so badges[i] and tab i always match.
        badges = new BadgeView[tabs.length];

        for (int i = 0; i < tabs.length; i++) {
            MainTab tab = tabs[i];
            // The tab's tag is its localized name; onResponse and onToolbarDoubleClick find the
            // tab's fragment by this same string.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(getString(tab.getResName()));
            View tabIndicator = getLayoutInflater().inflate(R.layout.v2_tab_indicator, null);
            ImageView imageView = (ImageView) tabIndicator.findViewById(R.id.tab_icon);
            imageView.setImageResource(tab.getResIcon());
            TextView textView = (TextView) tabIndicator.findViewById(R.id.tab_titile);
            textView.setText(getString(tab.getResName()));
            tabSpec.setIndicator(tabIndicator);

            View containerView = tabIndicator.findViewById(R.id.container);
            // Each badge is attached to its indicator's container view. It is later shown through
            // updateBadgeLayout or hidden with hide().
            BadgeView badge = new BadgeView(this, containerView);
            badge.setBackgroundResource(R.drawable.main_newdot);
            badges[i] = badge;

            // The tab host content is an empty placeholder view; addTab also receives the tab's
            // class from MainTab.getClz.
            tabSpec.setContent(new TabHost.TabContentFactory() {
                @Override
                public View createTabContent(String tag) {
                    return new View(MainActivity.this);
                }
            });
            tabHost.addTab(tabSpec, tab.getClz());
        }

        TabWidget widget = tabHost.getTabWidget();
        // Each indicator is tagged with its index and handled by this activity's onClick, which
        // parses the tag back into a position.
        for (int i = 0; i < widget.getChildCount(); i++) {
            widget.getChildAt(i).setTag(i);
            widget.getChildAt(i).setOnClickListener(this);
        }

        // Title and menu are set for the starting tab before that tab is selected.
        refreshCurrentTab();
        tabHost.setCurrentTab(currentTabIndex);

        // Only these four actions reach actionReceiver, which stays registered until onDestroy.
        IntentFilter intentFilter = new IntentFilter("net.galvalin.intent.action.WEIBO_UPDATE");
        intentFilter.addAction("net.galvalin.intent.action.ME_SHOW_NOTIFY_UPDATE");
        intentFilter.addAction("net.galvalin.intent.action.ME_NOTIFY_UPDATE");
        intentFilter.addAction("net.galvalin.intent.action.ME_UPDATE");
        registerReceiver(actionReceiver, intentFilter);
        // BIND_AUTO_CREATE creates NotifyService if needed; the binding lasts until onDestroy
        // unbinds it.
        bindService(new Intent(this, NotifyService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        // Registering lets EventBus deliver String events to onEventMainThread on the main thread.
        EventBus.getDefault().register(this);

        //友盟检查更新
        UmengUpdateAgent.update(this.getApplication());
        // Any dialog status other than 5 finishes this activity; status 5 leaves it open.
        UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
            @Override
            public void onClick(int status) {
                switch (status) {
                    case 5:
                        break;
                    default:
                        MainActivity.this.finish();
                }
            }
        });

        // 公告消息
        MaiboAPI.getAnnounce(announceHandler);
        // The report response goes to the base handler and is otherwise ignored.
        MaiboAPI.reportUser(userInfo.getUid(), "", new AsyncHttpResponseHandler() {
            @Override
            public final void onSuccess(String content) {
                super.onSuccess(content);
            }
        });
        // 读取软件配置信息
        MaiboAPI.getConfig(configHandler);

    }

    /**
     * EventBus calls this for every posted String, including the one onClick posts for the talk
     * tab. Only the two web view class names act, and they switch to the invest tab unless it is
     * already selected.
     */
    public void onEventMainThread(String action) {
        if (AbsWebViewCommonActivity.class.getSimpleName().equals(action) || WebViewFragment.class.getSimpleName().equals(action)) {
            if (!MainTab.values()[currentTabIndex].equals(MainTab.INVEST)) {
                tabHost.setCurrentTab(MainTab.INVEST.getIdx());
                currentTabIndex = MainTab.INVEST.getIdx();
                refreshCurrentTab();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Notify updates reach update() only while the activity is resumed, because onPause
        // removes this observer again.
        MaiboApp.getInstance().getNotifyObservable().addObserver(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MaiboApp.getInstance().getNotifyObservable().deleteObserver(this);
    }

    /**
     * 退出程序
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the service binding, receiver registration and EventBus registration made in
        // onCreate.
        unbindService(serviceConnection);
        unregisterReceiver(actionReceiver);
        EventBus.getDefault().unregister(this);
    }

    /***
     * 设置标题栏
     */
    @Override
    protected final void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        View view = getLayoutInflater().inflate(R.layout.v2_view_actionbar_custom, null);
        // titleView stays null until this point, so earlier setTitle calls reach only the base
        // title.
        titleView = (TextView) view.findViewById(R.id.tv_actionbar_title);
        // The title click is decided once, from the tab selected when the toolbar is built; later
        // tab switches neither add nor remove it.
        MainTab tab = MainTab.values()[currentTabIndex];
        if (tab.equals(MainTab.STOCK)) {
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtil.sendBroadcastAction(activity, "net.galvalin.intent.action_FOCUSED_EDIT");
                }
            });
        }
        toolbar.addView(view, new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.FILL_PARENT));
    }

    private TextView titleView;

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        // Resolves the id and calls setTitle(CharSequence), so the custom title view shows the
        // text as well.
        setTitle(getString(titleId));
    }

    /**
     * 是否显示ActionBar的向上导航
     */
    @Override
    protected final boolean shouldShowHomeAsUp() {
        return false;
    }

    /**
     * 刷新Action Bar Title
     */
    private void refreshCurrentTab() {
        // 设置标题
        MainTab tab = MainTab.values()[currentTabIndex];
        // The stock tab shows the app_edit string instead of its tab name.
        if (tab.equals(MainTab.STOCK)) {
            setTitle(R.string.app_edit);
        } else {
            setTitle(tab.getResName());
        }
        // Invalidating the menu makes onCreateOptionsMenu run again for the new tab.
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MainTab currentTab = MainTab.values()[currentTabIndex];
        MenuItem quotationItem = menu.findItem(R.id.detail_menu_quotation);

        MenuItem add = menu.findItem(R.id.detail_menu_add);
        MenuItem search = menu.findItem(R.id.detail_menu_search);

        boolean showQuotation = false;
        boolean showAdd = false;
        boolean showSearch = false;
        boolean isVisit = false;
        MenuItem login = menu.findItem(R.id.detail_menu_login);

        // Both branches give the same items for the four named tabs; only a logged-in term user on
        // any other tab gets the login item. For example, a logged-in term user on ME sees only
        // login, and a logged-out user on RANK sees only search, shown with the write icon.
        if (userInfo.isLoggedIn()) {
            if (currentTab.equals(MainTab.STOCK)) {
                showQuotation = true;
                showSearch = true;
            } else if (currentTab.equals(MainTab.TALK)) {
                showSearch = true;
            } else if (currentTab.equals(MainTab.INVEST)) {
                showSearch = true;
                showAdd = true;
            } else if (currentTab.equals(MainTab.RANK)) {
                // On the rank tab the search item is reused as a write action, and
                // onOptionsItemSelected opens the editor for it.
                search.setIcon(R.drawable.ic_action_write);
                showSearch = true;
            } else if (userInfo.isTermUser()) {
                isVisit = true;
            }

        } else {
            if (currentTab.equals(MainTab.STOCK)) {
                showQuotation = true;
                showSearch = true;
            } else if (currentTab.equals(MainTab.TALK)) {
                showSearch = true;
            } else if (currentTab.equals(MainTab.INVEST)) {
                showSearch = true;
                showAdd = true;
            } else if (currentTab.equals(MainTab.RANK)) {
                search.setIcon(R.drawable.ic_action_write);
                showSearch = true;
            }
        }
        // Every item's visibility is set on each build, so items shown for the previous tab are
        // hidden again.
        quotationItem.setVisible(showQuotation);
        add.setVisible(showAdd);
        search.setVisible(showSearch);
        login.setVisible(isVisit);

        return true;
    }

    /**
     * 主Activity菜单点击事件
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case R.id.detail_menu_quotation:
                Bundle args = new Bundle();
                args.putInt("BUNDLE_KEY_CATALOG", 5);
                ViewUtil.startSimpleBack(activity, SimpleBackPage.STOCKQUOTATION, args);
                break;
            case R.id.detail_menu_add:
                // Creating a portfolio needs a full login. Logged-out users get the login dialog
                // and term users get the visitor dialog; only the remaining users open
                // PortfolioCreateActivity, with request code 0x01.
                if (userInfo.isLoggedIn()) {
                    if (userInfo.isTermUser()) {
                        DialogUtils.showVisitLoginDialog(activity);
                    } else {
                        startActivityForResult(new Intent(activity, PortfolioCreateActivity.class), 0x01);
                    }
                } else {
                    DialogUtils.showLoginDialog(this);
                }
                break;
            case R.id.detail_menu_search:
                /** 搜索 **/
                MainTab tab = MainTab.values()[currentTabIndex];
                // The search target depends on the tab: talk and stock open SearchActivity at
                // position 0, invest opens portfolio search, and rank opens the long weibo editor.
                Intent intent = new Intent(activity, SearchActivity.class);
                if (tab.equals(MainTab.TALK) || tab.equals(MainTab.STOCK)) {
                    intent.putExtra("net.galvalin.intent.position", 0);
                    startActivity(intent);
                } else if (tab.equals(MainTab.INVEST)) {
                    intent = new Intent(activity, PortfolioSearchActivity.class);
                    startActivity(intent);
                } else if (tab.equals(MainTab.RANK)) {
                    // Term users get the visitor dialog and this returns false. Every other path
                    // returns true, including ids this switch does not handle.
                    if (UserInfoManager.getInstance().isTermUser()) {
                        DialogUtils.showVisitLoginDialog(this);
                        return result;
                    } else {
                        startActivity(LongWeiboJsEditActivity.newIntent(this));
                    }
                }
                break;
            case R.id.detail_menu_login:
                ViewUtil.startLoginPage(activity);
                break;
        }

        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The tag is the index set in onCreate, so position matches a MainTab index.
        int position = Integer.valueOf(v.getTag().toString());
        // Tapping the tab that is already selected asks its content to refresh instead of
        // switching. Talk refreshes through EventBus, invest and stock through broadcasts, and
        // other tabs do nothing.
        if (currentTabIndex == position) {
            if (MainTab.values()[currentTabIndex].equals(MainTab.TALK)) {
                EventBus.getDefault().post(TalkViewPagerFragment.class.getSimpleName());
            } else if (MainTab.values()[currentTabIndex].equals(MainTab.INVEST)) {
                // 发送刷新
                ViewUtil.sendBroadcastAction(activity, "net.galvalin.intent.action_PORTFOLIO_REFRESH");
            } else if (MainTab.values()[currentTabIndex].equals(MainTab.STOCK)) {
                ViewUtil.sendBroadcastAction(activity, "net.galvalin.intent.action.FOCUSED_STOCK_REFRESH");
            }
        } else {
            // Selection, stored index, title and menu change together.
            tabHost.setCurrentTab(position);
            currentTabIndex = position;
            refreshCurrentTab();
        }
    }

    @Override
    public final void onResponse(String content) {
        super.onResponse(content);
        CommonEntity entity = CommonEntity.parse(content);
        NewsNotify notify = NewsNotify.parse(entity.getResponse());
        // Nothing changes when the entity is not ok.
        if (entity.isOk()) {
            int newWeibo = notify.getNewWeiboCount();
            if (newWeibo > 0) {
                // A count of 100 or more shows a 10 dp plain dot with no number, while 1 to 99
                // shows the number on the badge background at wrap size. For example, 42 shows
                // "42", 150 shows only the dot, and 0 hides badges[1].
                if (newWeibo >= 100) {
                    badges[1].setText("");
                    badges[1].setBackgroundResource(R.drawable.main_newdot);
                    updateBadgeLayout(badges[1], true);
                } else {
                    badges[1].setText(String.valueOf(newWeibo));
                    badges[1].setBackgroundResource(R.drawable.main_badge);
                    updateBadgeLayout(badges[1], false);
                }
            } else {
                badges[1].hide();
            }

            activityLastTime = notify.getActivityLastTime();
            newMsgCount = notify.getNewMsg();
            // The message badge is not set here; these broadcasts reach actionReceiver, which
            // shows or hides badges[4].
            if (newMsgCount > 0) {
                ViewUtil.sendBroadcastAction(activity, "net.galvalin.intent.action.ME_SHOW_NOTIFY_UPDATE");
            } else {
                ViewUtil.sendBroadcastAction(activity, "net.galvalin.intent.action.ME_UPDATE");
            }

            // When the ME tab is selected and its fragment exists, the fragment receives the same
            // count and time; the cast expects that fragment to be a UserFragment.
            MainTab tab = MainTab.values()[currentTabIndex];
            String tag = getString(tab.getResName());
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (tab.equals(MainTab.ME) && fragment != null) {
                ((UserFragment) fragment).updateNotifyBadges(newMsgCount, activityLastTime);
            }
        }
    }

    public final int getNewMsgCount() {
        return newMsgCount;
    }

    public final long getActivityLastTime() {
        return activityLastTime;
    }

    /**
     * 绑定服务
     */
    private class ServiceBinder implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {

        }
    }

    /**
     * 按返回键不是直接退出，而是提示一次，再按一次才可以退出。
     */
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // A press within 3000 ms of the previous one goes to the default back handling; otherwise
        // only the quit tip shows. With presses at 0 s and 2 s the second one exits, while presses
        // at 0 s and 5 s both show the tip.
        if ((lastBackPressTime + 3 * 1000) > currentTime) {
            super.onBackPressed();
        } else {
            TipsTool.showQuitTip();
        }
        // The time is updated after every press, so each tip press opens a new 3 second window.
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // nothing is saved
    }

    @Override
    public void update(Observable observable, Object data) {
        // Each notification from the observable triggers a fresh fetch. The data argument is not
        // used; the counts come from the response.
        MaiboAPI.getNewsNotify(notifyHandler);
    }

    /***
     * Toolbar 双击时,Fragment刷新数据
     */
    @Override
    public final boolean onToolbarDoubleClick() {
        MainTab tab = MainTab.values()[currentTabIndex];
        // The fragment is found by the tab-name tag set in onCreate, and it is refreshed only if
        // it implements the double-click interface.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(getString(tab.getResName()));
        if (fragment != null && fragment instanceof AsToolbar.OnToolbarDoubleClick) {
            ((AsToolbar.OnToolbarDoubleClick) fragment).onToolbarDoubleClick();
        }
        return super.onToolbarDoubleClick();
    }

    final void updateBadgeLayout(BadgeView badge, boolean img) {
        // The badge is shown before it is sized; the cast expects the badge's layout params to be
        // FrameLayout params.
        badge.show();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) badge.getLayoutParams();
        // True gives a fixed 10 dp square for a plain dot; false lets the badge fit its number
        // text.
        if (img) {
            layoutParams.width = DensityUtils.dip2px(this, 10f);
            layoutParams.height = DensityUtils.dip2px(this, 10f);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        badge.setLayoutParams(layoutParams);
    }
}
