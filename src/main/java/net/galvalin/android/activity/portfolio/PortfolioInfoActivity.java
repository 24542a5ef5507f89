/*
 * Shows one portfolio's detail page. The header comes first from a PortfolioInfo passed in the
 * intent, if there is one, and is replaced by the getPortfolioInfo reply in onSucceed; related
 * weibos load below it page by page. The follow handler, the broadcast receiver and the menu all
 * read and change the single PortfolioInfo held by the adapter. Weibo paging waits for the detail:
 * onCreate only calls initPage, onSucceed issues the first loadWeibos, and the scroll listener
 * then asks for further pages. A detail reply that is not ok closes the page.
 */
package net.galvalin.android.activity.portfolio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import net.galvalin.android.activity.MaiBoActivity;
import net.galvalin.android.activity.portfolio.adapter.PortfolioInfoAdapter;
import net.galvalin.android.adapter.base.LoadMoreListener;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.LongWeibo;
import net.galvalin.android.entity.LongWeiboListResp;
import net.galvalin.android.entity.Page;
import net.galvalin.android.entity.PortfolioInfo;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;

/**
 * 组合详情：净值、收益曲线、行业占比和持仓，可关注、分享，VIP组合可去订阅。
 */
public class PortfolioInfoActivity extends MaiBoActivity {

    /**
     * Only the id is required; a PortfolioInfo passed along lets the title and header show before
     * the network reply arrives.
     */
    public static void start(Context context, int portfolioId, PortfolioInfo portfolioInfo) {
        Intent intent = new Intent(context, PortfolioInfoActivity.class);
        intent.putExtra("net.galvalin.intent.ID", portfolioId);
        if (portfolioInfo != null) {
            intent.putExtra("net.galvalin.intent.Model", portfolioInfo);
        }
        context.startActivity(intent);
    }

    private int portfolioId;
    private PortfolioInfoAdapter adapter;
    private final Page page = new Page();

