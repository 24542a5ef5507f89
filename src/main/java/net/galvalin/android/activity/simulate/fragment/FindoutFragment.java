/*
 * Shows a ranking overview with the top value of each ranking: live host popularity and activity,
 * and day, week, month and total profit. onCreateView binds the views, registers the fragment as
 * click listener for the rows, fills the texts with defaults, then asks for the ranking list. On
 * success the handler passes the body to onDataLoaded, which parses the JSON into six fields and
 * refills the texts through initRanking. onClick tells the rows apart by identity and opens the
 * matching detail screen with a tab index, or a stock list.
 */
package net.galvalin.android.activity.simulate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;

import net.galvalin.android.activity.rank.LiveHostRankActivity;
import net.galvalin.android.activity.rank.ProfitRankActivity;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.fragment.MaiboFragment;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;

import org.json.JSONObject;

public class FindoutFragment extends MaiboFragment {
    /**
     * These fields are filled by FindoutFragment$$ViewInjector, which assigns them directly, so
     * they must stay non-private.
     */
    @InjectView(R.id.tv_profit_month)
    TextView tv_profit_month;
    @InjectView(R.id.tv_profit_week)
    TextView tv_profit_week;
    @InjectView(R.id.tv_profit_day)
    TextView tv_profit_day;
    @InjectView(R.id.layout_host_active)
    RelativeLayout layout_host_active;
    @InjectView(R.id.tv_host_active)
    TextView tv_host_active;
    @InjectView(R.id.layout_profit_week)
    RelativeLayout layout_profit_week;
    @InjectView(R.id.tv_top1_stock)
    TextView tv_top1_stock;
    @InjectView(R.id.tv_profit_total)
    TextView tv_profit_total;
    @InjectView(R.id.layout_profit_day)
    RelativeLayout layout_profit_day;
    @InjectView(R.id.tv_host_hot)
    TextView tv_host_hot;
    @InjectView(R.id.layout_profit_total)
    RelativeLayout layout_profit_total;
    @InjectView(R.id.layout_people_stock)
    RelativeLayout layout_people_stock;
    @InjectView(R.id.layout_top_stock)
    RelativeLayout layout_top_stock;
    @InjectView(R.id.layout_host_hot)
    RelativeLayout layout_host_hot;
    @InjectView(R.id.layout_win_ratio)
    RelativeLayout layout_win_ratio;
    @InjectView(R.id.tv_win_ratio)
    TextView tv_win_ratio;
    @InjectView(R.id.tv_active_stock_top1)
    TextView tv_active_stock_top1;
    @InjectView(R.id.tv_people_stock_top1)
    TextView tv_people_stock_top1;
    @InjectView(R.id.layout_profit_month)
    RelativeLayout layout_profit_month;
    @InjectView(R.id.layout_active_stock)
    RelativeLayout layout_active_stock;

