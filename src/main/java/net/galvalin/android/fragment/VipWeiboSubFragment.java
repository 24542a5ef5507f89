/*
 * Drives one subscription page for a VIP weibo plan. It reads the referenced user and weibo id
 * from its arguments and shows the avatar and name. Each time the page becomes visible it queries
 * prices, and an ok price response then requests the account balance. Subclasses fill two hooks:
 * showPrice renders their plan and onSubscribeClick buys it, using the price, account and
 * subscribeHandler kept here. Showing the balance may offer a one-time bean-to-coin exchange, and
 * an EventBus string from the charge screen reloads the balance.
 */
package net.galvalin.android.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import net.galvalin.android.activity.ChargeCenterActivity;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.Account;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.VIPWeiboPrice;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.widget.CircularImageView;

/** VIP 微博包月、包季订阅的基类 Fragment */
public class VipWeiboSubFragment extends MaiboFragment {

    /**
     * Stays 0 when the arguments carry no weibo id; the subclasses refuse to buy unless it is
     * positive.
     */
    protected int                  weiboId;
    protected boolean userVisible;
    /**
     * Holds the latest parsed account even when that response was not ok, because it is stored
     * before the ok check.
     */
    protected Account              account;
    private   CircularImageView    avatarView;
    private   TextView             nameView;
    protected AppCompatButton      subscribeButton;
    private   TextView             priceView;
    private   TextView             balanceView;
    private   TextView             chargeView;
    /**
     * Set only from an ok price response or from restored state; while null, the subclasses ignore
     * subscribe taps.
     */
    protected VIPWeiboPrice        price;
    private String uid;
    private String uname;
    private String uface;