    // 对比曲线和组合理念由 PortfolioCompareActivity、PortfolioIdeaEditFragment 广播回来
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PortfolioInfo model = (PortfolioInfo) intent.getSerializableExtra("net.galvalin.intent.Model");
            // Broadcasts for other portfolio ids are ignored. Only the trend line or the idea is
            // copied into the loaded detail, and the rest stays as it was.
            if (model == null || model.getPortfolioId() != portfolioId) {
                return;
            }
            // Any action other than PORTFOLIO_LINE is taken as the idea update, since the filter
            // registers only LINE and DESC.
            if ("net.galvalin.intent.action_PORTFOLIO_LINE".equals(intent.getAction())) {
                adapter.getPortfolioInfo().setOtherTrends(model.getOtherTrends());
            } else {
                adapter.getPortfolioInfo().setPortfolioIdea(model.getPortfolioIdea());
            }
            adapter.notifyDataSetChanged();
        }
    };

    private final AsyncHttpResponseHandler followHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(String content) {
            CommonEntity entity = CommonEntity.parse(content);
            TipsTool.showToast(entity.getMessage());
            if (entity.isOk()) {
                PortfolioInfo info = adapter.getPortfolioInfo();
                // The reply does not carry the new state, so the flag is flipped locally: followed
                // 1 becomes 0, and any other value becomes 1.
                int follow = info.getFollowed() == 1 ? 0 : 1;
                info.setFollowed(follow);
                adapter.updatePopularity(follow);
                // Rebuilding the menu makes onPrepareOptionsMenu show the new title and icon. The
                // broadcast sends this id and its new follow value to other screens.
                supportInvalidateOptionsMenu();
                Intent intent = new Intent("net.galvalin.intent.action_PORTFOLIO_REFRESH");
                intent.putExtra("net.galvalin.intent.ID", portfolioId);
                intent.putExtra("net.galvalin.intent.follow", follow);
                ViewUtil.sendBroadcastIntent(mContext, intent);
            }
        }
    };

    // 组合相关微博，分页加载，不足一页即到底
    private final AsyncHttpResponseHandler weiboHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(String content) {
            List<LongWeibo> list = LongWeiboListResp.parse(content).getLongWeiboList();
            if (list != null) {
                adapter.addWeibos(list);
            }
            // State 4 is set when the reply has no list or fewer items than the limit, for example
            // 12 items against a limit of 20; otherwise it is 1, the state LoadMoreListener needs
            // before it asks for the next page. page.stop lets a later scroll start another
            // request.
            adapter.setState(list == null || list.size() < page.getLimit() ? 4 : 1);
            page.stop(0, 0);
        }

        @Override
        public void onFailure(Throwable error) {
            // State 5 is not 1, so after a failure LoadMoreListener asks for no more pages.
            adapter.setState(5);
        }
    };

    /**
     * Sends the page number and limit currently held by page; the id goes as text because this
     * endpoint takes a String.
     */
    private void loadWeibos() {
        MaiboAPI.getInvestmentWeiboList(String.valueOf(portfolioId), page.getP(), page.getLimit(), weiboHandler);
    }

    @Override
    public int getLayoutId() {
        return R.layout.listview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        // When the extra is missing the id is 0, and both the detail request and the broadcast
        // filtering use 0.
        portfolioId = getIntent().getIntExtra("net.galvalin.intent.ID", 0);
        adapter = new PortfolioInfoAdapter(this);
        adapter.setClickListener(this);
        PortfolioInfo model = (PortfolioInfo) getIntent().getSerializableExtra("net.galvalin.intent.Model");
        if (model != null) {
            adapter.setPortfolioInfo(model);
            setTitle(model.getPortfolioName());
        }
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        // The listener advances page and calls loadWeibos only when the last row is visible, page
        // is stopped and the adapter state is 1.
        listView.setOnScrollListener(new LoadMoreListener(page, adapter) {
            @Override
            protected void loadMore() {
                loadWeibos();
            }
        });
        // 微博在组合详情返回后再加载，之前不翻页
        page.initPage();
        IntentFilter filter = new IntentFilter("net.galvalin.intent.action_PORTFOLIO_LINE");
        filter.addAction("net.galvalin.intent.action_PORTFOLIO_DESC");
        // Registered here and unregistered in onDestroy, so updates also arrive while the page is
        // in the background.
        registerReceiver(receiver, filter);
        // The reply reaches onSucceed through the base activity's mHttpHandler.
        MaiboAPI.getPortfolioInfo(portfolioId, mHttpHandler);
    }

    @Override
    public void onSucceed(String content) {
        // If isOk fails, the server message is shown and the page finishes before the weibo list
        // is ever requested.
        PortfolioInfo info = PortfolioInfo.parse(content);
        if (!info.isOk()) {
            TipsTool.showToast(info.getMessage());
            finish();
            return;
        }
        adapter.setPortfolioInfo(info);
        adapter.notifyDataSetChanged();
        loadWeibos();
        setTitle(info.getPortfolioName());
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_investment, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        PortfolioInfo info = adapter.getPortfolioInfo();
        MenuItem follow = menu.findItem(R.id.detail_menu_follow);
        // 自己的组合不能关注
        follow.setVisible(!UserInfoManager.getInstance().isCurrentUser(info.getUid()));
        // Followed 1 shows the followed title with a remove icon; any other value shows follow
        // with an add icon, matching the toggle in followHandler.
        follow.setTitle(info.getFollowed() == 1 ? R.string.followed : R.string.follow);
        follow.setIcon(info.getFollowed() == 1 ? R.drawable.ic_action_remove : R.drawable.ic_action_new);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        PortfolioInfo info = adapter.getPortfolioInfo();
        switch (item.getItemId()) {
            case R.id.detail_menu_follow:
                // A user who is not logged in gets the login dialog and no request; otherwise the
                // current flag chooses between unfollow and follow.
                if (!UserInfoManager.getInstance().isLoggedIn()) {
                    DialogUtils.showLoginDialog(this);
                } else if (info.getFollowed() == 1) {
                    MaiboAPI.cancelFollowPortfolio(portfolioId, followHandler);
                } else {
                    MaiboAPI.investmentFollow(portfolioId, followHandler);
                }
                return true;
            case R.id.detail_menu_share:
                // Shares the name and idea with a web page URL built on the API base for this id.
                share(info.getPortfolioName(), info.getPortfolioIdea(),
                        MaiboAPI.buildWebUrl("/index.php?app=csi&mod=Html&act=portfolio&id=" + portfolioId), null);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // VIP组合的订阅按钮
    @Override
    public void onClick(View v) {
        if (!UserInfoManager.getInstance().isLoggedIn()) {
            DialogUtils.showLoginDialog(this);
            return;
        }
        // Passes the whole current PortfolioInfo to the subscribe page as the Model argument.
        Bundle args = new Bundle();
        args.putSerializable("net.galvalin.intent.Model", adapter.getPortfolioInfo());
        ViewUtil.startSimpleBack(this, SimpleBackPage.SUBVIPPORTFOLIO, args);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
