/*
 * Shows a stock's intraday and daily K-line charts as two local HTML pages in WebViews, with two
 * tabs that switch which chart is visible. onCreate reads the stock code from the arguments, and
 * onCreateView loads both pages, registers the fragment as a JavaScript object named android in
 * each, and selects the first tab. The public methods outTLineParams and outKLineParams build the
 * JSON parameter strings that this object exposes to the pages' scripts.
 */
package net.galvalin.android.activity.stock.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.Calendar;

import net.galvalin.android.fragment.MaiboFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DateUtil;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.ViewUtil;

import org.json.JSONObject;

public class StockLineFragment extends MaiboFragment {

    @InjectView(R.id.webviewTimeLine)
    WebView mTimeWebView;
    @InjectView(R.id.tab1)
    TextView mTab1;
    @InjectView(R.id.tab2)
    TextView mTab2;
    @InjectView(R.id.webviewKLine)
    WebView mLineWebView;

    private Handler mHandler;
    private int stockId;
    private String stockCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Either value stays at its default (0 or null) when the arguments lack that key;
            // stockCode then flows into both parameter builders.
            stockId = getArguments().getInt("net.galvalin.intent.stockid");
            stockCode = getArguments().getString("net.galvalin.intent.stockcode");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stock_market, null);
        ButterKnife.inject(this, view);
        mHandler = new Handler();

        // Scripts must be enabled before the pages load, since the chart pages and the android
        // interface both rely on JavaScript.
        mTimeWebView.getSettings().setJavaScriptEnabled(true);
        mLineWebView.getSettings().setJavaScriptEnabled(true);
        mTimeWebView.loadUrl("file:///android_asset/stock/minsline.html");
        mLineWebView.loadUrl("file:///android_asset/stock/kline-day.html");

        // Both pages share this fragment as the android object, so either page can reach the same
        // parameter methods.
        mTimeWebView.addJavascriptInterface(this, "android");
        mLineWebView.addJavascriptInterface(this, "android");
        // Clicks go to this fragment's onClick, which tells the tabs apart by view id.
        mTab1.setOnClickListener(this);
        mTab2.setOnClickListener(this);

        // Runs the tab1 branch of onClick, so the view opens with the intraday chart visible and
        // the K-line chart hidden.
        mTab1.performClick();

        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each tab branch highlights the chosen tab in white on blue, greys out the other, and
        // shows only its own WebView; any other id falls through to the superclass handling alone.
        switch (v.getId()) {
            case R.id.tab1:
                mTab1.setTextColor(PackageUtil.getColor(R.color.white));
                mTab1.setBackgroundColor(PackageUtil.getColor(R.color.blue_18B4ED));
                mTab2.setTextColor(PackageUtil.getColor(R.color.gray_666666));
                mTab2.setBackgroundColor(PackageUtil.getColor(R.color.gray_E0E5E9));
                ViewUtil.setVisible(mTimeWebView, true);
                ViewUtil.setVisible(mLineWebView, false);
                break;
            case R.id.tab2:
                mTab2.setTextColor(PackageUtil.getColor(R.color.white));
                mTab2.setBackgroundColor(PackageUtil.getColor(R.color.blue_18B4ED));
                mTab1.setTextColor(PackageUtil.getColor(R.color.gray_666666));
                mTab1.setBackgroundColor(PackageUtil.getColor(R.color.gray_E0E5E9));
                ViewUtil.setVisible(mTimeWebView, false);
                ViewUtil.setVisible(mLineWebView, true);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the intraday chart parameters: an index flag of 0, the stock code and the quote host.
     */
    public String outTLineParams() {
        JSONObject json = new JSONObject();
        try {
            // A failing put is caught and printed, and whatever keys were already added are still
            // returned as JSON.
            json.put("idx", 0);
            json.put("stock_code", stockCode);
            json.put("host", "http://www.quotes.example");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public String outKLineParams() {
        JSONObject json = new JSONObject();
        try {
            // Sets the window start three months before now; Calendar.add also rolls the year back
            // and clamps the day when the earlier month is shorter.
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, -3);
            String startTime = DateUtil.getFormatDate(cal.getTime(), "yyyyMMdd");
            String endTime = DateUtil.formatNow("yyyyMMdd");
            // Both dates use the yyyyMMdd pattern, so the window runs from three months ago up to
            // today.
            json.put("start_date", startTime);
            json.put("end_date", endTime);
            // These key names (is_idx, stockCode) differ from those in outTLineParams (idx,
            // stock_code), and each page's script must read its own set.
            json.put("is_idx", 0);
            json.put("stockCode", stockCode);
            json.put("host", "http://www.quotes.example");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
