/*
 * Shows a paged list of investment associations headed by an image slider, and reacts to
 * broadcasts about follows, lottery counts, invitations and tutorials. A load runs through
 * sendRequestData, then parseList or readList store the result in mIAssociate, getResponseList
 * hands its stock associates to the base class, and executeOnLoadDataSuccess gives the same object
 * to the adapter and rebuilds the slider from its goods. mIAssociate is the shared state: slider
 * clicks index its goods, plate clicks read its stock plates through the adapter, and the time
 * wheel reads its create times. The receiver is registered when the view is created and
 * unregistered when it is destroyed.
 */
package net.galvalin.android.activity.investment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.activity.LotteryActivity;
import net.galvalin.android.activity.WebViewTitleActivity;
import net.galvalin.android.activity.investment.adapter.DateTimeWheelAdapter;
import net.galvalin.android.activity.investment.adapter.InvestmentAssociateAdapter_;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.CreateTime;
import net.galvalin.android.entity.Investment;
import net.galvalin.android.entity.InvestmentAssociate;
import net.galvalin.android.entity.NewsNotify;
import net.galvalin.android.entity.StockPlate;
import net.galvalin.android.fragment.BaseListFragment_;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.view.spinnerwheel.AbstractWheel;
import net.galvalin.android.view.spinnerwheel.OnWheelChangedListener;
import net.galvalin.android.view.spinnerwheel.WheelViewAdapter;
import net.galvalin.android.widget.BadgeView;