    /**
     * Loads the balance; it is started after an ok price response, on the charge-screen event and
     * after a successful bean exchange.
     */
    AsyncHttpResponseHandler accountHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onStart() {
            super.onStart();
            showLoading();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            hideLoading();
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            if (isAdded()) {
                Account account = Account.parse(content);
                VipWeiboSubFragment.this.account = account;
                if (account.isOk()) {
                    showAccount(account);
                }
            }
        }
    };
    /**
     * Result of buying a plan; on success it sends the weibo refresh broadcast, reports RESULT_OK
     * and closes the hosting activity.
     */
    public AsyncHttpResponseHandler subscribeHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onStart() {
            super.onStart();
            showLoading();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            hideLoading();
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            if (isAdded()) {
                CommonEntity ce = CommonEntity.parse(content);
                // The server message is shown whether or not the purchase succeeded.
                TipsTool.showToast(ce.getMessage());
                if (ce.isOk()) {
                    onSubscribeSuccess();
                    ViewUtil.sendBroadcastAction(getActivity(), "net.galvalin.intent.action.WEIBO_REFRESH");
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }
        }
    };
    /**
     * Result of exchanging beans for coins; a success re-queries the account so the new balance is
     * drawn, and the tip does not reopen because its flag was already cleared.
     */
    public AsyncHttpResponseHandler chargeHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onStart() {
            super.onStart();
            showLoading();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            hideLoading();
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            if (isAdded()) {
                CommonEntity ce = CommonEntity.parse(content);
                if (ce.isOk()) {
                    TipsTool.showToast(R.string.vip_weibo_charge_success);
                    MaiboAPI.getIvasAccount(accountHandler);
                } else {
                    TipsTool.showToast(ce.getMessage());
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each key is optional; a missing one leaves the field null or 0.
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
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vipweibo_sub, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registration here pairs with the unregister in onDestroyView, so events arrive only
        // while the view exists.
        EventBus.getDefault().register(this);

        avatarView = (CircularImageView) view.findViewById(R.id.iv_icon);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        priceView = (TextView) view.findViewById(R.id.tv_price);
        balanceView = (TextView) view.findViewById(R.id.tv_account_balance);
        chargeView = (TextView) view.findViewById(R.id.tv_charge);
        subscribeButton = (AppCompatButton) view.findViewById(R.id.btn_sub);
        // Both clicks are handled by this fragment's onClick.
        chargeView.setOnClickListener(this);
        subscribeButton.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A supplied avatar URL is loaded directly with a placeholder; otherwise the avatar is
        // looked up by uid.
        if (!StringUtil.isEmpty(uface)) {
            Picasso.with(getActivity()).load(uface).placeholder(R.drawable.ic_user_big_default).into(avatarView);
        } else {
            ViewUtil.loadRoundAvatar(getActivity(), uid, avatarView);
        }
        nameView.setText(uname);
        // The account is usually still null here, so this draws a balance of 0 until the account
        // request returns.
        showAccount(account);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Account and price are written only once an account has loaded; without one the page
        // starts empty after recreation.
        if (account != null && outState != null) {
            outState.putSerializable("bundle_account", account);
            outState.putSerializable("bundle_price", price);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // Runs after onActivityCreated, so restored values replace the zero balance it drew.
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {

            if (savedInstanceState.containsKey("bundle_account")) {
                account = (Account) savedInstanceState.getSerializable("bundle_account");
                showAccount(account);
            }
            if (savedInstanceState.containsKey("bundle_price")) {
                price = (VIPWeiboPrice) savedInstanceState.getSerializable("bundle_price");
                showPrice(price);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the charge link and the subscribe button are routed here; other ids do nothing.
        switch (v.getId()) {
            case R.id.tv_charge:
                ChargeCenterActivity.start(getActivity());
                break;
            case R.id.btn_sub:
                onSubscribeClick();
                break;
        }
    }

    /**
     * Hook for subclasses; the base does nothing when subscribe is pressed.
     */
    protected void onSubscribeClick() {
    }

    /**
     * EventBus delivers this on the main thread; only the string sent by the charge screen reloads
     * the balance, and other strings are ignored.
     */
    public void onEventMainThread(String event) {
        if ("ChargeCenterActivity".equals(event)) {
            MaiboAPI.getIvasAccount(accountHandler);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every time the page becomes visible the price is queried again, so switching pages
        // refreshes the price and then the balance.
        if (getUserVisibleHint()) {
            userVisible = true;
            // the pager shows its first page before onCreate has read uid, so it comes from the arguments
            MaiboAPI.queryWeiboPrice(getArguments().getString("net.galvalin.intent.ref_uid"), mHttpHandler);
        } else {
            userVisible = false;
        }
    }

    /**
     * Parses the common envelope and the price payload inside it; only an ok response stores and
     * renders the price and then requests the balance, chaining the balance load behind the price.
     */
    @Override
    public final void onDataLoaded(String content) {
        super.onDataLoaded(content);
        if (isAdded()) {
            CommonEntity ce = CommonEntity.parse(content);
            // Parsed before the ok check but used only when the response is ok.
            VIPWeiboPrice price = VIPWeiboPrice.parse(ce.getResponse());
            if (ce.isOk()) {
                this.price = price;
                showPrice(price);
                MaiboAPI.getIvasAccount(accountHandler);
            }
        }
    }

    /**
     * Draws the balance with its number in red, showing 0 for a null account, and decides whether
     * to offer the bean exchange.
     */
    private void showAccount(Account account) {
        if (isAdded()) {
            int totalAmount = 0;
            int totalBeasn = 0;
            if (account != null) {
                totalAmount = account.getTotalAmount();
                totalBeasn = account.getTotalBeans();
            }

            String amountStr = getString(R.string.vip_weibo_account_balance_title, totalAmount);
            SpannableStringBuilder ssb = new SpannableStringBuilder(amountStr);
            // The first occurrence of the number's digits is coloured; with a balance of 120 the
            // span covers the characters "120".
            int amountStart = amountStr.indexOf(String.valueOf(totalAmount));
            int amountEnd = amountStart + String.valueOf(totalAmount).length();
            ssb.setSpan(new ForegroundColorSpan(Color.RED), amountStart, amountEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            balanceView.setText(ssb);
            // The parent must be a VipWeiboSubTabFragment or null, otherwise this cast throws; its
            // showBeanTip flag is shared by all pages.
            VipWeiboSubTabFragment tabFragment = (VipWeiboSubTabFragment) getParentFragment();
            if (totalBeasn > 0 && tabFragment != null && tabFragment.showBeanTip) {
                // One coin per started ten beans, rounded up: 25 beans gives ceil(2.5) = 3.
                int changeCount = (int) Math.ceil((float) totalBeasn / 10);
                // Cleared before the dialog opens so a later balance reload, on this page or a
                // sibling, does not show it again.
                tabFragment.showBeanTip = false;
                String text = getString(R.string.vip_weibo_change_tip, totalBeasn, changeCount);
                SpannableStringBuilder tipssb = new SpannableStringBuilder(text);
                int tStart = text.indexOf(String.valueOf(totalBeasn));
                int tEnd = tStart + String.valueOf(totalBeasn).length();
                tipssb.setSpan(new ForegroundColorSpan(Color.RED), tStart, tEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The second number is taken to start four characters after the bean count, so the
                // vip_weibo_change_tip text must keep exactly four characters between its two
                // values.
                int c2Start = tEnd + 4;
                int c2End = c2Start + String.valueOf(changeCount).length();
                tipssb.setSpan(new ForegroundColorSpan(Color.RED), c2Start, c2End, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                DialogUtils.showSpannableDialog(getActivity(), tipssb
                        , getString(R.string.vip_weibo_chage_ok)
                        , getString(R.string.vip_weibo_chage_no)
                        , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button starts the exchange, and its result goes to
                        // chargeHandler.
                        MaiboAPI.exchangeBeanToCoin(chargeHandler);
                    }
                });
            }
        }
    }

    /**
     * Renders the subscribe text with the plan name and the amount in red; callers pass 0 before
     * prices arrive.
     */
    protected final void showPlanPrice(String plan, int amount) {
        if (isAdded()) {
            String text = getString(R.string.vip_weibo_subscribe, plan, String.valueOf(amount));
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            int planStart = text.indexOf(plan);
            int planEnd = planStart + plan.length();
            ssb.setSpan(new ForegroundColorSpan(Color.RED), planStart, planEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceView.setText(ssb);

            // The amount is found by its first occurrence, so with amount 30 the first "30" in the
            // text is coloured.
            int priceStart = text.indexOf(String.valueOf(amount));
            int priceEnd = priceStart + String.valueOf(amount).length();
            ssb.setSpan(new ForegroundColorSpan(Color.RED), priceStart, priceEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceView.setText(ssb);
        }
    }

    /**
     * Hook for subclasses to render their plan's price and button state.
     */
    protected void showPrice(VIPWeiboPrice price) {
    }

    /**
     * Empty hook called on a successful purchase before the broadcast is sent.
     */
    protected static void onSubscribeSuccess() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onViewCreated.
        EventBus.getDefault().unregister(this);
    }
}
