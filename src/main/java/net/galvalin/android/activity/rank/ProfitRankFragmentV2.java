/*
 * Shows one profit-ranking list whose period comes from the catalog argument. It sits on a base
 * list fragment that pages, caches and parses data through the hooks overridden here. The catalog
 * selects the request, the cache key and the adapter's labels. parseList or readList stores the
 * parsed list so that getResponseList and the header date can read it. Follow changes arrive
 * either from this fragment's own requests or from a broadcast registered while the view exists,
 * and both paths call the adapter's updateTraceState.
 */
package net.galvalin.android.activity.rank;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.ProfitRankList;
import net.galvalin.android.fragment.BaseListFragment_;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DateUtil;
import net.galvalin.android.util.TipsTool;

public class ProfitRankFragmentV2 extends BaseListFragment_ {

    /**
     * Catalog values sent with the request and matched by the label switches. ProfitRankTab maps
     * tab positions to them.
     */
    public final static int PROFIT_DAY = 1;
    public final static int PROFIT_WEEK = 2;
    public final static int PROFIT_MONTH = 3;
    public final static int PROFIT_TOTAL = 4;

    /**
     * Stays 0 when no arguments are set. In that case both label methods return their defaults and
     * no analytics event is sent.
     */
    private int mCatalog = 0;
    private View mHeader;
    private ProfitRankList mProfitRankList;
    private ProfitRankAdapterV2 mRankAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle cat = getArguments();
        if (cat != null) {
            // A bundle that exists but lacks the key falls back to the day ranking.
            mCatalog = cat.getInt("BUNDLE_KEY_CATALOG", PROFIT_DAY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered each time the view is created and unregistered in onDestroyView, so each
        // registration is paired with one removal.
        IntentFilter intent = new IntentFilter("net.galvalin.intent.action_PROFIT_RANK_REFRESH");
        getActivity().registerReceiver(mNoticeReceiver, intent);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void setupViews(View root) {
        mHeader = View.inflate(mActivity, R.layout.v2_list_date_header, null);
        mListView = (PullToRefreshListView) root.findViewById(R.id.listView);
        // The header cannot be selected. It carries the update time, which is filled in after a
        // successful load.
        mListView.getRefreshableView().addHeaderView(mHeader, null, false);
        // Pull gestures are turned off, so a refresh starts only from code.
        mListView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
        super.setupViews(root);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(mNoticeReceiver);
    }

    /**
     * Returns the period's profit-rate label and, as a side effect, logs an analytics event for
     * that period. It runs each time getListAdapter builds a new adapter.
     */
    private String getPrifitLabel() {
        String profitLable = "盈利率：";
        switch (mCatalog) {
            case 1:
                profitLable = "日盈利率：";
                MobclickAgent.onEvent(getActivity(), "RANK_DAY");
                break;
            case 2:
                profitLable = "周盈利率：";
                MobclickAgent.onEvent(getActivity(), "RANK_WEEK");
                break;
            case 3:
                profitLable = "月盈利率：";
                MobclickAgent.onEvent(getActivity(), "RANK_MONTH");
                break;
            case 4:
                profitLable = "总盈利率：";
                MobclickAgent.onEvent(getActivity(), "RANK_TOTAL");
                break;
        }
        return profitLable;
    }

    /**
     * Day and week catalogs get the weekly-average label. Month, total and any other value get the
     * monthly one.
     */
    private String getVolumeLabel() {
        String volumeLabel = "月均交易";
        switch (mCatalog) {
            case 1:
                volumeLabel = "周均交易";
                break;
            case 2:
                volumeLabel = "周均交易";
                break;
            case 3:
                volumeLabel = "月均交易";
                break;
            case 4:
                volumeLabel = "月均交易";
                break;
        }
        return volumeLabel;
    }

    @Override
    protected ListBaseAdapter getListAdapter() {
        mRankAdapter = new ProfitRankAdapterV2(this);
        mRankAdapter.setProfitLable(getPrifitLabel());
        mRankAdapter.setVolumeLabel(getVolumeLabel());
        return mRankAdapter;
    }

    @Override
    protected String getCacheKeyPrefix() {
        // Keeps each period's cache separate; for example, catalog 2 gives "profit_list_2".
        return new StringBuffer("profit_list_").append(mCatalog).toString();
    }

    @Override
    protected void sendRequestData() {
        // Page size and page number come from the base class's paging state, and the response
        // returns through mHandler.
        MaiboAPI.getProfitRankList(mCatalog, mPage.getLimit(), mPage.getP(), mHandler);
    }

    @Override
    protected BaseEntity parseList(String res) throws Exception {
        // Both parseList and readList keep the list in mProfitRankList, which getResponseList and
        // the header date read afterwards.
        mProfitRankList = ProfitRankList.parse(res);
        return mProfitRankList;
    }

    @Override
    protected BaseEntity readList(Serializable seri) {
        mProfitRankList = (ProfitRankList) seri;
        return mProfitRankList;
    }

    @Override
    protected List<?> getResponseList() {
        return mProfitRankList != null ? mProfitRankList.getModels() : null;
    }

    @Override
    protected void executeOnLoadDataSuccess(List<?> data) {

        // The header time is updated only for a non-empty page. An empty result leaves the
        // previous header unchanged.
        if (data != null && data.size() > 0 && mHeader != null) {
            TextView dateTime = (TextView) mHeader.findViewById(R.id.tv_datetime);
            dateTime.setVisibility(View.VISIBLE);
            // Formats the server's update time as month-day hour:minute before inserting it into
            // the update_time string.
            String mText = DateUtil.getFormatDate(mProfitRankList.getUpdateTime(), "MM-dd HH:mm");
            String mFormatText = getActivity().getString(R.string.update_time, mText);
            dateTime.setText(mFormatText);
        }

        super.executeOnLoadDataSuccess(data);
    }

    /**
     * 关注或取消关注
     */
    private BroadcastReceiver mNoticeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores broadcasts once the fragment is no longer added.
            if (!isAdded()) return;
            if (intent == null || mAdapter == null) return;
            String uid = intent.getStringExtra("net.galvalin.intent.ref_uid");
            // A missing track extra counts as 0, which bindData shows as not followed.
            int isIronFans = intent.getIntExtra("net.galvalin.intent.track", 0);
            mRankAdapter.updateTraceState(uid, isIronFans);
        }
    };

    /**
     * 关注主播
     */
    public void httpPostDoTrace(final String uid) {
        // Shows the server message in every case, but marks the entry followed only when the
        // response is ok.
        MaiboAPI.stockDoTrack(uid, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                CommonEntity model = CommonEntity.parse(t);
                TipsTool.showToast(model.getMessage());
                if (model.isOk()) {
                    mRankAdapter.updateTraceState(uid, 1);
                }
            }
        });
    }

    /**
     * 取消关注
     */
    public void httpPostCancelTrace(final String uid) {
        // Works like httpPostDoTrace, but sets state 0 on an ok response.
        MaiboAPI.stockCancelTrack(uid, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                CommonEntity model = CommonEntity.parse(t);
                TipsTool.showToast(model.getMessage());
                if (model.isOk()) {
                    mRankAdapter.updateTraceState(uid, 0);
                }
            }
        });
    }

}