    /**
     * Top values for the live host rankings; they stay 0 until a response with code 0 is parsed.
     */
    private int liveHostPopular;
    private int liveHostActive;
    /**
     * Profit top values, kept as the server's strings; initRanking turns null or empty into
     * "0.00%".
     */
    private String cggsDayProfit;
    private String cggsWeekProfit;
    private String cggsMonthProfit;
    private String cggsTotalProfit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, layout parameters on the root element of the XML are not applied.
        View root = inflater.inflate(R.layout.fragment_simulate_findout, null);
        ButterKnife.inject(this, root);
        // Listeners are set before the request, so the rows react even while data is still
        // loading.
        initListner();
        // Fills the texts right away with defaults (0 and "0.00%"), before any response arrives.
        initRanking();
        // The response comes back through responseHandler, which forwards the body to onDataLoaded.
        MaiboAPI.getRankingList(responseHandler);
        // Records that the ranking tab was opened.
        MobclickAgent.onEvent(getActivity(), "RANK_TAB");
        ViewUtil.initActionBar(getMaiboActivity());
        return root;
    }

    private void initListner() {
        // The fragment itself handles clicks for all ten rows, and onClick matches the clicked
        // view against these fields.
        layout_host_hot.setOnClickListener(this);
        layout_host_active.setOnClickListener(this);

        layout_profit_day.setOnClickListener(this);
        layout_profit_week.setOnClickListener(this);
        layout_profit_month.setOnClickListener(this);
        layout_profit_total.setOnClickListener(this);
        layout_win_ratio.setOnClickListener(this);

        layout_top_stock.setOnClickListener(this);
        layout_people_stock.setOnClickListener(this);
        layout_active_stock.setOnClickListener(this);

    }

    private void initRanking() {
        // The percent sign is added only when the value is above 0, so the default 0 shows with no
        // suffix.
        String liveHostPopularText = StringUtil.formatNumberComma(liveHostPopular);
        if (liveHostPopular > 0) {
            liveHostPopularText += "%";
        }
        // The activity count never gets a percent sign.
        String liveHostActiveText = StringUtil.formatNumberComma(liveHostActive);
        tv_host_hot.setText(getString(R.string.frame_rank_top_hot, liveHostPopularText));
        tv_host_active.setText(getString(R.string.frame_rank_top_active, liveHostActiveText));
        // The default is written back into the field, so the field itself is no longer empty after
        // the first call.
        if (TextUtils.isEmpty(cggsDayProfit)) {
            cggsDayProfit = "0.00%";
        }
        tv_profit_day.setText(getString(R.string.frame_rank_top_day, cggsDayProfit));

        if (TextUtils.isEmpty(cggsWeekProfit)) {
            cggsWeekProfit = "0.00%";
        }
        tv_profit_week.setText(getString(R.string.frame_rank_top_week, cggsWeekProfit));

        if (TextUtils.isEmpty(cggsMonthProfit)) {
            cggsMonthProfit = "0.00%";
        }
        tv_profit_month.setText(getString(R.string.frame_rank_top_month, cggsMonthProfit));

        if (TextUtils.isEmpty(cggsTotalProfit)) {
            cggsTotalProfit = "0.00%";
        }
        tv_profit_total.setText(getString(R.string.frame_rank_top_total, cggsTotalProfit));

    }

    /**
     * Created as a field initializer, so it exists before onCreateView passes it to the request.
     */
    private AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            // Forwards the raw body, so parsing happens in one place whoever calls onDataLoaded.
            FindoutFragment.this.onDataLoaded(content);
        }
    };

    @Override
    public void onDataLoaded(String response) {
        super.onDataLoaded(response);
        try {
            JSONObject resp = new JSONObject(response);
            // Only code 0 is parsed; any other code leaves the screen as it is and shows no
            // message.
            if (resp.getInt("code") == 0) {
                // getJSONObject throws JSONException when "data" is missing, which ends in the
                // catch below.
                JSONObject data = resp.getJSONObject("data");
                if (data != null) {
                    // optInt gives 0 and optString gives "" when "maxValue" is missing, and
                    // initRanking then shows 0 or "0.00%". A missing sub-object makes
                    // getJSONObject throw part way through, so fields assigned before it keep
                    // their new values while the texts are not refreshed.
                    liveHostPopular = data.getJSONObject("liveHostPopular").optInt("maxValue");
                    liveHostActive = data.getJSONObject("liveHostActive").optInt("maxValue");
                    cggsDayProfit = data.getJSONObject("cggsDayProfit").optString("maxValue");
                    cggsWeekProfit = data.getJSONObject("cggsWeekProfit").optString("maxValue");
                    cggsMonthProfit = data.getJSONObject("cggsMonthProfit").optString("maxValue");
                    cggsTotalProfit = data.getJSONObject("cggsTotalProfit").optString("maxValue");
                    // The texts are rebuilt from the fields just parsed.
                    initRanking();
                }
            }
        } catch (Exception e) {
            // Any failure, JSON or otherwise, ends in the stack trace and a parse-failed toast.
            e.printStackTrace();
            TipsTool.showToast(R.string.json_parser_failed);
        }
    }

    @Override
    public void onClick(View v) {
        // Compared by reference against the bound rows, so only these exact views are handled.
        if (v == layout_host_hot) {
            // 热门主播
            Intent intent = new Intent(getActivity(), LiveHostRankActivity.class);
            // "net.galvalin.intent.position" picks the starting tab in the opened activity: 0 hot, 1
            // active.
            intent.putExtra("net.galvalin.intent.position", 0);
            // getActivity() is used directly, so this assumes the fragment is still attached when
            // the click arrives.
            getActivity().startActivity(intent);
        } else if (v == layout_host_active) {
            // 活跃主播
            Intent intent = new Intent(getActivity(), LiveHostRankActivity.class);
            // Position 1 opens the rank screen on its active-host tab.
            intent.putExtra("net.galvalin.intent.position", 1);
            getActivity().startActivity(intent);
        } else if (v == layout_profit_day) {
            // 日收益排行
            Intent intent = new Intent(getActivity(), ProfitRankActivity.class);
            // Profit rank positions follow the order of these branches: 0 day, 1 week, 2 month, 3
            // total.
            intent.putExtra("net.galvalin.intent.position", 0);
            getActivity().startActivity(intent);
        } else if (v == layout_profit_week) {
            // 周收益排行
            Intent intent = new Intent(getActivity(), ProfitRankActivity.class);
            intent.putExtra("net.galvalin.intent.position", 1);
            // Same screen as the day row, started on the week tab.
            getActivity().startActivity(intent);
        } else if (v == layout_profit_month) {
            // 月收益排行
            Intent intent = new Intent(getActivity(), ProfitRankActivity.class);
            intent.putExtra("net.galvalin.intent.position", 2);
            // Month tab of the profit ranking.
            getActivity().startActivity(intent);
        } else if (v == layout_profit_total) {
            // 总收益排行
            Intent intent = new Intent(getActivity(), ProfitRankActivity.class);
            intent.putExtra("net.galvalin.intent.position", 3);
            // Total tab of the profit ranking.
            getActivity().startActivity(intent);
        } else if (v == layout_win_ratio) {
            // 胜率王
            ViewUtil.startSimpleBack(mActivity, SimpleBackPage.WIN);
        } else if (v == layout_top_stock) {
            // 10大持仓股
            ViewUtil.showStockList(mActivity, 0, R.string.simulate_first_ten_hold);
        } else if (v == layout_people_stock) {
            // 最多人持仓的股票
            ViewUtil.showStockList(mActivity, 1, R.string.simulate_most_people_hold);
        } else if (v == layout_active_stock) {
            // 最活跃的股票
            ViewUtil.showStockList(mActivity, 2, R.string.simulate_most_active);
        }
    }
}