public class InvestmentAssociateFragment_ extends BaseListFragment_ implements
        OnInvestmentClickListener, BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {

    /**
     * Start of every cache key built in getCacheKeyPrefix.
     */
    private static final String CACHE_KEY_PREFIX = "investment_associate_";

    private InvestmentAssociateAdapter_ mIAssociateAdapter;
    private InvestmentAssociate mIAssociate;
    private SliderLayout mSlider;
    private View mHeader;
    private View mLotteryBox;
    private BadgeView mBadgeView;
    private ArrayList<String> mTags;

    /**
     * Request arguments read from the fragment arguments in onCreate and passed to
     * MaiboAPI.getInvestmentList; together they also make up the cache key.
     */
    private int rec = 1;
    private int plates = 8;
    private String recCode;
    private String plateId;
    /**
     * Holds the id of the chosen CreateTime, not a wheel position; the wheel dialog's confirm
     * button sets it just before a refresh.
     */
    private int mTimeIndex;
    private String uid;
    private WheelViewAdapter mWheelAdapter;
    /**
     * Last wheel position picked in the time dialog; it survives between dialogs, so a reopened
     * wheel starts where the user left it.
     */
    private int mNewValueIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 for a missing key, so a bundle without the type key sets rec
            // to 0 rather than the field's starting 1; the other ints pass explicit defaults.
            rec = bundle.getInt("net.galvalin.intent.Type");
            plates = bundle.getInt("net.galvalin.intent.count", 8);
            recCode = bundle.getString("net.galvalin.intent.Text");
            plateId = bundle.getString("net.galvalin.intent.code");
            mTimeIndex = bundle.getInt("net.galvalin.intent.position", 0);
            uid = bundle.getString("net.galvalin.intent.ref_uid");
            mTags = bundle.getStringArrayList("net.galvalin.intent.list");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.v2_pulltorefresh_listview_investment;
    }

    @Override
    protected ListBaseAdapter getListAdapter() {
        return mIAssociateAdapter = new InvestmentAssociateAdapter_(this, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so each created view adds one registration
        // of the receiver.
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("net.galvalin.intent.action_INVESTMENT_REFRESH");
        intentfilter.addAction("net.galvalin.intent.action_INVESTMENT_LOTTERY");
        intentfilter.addAction("net.galvalin.intent.action_INVESTMENT_PK");
        intentfilter.addAction("net.galvalin.intent.action_TUTORIAL");

        getActivity().registerReceiver(mNoticeReceiver, intentfilter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume asks for fresh notification counts; mNotifyHandler turns the reply into
        // LOTTERY and PK broadcasts that mNoticeReceiver handles.
        MaiboAPI.getNewsNotify(mNotifyHandler);
        // Auto cycling restarts only when slides exist; onPause stops it again.
        if (mSlider != null && mIAssociate != null && mIAssociate.getGoods() != null
                && mIAssociate.getGoods().size() > 0) {
            mSlider.startAutoCycle(4000, 4000, true);
        }
        // Begins the timed analytics event that onPause ends.
        MobclickAgent.onEventBegin(getActivity(), "STK-IP");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSlider != null) {
            mSlider.stopAutoCycle();
        }
        MobclickAgent.onEventEnd(getActivity(), "STK-IP");
    }

    @Override
    protected void setupViews(View v) {
        // Pages hold 20 rows; executeOnLoadDataSuccess compares each result against this limit.
        mPage.setLimit(20);
        mLotteryBox = v.findViewById(R.id.layout_lottery);
        mLotteryBox.setOnClickListener(this);
        // The badge is attached to the lottery box and later shows the lottery count from
        // broadcasts.
        mBadgeView = new BadgeView(getActivity(), mLotteryBox);
        mBadgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        ViewUtil.initActionBar(getMaiboActivity());

        mHeader = View.inflate(mActivity, R.layout.image_slider, null);
        mSlider = (SliderLayout) mHeader.findViewById(R.id.slider);

        mListView = (PullToRefreshListView) v.findViewById(R.id.listView);
        // The slider is added as a non-selectable header before super.setupViews runs, so it sits
        // above the rows and list positions count it.
        mListView.getRefreshableView().addHeaderView(mHeader, null, false);

        // Runs before any data arrives, so on a fresh view it normally just clears the slider.
        initSliderLayout();
        super.setupViews(v);
    }

    private void initSliderLayout() {
        // With no goods any earlier slides are cleared. On the first setupViews call this usually
        // returns, because nothing has loaded yet.
        if (mIAssociate == null || mIAssociate.getGoods() == null
                || mIAssociate.getGoods().size() <= 0) {
            mSlider.stopAutoCycle();
            mSlider.removeAllSliders();
            return;
        }
        List<Investment> mList = mIAssociate.getGoods();
        mSlider.setVisibility(View.VISIBLE);
        // Stopping and clearing before adding keeps a reload from stacking new slides on top of
        // the previous set.
        mSlider.stopAutoCycle();
        mSlider.removeAllSliders();

        // Each slide stores its index as text in both its description and its bundle extra;
        // onSliderClick parses the extra back to find the matching goods entry, e.g. the third
        // slide carries "2".
        for (int i = 0; i < mList.size(); i++) {
            TextSliderView mSliderView = new TextSliderView(mActivity);
            mSliderView.image(mList.get(i).getPic())
                    .empty(R.drawable.image_investment_default)
                    .description(i + "").setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(this);
            mSliderView.bundle(new Bundle());
            mSliderView.getBundle().putString("extra", i + "");
            mSlider.addSlider(mSliderView);
        }

        mSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        mSlider.addOnPageChangeListener(this);
        mSlider.startAutoCycle(4000, 4000, true);

    }

    private BroadcastReceiver mNoticeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts can arrive after the fragment is detached; returning then avoids touching
            // views or a missing activity.
            if (!isAdded() || mActivity == null) {
                return;
            }
            if (intent.getAction()
                    .equals("net.galvalin.intent.action_INVESTMENT_REFRESH")) {
                int id = intent.getIntExtra("net.galvalin.intent.ID", 0);
                int mFollowState = intent.getIntExtra("net.galvalin.intent.follow", 0);
                // A positive id updates only that item's follow count; otherwise a full
                // pull-to-refresh starts, and only when mPage reports it is stopped, so a running
                // load is not restarted.
                if (id > 0) {
                    mIAssociateAdapter.updateFollowCount(id, mFollowState);
                }
                else if (mPage.isStop()) {
                    mListView.setRefreshing(true);
                }

            }
            else if (intent.getAction().equals("net.galvalin.intent.action_TUTORIAL")) {
                int type = intent.getIntExtra("net.galvalin.intent.Type", -1);
                // Only tutorial type 2 is handled here; other types are ignored.
                if (type == 2) {
                    ViewUtil.showTutorial(getActivity(),
                            mIAssociateAdapter.getTutorialView(),
                            3, R.drawable.frame_investment_more);
                }
            }
            else if (intent.getAction().equals(
                    "net.galvalin.intent.action_INVESTMENT_LOTTERY")) {
                int count = intent.getIntExtra("net.galvalin.intent.count", 0);
                // A count of 0 or less hides both the lottery box and its badge.
                ViewUtil.setVisible(mLotteryBox, count > 0);
                if (count > 0) {
                    mBadgeView.setText(String.valueOf(count));
                    mBadgeView.show();
                }
                else {
                    mBadgeView.hide();
                }
            }
            else if (intent.getAction().equals(
                    "net.galvalin.intent.action_INVESTMENT_PK")) {
                int count = intent.getIntExtra("net.galvalin.intent.count", 0);
                // The invitation count reaches the adapter only once it has been created.
                if (mIAssociateAdapter != null) {
                    mIAssociateAdapter.setInvitation(count);
                }
            }

        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(mNoticeReceiver);
    }

    @Override
    protected void sendRequestData() {
        // The fifth argument is always 1 and the eighth always null here; the page size and
        // current page come from mPage.
        MaiboAPI.getInvestmentList(rec, plates, recCode, plateId, 1,
                mTimeIndex, uid, null, mTags, mPage.getLimit(), mPage.getP(),
                mHandler);
    }

    @Override
    protected String getCacheKeyPrefix() {
        // The key combines the constant prefix with the request arguments, so instances with
        // different rec, plate or tag arguments keep separate cache entries.
        StringBuffer cacheKey = new StringBuffer();
        cacheKey.append(CACHE_KEY_PREFIX);
        // With no fragment arguments the key becomes
        // investment_associate_1_8_null_null_0_null_null, because null strings and a null list
        // append as "null".
        cacheKey.append(rec).append('_').append(plates).append('_').append(recCode)
                .append('_').append(plateId).append('_').append(mTimeIndex)
                .append('_').append(uid).append('_').append(mTags);
        return cacheKey.toString();
    }

    @Override
    protected BaseEntity parseList(String Json) throws Exception {
        // Both the parse and the cache path store the entity in mIAssociate, which getResponseList
        // and the adapter read next.
        mIAssociate = InvestmentAssociate.parse(Json);
        return mIAssociate;
    }

    @Override
    protected BaseEntity readList(Serializable seri) {
        mIAssociate = (InvestmentAssociate) seri;
        return mIAssociate;
    }

    @Override
    protected List<?> getResponseList() {
        // Returns null before any load, which executeOnLoadDataSuccess treats as an ended list.
        return mIAssociate != null ? mIAssociate.getStockAssociates() : null;
    }

    @Override
    protected void executeOnLoadDataSuccess(List<?> data) {
        if (data == null) {
            // With no data the adapter is put in state 4 and neither the items nor the slider
            // change.
            mAdapter.setState(4);
        }
        else {
            // A refresh replaces the items; a later page appends to them.
            if (mPage.isRefresh()) {
                mAdapter.clearItems();
            }

            // A short page, such as 12 rows against the limit of 20, sets state 4 and a full page
            // sets state 1; both hand the whole mIAssociate to the adapter.
            if (data.size() < mPage.getLimit()) {
                ((InvestmentAssociateAdapter_) mAdapter).setIAssociate(mIAssociate);
                mAdapter.setState(4);
            }
            else {
                ((InvestmentAssociateAdapter_) mAdapter).setIAssociate(mIAssociate);
                mAdapter.setState(1);
            }
            // The slider is rebuilt on every successful load, later pages included.
            initSliderLayout();
            // The FAQ dialog shows once: clearing the flag first keeps later loads from showing it
            // again, and its dismiss listener then shows the add tutorial.
            if (MaiboApp.isInvestmentFirtShow()) {
                MaiboApp.setInvestmentFirtShow(false);
                DialogUtils.showInvestmentFaqDialog(mActivity, mListener);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position) {
        InvestmentAssociateAdapter_ adapter = (InvestmentAssociateAdapter_) mAdapter;
        // Here position indexes the stock plates, not the list rows; a position past their end is
        // ignored.
        List<StockPlate> plates = adapter.getIAssociate().getStockPlates();
        if (plates == null || plates.size() <= position) {
            return;
        }
        // The "galvalin_myself" plate needs a login and opens a list by user. Every other plate
        // opens by its plate code.
        if ("galvalin_myself".equals(plates.get(position)
                .getPlateCode())) {
            if (!UserInfoManager.getInstance().isLoggedIn()) {
                DialogUtils.showLoginDialog(getActivity());
                return;
            }
            String reCode = plates.get(position).getPlateCode();
            String title = plates.get(position).getName();
            ViewUtil.showInvesmentListByUid(getActivity(), null, reCode, title);
        }
        else {
            String reCode = plates.get(position).getPlateCode();
            String title = plates.get(position).getName();
            ViewUtil.showInvesmentList(getActivity(), 0, 0, null, reCode,
                    title, null, null);
        }
        // Logged-out taps on the own-plate entry return before this event is counted.
        MobclickAgent.onEvent(getActivity(), "STK-IP-05");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks go to the base class first; only the lottery box opens the lottery screen.
        if (v == mLotteryBox) {
            Intent intent = new Intent(getActivity(), LotteryActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The list position counts the slider header row, so the item is looked up by the id the
        // list passes; rows that are not Investment objects are ignored.
        Object obj = mAdapter.getItem((int) id);
        if (obj == null || !(obj instanceof Investment)) {
            return;
        }
        Investment model = (Investment) obj;
        ViewUtil.showInvestmentInfo(getActivity(), model.getId(), model);

    }

    @Override
    public void onTagClick(View view) {
        final List<CreateTime> createTimes = mIAssociateAdapter
                .getIAssociate().getCreateTimes();
        // Without create times no dialog opens.
        if (createTimes == null || createTimes.size() == 0) {
            return;
        }
        final Dialog dlg = new Dialog(getActivity(), R.style.customDialog);
        View contentView = View.inflate(getActivity(),
                R.layout.dialog_stock_adjust, null);
        ((TextView) contentView.findViewById(R.id.dialog_title))
                .setText(R.string.investment_tag_prompt);
        AbstractWheel wheel = (AbstractWheel) contentView
                .findViewById(R.id.wheelView);
        mWheelAdapter = new DateTimeWheelAdapter(getActivity(), createTimes);
        wheel.setViewAdapter(mWheelAdapter);
        // Starts at the last chosen position; the changing listener updates mNewValueIndex as the
        // wheel turns.
        wheel.setCurrentItem(mNewValueIndex);
        wheel.setVisibleItems(3);
        wheel.addChangingListener(onChangedListener);
        dlg.setContentView(contentView);
        contentView.findViewById(R.id.right_button).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dlg.dismiss();
                        // Converts the wheel position into that CreateTime's id, which becomes the
                        // time argument of the next request and of the cache key, then starts a
                        // refresh.
                        mTimeIndex = createTimes.get(mNewValueIndex).getId();
                        mListView.setRefreshing(true);
                    }
                });
        WindowManager wManager = dlg.getWindow().getWindowManager();
        int width = wManager.getDefaultDisplay().getWidth();
        // The dialog is 80% of the screen width, e.g. 1080 px gives 864.
        double dialogWidth = width * 0.8;
        dlg.getWindow().setLayout((int) dialogWidth,
                WindowManager.LayoutParams.WRAP_CONTENT);

        dlg.show();
    }

    public int getTimeIndex() {
        // Returns the wheel position last picked, not the id kept in mTimeIndex.
        return mNewValueIndex;
    }

    private OnWheelChangedListener onChangedListener = new OnWheelChangedListener() {

        @Override
        public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
            mNewValueIndex = newValue;
        }
    };

    private AsyncHttpResponseHandler mNotifyHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            // Replies arriving after the activity is gone are dropped.
            if (mActivity == null) {
                return;
            }
            CommonEntity model = CommonEntity.parse(content);
            // Only an ok reply sends the two broadcasts; this fragment's receiver then updates the
            // lottery badge and the adapter's invitation count.
            if (model.isOk()) {
                NewsNotify newsNotify = NewsNotify.parse(model.getResponse());
                Intent noticeIntent = new Intent(
                        "net.galvalin.intent.action_INVESTMENT_LOTTERY");
                noticeIntent.putExtra("net.galvalin.intent.count",
                        newsNotify.getLotteryCount());
                ViewUtil.sendBroadcastIntent(getActivity(), noticeIntent);

                Intent pkntIntent = new Intent(
                        "net.galvalin.intent.action_INVESTMENT_PK");
                pkntIntent.putExtra("net.galvalin.intent.count",
                        newsNotify.getNewPkCount());
                ViewUtil.sendBroadcastIntent(getActivity(), pkntIntent);

            }

        }

    };
    private DialogInterface.OnDismissListener mListener = new DialogInterface.OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface arg0) {
            // Runs when the first-show FAQ dialog closes and points the tutorial at the host
            // activity's add menu item.
            View view = getActivity().findViewById(R.id.detail_menu_add);
            ViewUtil.showTutorial(getActivity(), view, 2,
                    R.drawable.frame_investment_add);
        }
    };

    @Override
    public void onSliderClick(BaseSliderView slider) {
        // Reads back the index stored as the "extra" bundle value in initSliderLayout; it indexes
        // the goods of the current mIAssociate.
        int positon = Integer.valueOf(slider.getBundle().get("extra")
                .toString());
        Investment good = mIAssociate.getGoods().get(positon);

        // Targets are tried in order: jump URL, topic share page, single investment by id, then a
        // list filtered by rec code.
        if (!TextUtils.isEmpty(good.getJumpUrl())) {
            ViewUtil.startWebViewTitle(mActivity, good.getTitle(), good.getJumpUrl());
        }
        else if (good.getTopicId() > 0) {
            // A positive topic id builds a share page URL from it and opens the web view screen
            // with type 12.
            final String mURL = "http://www.portfolio-site.example/sharePortfolioTopic/"
                    + good.getTopicId();
            Intent intent = new Intent(mActivity, WebViewTitleActivity.class);
            intent.putExtra("net.galvalin.intent.Type", 12);
            intent.putExtra("net.galvalin.intent.Title", good.getTitle());
            intent.putExtra("net.galvalin.intent.url", mURL);
            startActivity(intent);
        }
        else if (good.getId() > 0) {
            ViewUtil.showInvestmentInfo(mActivity, good.getId(), null);
        }
        else {
            ViewUtil.showInvesmentList(mActivity, 0, 0, good.getRecCode(), null,
                    good.getTitle(), null, null);
        }

        // Every slider click is counted, whichever target it opened.
        MobclickAgent.onEvent(mActivity, "STK-IP-04-a");
    }

    /**
     * The page change callbacks are required by the listener interface and do nothing here.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }


    @Override
    public void onPageSelected(int arg0) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
