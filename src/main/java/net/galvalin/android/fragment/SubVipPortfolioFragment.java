/*
 * Lets the user link a VIP portfolio subscription by entering an order number and a mobile number,
 * then leave for the portfolio page once the server confirms. onCreate copies portfolio and trader
 * details from the arguments, and onViewCreated binds the views and puts the trader name into the
 * input hints. onActivityCreated reads the current user id. The confirm button's tag carries a
 * two-step state: 0 sends the check request, and 1, set by onDataLoaded after a positive reply,
 * finishes the page, which the back key also honours.
 */
package net.galvalin.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import net.galvalin.android.activity.portfolio.PortfolioInfoActivity;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.Device;
import net.galvalin.android.entity.KeyValue;
import net.galvalin.android.entity.PortfolioBlackList;
import net.galvalin.android.entity.PortfolioInfo;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;

/**
 * 订阅VIP组合Fragment
 */
public class SubVipPortfolioFragment extends MaiboFragment {

    // 组合信息
    private int portfolioId;
    private String portfolioName;
    private String uid;

    // 当前用户信息
    private String userId;

    /**
     * The trader fields feed the input hints and the guide URL; traderId stays 0 when no portfolio
     * was passed.
     */
    private int traderId;
    private String trader;

    EditText orderNumEdit;

    EditText mobileEdit;

    Button confirmButton;

    TextView studyText;

    RelativeLayout subLayout;

    LinearLayout successLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Without this argument every portfolio field keeps its default, including portfolioId 0,
        // and finishPage then only closes the activity.
        if (args != null && args.containsKey("net.galvalin.intent.Model")) {
            PortfolioInfo portfolio = (PortfolioInfo) args.getSerializable("net.galvalin.intent.Model");

            if (portfolio != null) {
                this.uid = portfolio.getUid();
                this.portfolioName = portfolio.getPortfolioName();
                this.portfolioId = portfolio.getPortfolioId();
                this.trader = portfolio.getTrader();
                this.traderId = portfolio.getTraderId();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sub_vip_portfolio, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

        // 0: 提交订阅, 1: 返回组合页面
        confirmButton.setTag(0);

        this.studyText.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.orderNumEdit.setHint(StringUtil.safeString(trader) + getString(R.string.hint_trader_order_num));
        this.mobileEdit.setHint(StringUtil.safeString(trader) + getString(R.string.hint_trader_login_mobile));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The user id is read here, after the activity exists, and onClick passes it along with
        // the request.
        this.userId = UserInfoManager.getInstance().getUid();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.button_confirm:
                // The tag is always an Integer, because onViewCreated sets 0 before the listener
                // is attached and onDataLoaded only ever sets 1.
                int tag = (Integer) confirmButton.getTag();
                if (tag == 0) {
                    String orderNum = orderNumEdit.getText().toString().trim();
                    // Each failed check shows a toast and breaks out of the switch, so no request
                    // is sent.
                    if (StringUtil.isEmpty(orderNum)) {
                        TipsTool.showToast(R.string.portfolio_vip_order_num_err);
                        break;
                    }

                    String mobile = mobileEdit.getText().toString().trim();
                    if (!StringUtil.isPhoneNumber(mobile)) {
                        TipsTool.showToast(R.string.hint_input_real_phonenumb);
                        break;
                    }

                    // Hides the keyboard from the focused view, then sends the order number,
                    // mobile, user id, portfolio owner uid, name and id through the inherited
                    // handler.
                    Device.hideSoftInput(getActivity().getCurrentFocus());
                    MaiboAPI.isTrade(orderNum, mobile, userId, uid, portfolioName, String.valueOf(portfolioId), mHttpHandler);
                } else if (tag == 1) {
                    finishPage();
                }
                break;
            case R.id.tv_study:
                Bundle bd = new Bundle();
                bd.putString("net.galvalin.intent.url", MaiboAPI.buildVipGuiderUrl(String.valueOf(traderId)));
                bd.putString("net.galvalin.intent.Title", getString(R.string.portfolio_vip_sub_title));
                ViewUtil.startSimpleBack(getActivity(), SimpleBackPage.WEBVIEW, bd);
                break;
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Once the subscription has succeeded, back also opens the portfolio page; the superclass
        // result is still returned either way.
        if ((Integer) confirmButton.getTag() == 1) {
            finishPage();
        }
        return super.onBackPressed();
    }

    @Override
    public final void onDataLoaded(String result) {
        super.onDataLoaded(result);
        // A failed reply and an ok reply whose isTrade is not 1 both only show the server message
        // and leave the form in place.
        PortfolioBlackList data = PortfolioBlackList.parse(result);
        if (data.isOk()) {
            if (data.getIsTrade() == 1) {
                // INVISIBLE keeps the form's space in the layout while the success layout is
                // shown.
                subLayout.setVisibility(View.INVISIBLE);
                successLayout.setVisibility(View.VISIBLE);
                confirmButton.setText("返回组合页面");
                // Switching the tag to 1 turns the next confirm or back press into finishPage.
                confirmButton.setTag(1);
            } else {
                TipsTool.showToast(data.getMessage());
            }
        } else {
            TipsTool.showToast(data.getMessage());
        }
    }

    private void finishPage() {
        // The finish event and the new PortfolioInfoActivity happen only for a positive portfolio
        // id; the host activity is finished in every case.
        if (portfolioId > 0) {
            KeyValue keyValue = new KeyValue();
            // The event is posted as a KeyValue on the default EventBus, where subscribers can
            // match on this key.
            keyValue.setKey("net.galvalin.intent.action_ACTIVITY_FINISH");
            EventBus.getDefault().post(keyValue);
            PortfolioInfoActivity.start(getActivity(), portfolioId, null);
        }
        getActivity().finish();
    }

}
