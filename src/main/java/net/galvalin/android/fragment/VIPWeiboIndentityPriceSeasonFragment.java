/*
 * Lets the user turn the quarterly VIP price on or off and set its amount, and keeps the parent
 * tab fragment's cached VIPWeiboPrice in step. The parent pushes the current amount and switch in
 * through showPrice, which stores the amount in savedPrice. The open and stop radios send that
 * amount, or an empty one, with switch 1 or 0, each through its own handler. The confirm button
 * validates a new amount and sends it through mHttpHandler. Every successful result calls
 * updateParentPrice, so refreshSelectedPage in the parent shows what the server accepted.
 */
package net.galvalin.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.VIPWeiboPrice;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;

public class VIPWeiboIndentityPriceSeasonFragment extends MaiboFragment {

    TextView accountBalanceView;
    EditText indentifyInput;
    RadioGroup indentifyGroup;
    RadioButton openRadio;
    RadioButton stopRadio;
    Button confirmButton;
    LinearLayout indentifyBox;

    /**
     * Holds the last trimmed input text. It is set whenever confirm is pressed with a non-empty
     * box, even if the value then fails validation, and onDataLoaded copies it into savedPrice.
     */
    private String inputValue = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent drops the layout root's own layout params.
        return inflater.inflate(R.layout.fragment_vipweibo_indentify, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come before the hint and listener calls below, because the widget fields
        // are null until then.
        ButterKnife.inject(this, view);
        indentifyInput.setHint(R.string.vip_weibo_identity_price_by_season);
        confirmButton.setOnClickListener(this);
        openRadio.setOnClickListener(this);
        stopRadio.setOnClickListener(this);
        // RadioGroup.check does not fire the click listeners, so this preset sends no request.
        // showPrice later replaces it with the loaded switch.
        indentifyGroup.check(R.id.rb_vip_open);
    }

    /**
     * Holds the amount last known to the server, as a decimal string. It is set by showPrice and
     * by a successful confirm, and the open radio resends it.
     */
    String savedPrice = "0";

    /**
     * flag 1 checks open and shows the input box. Any other value, e.g. 0, checks stop and hides
     * the box.
     */
    public final void showPrice(int amount, int flag) {
        savedPrice = String.valueOf(amount);
        accountBalanceView.setText(StringUtil.formatAmount(amount));
        indentifyGroup.check(flag == 1 ? R.id.rb_vip_open : R.id.rb_vip_stop);
        indentifyBox.setVisibility((flag == 1 ? View.VISIBLE : View.GONE));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rb_vip_open:
                // Reopening resends the stored amount, not the input text, so text typed without
                // confirming is not sent.
                MaiboAPI.setVipPlansPrice(savedPrice, 1, 3, openHandler);
                break;
            case R.id.rb_vip_stop:
                // Closing sends an empty amount with switch 0.
                MaiboAPI.setVipPlansPrice("", 0, 3, stopHandler);
                break;
            case R.id.btn_confirm:
                // Only an empty box gets the input tip. Text that fails the checks below gets the
                // range toast instead.
                if (indentifyInput.length() > 0) {
                    inputValue = indentifyInput.getText().toString().trim();
                    // isDigitsOnly rejects signs and decimal points, and the range is inclusive.
                    // For example, "329" and "6001" show the toast, while "330" and "6000" are
                    // sent.
                    if (TextUtils.isDigitsOnly(inputValue) && StringUtil.toInt(inputValue, -1) >= 330 && StringUtil.toInt(inputValue, -1) <= 6000) {
                        MaiboAPI.setVipPlansPrice(inputValue, 1, 3, mHttpHandler);
                    } else {
                        // The error toast reuses the same string as the input hint.
                        TipsTool.showToast(R.string.vip_weibo_identity_price_by_season);
                    }
                } else {
                    TipsTool.showToast(R.string.vip_weibo_indentify_price_input_tip);
                }
                break;
            default:
                break;
        }
    }

    // Keeps the price cached by the parent tab fragment in sync
    private void updateParentPrice(String amount, int flag) {
        // Does nothing when the fragment is not nested, the parent is another type, or the parent
        // has no price yet. The switch is always written, but the amount only when it is all
        // digits.
        Fragment parentFragment = getParentFragment();
        if (parentFragment == null)
            return;
        if (parentFragment instanceof VIPWeiboIndentityPriceTabFragment) {
            VIPWeiboPrice price = ((VIPWeiboIndentityPriceTabFragment) parentFragment).getPrice();
            if (price != null) {
                if (TextUtils.isDigitsOnly(amount)) {
                    price.setQuarterPayAmount(Integer.valueOf(amount));
                }
                price.setQuarterPaySwitch(flag);
            }
        }
    }

    /**
     * The loading indicator covers the request. The input box appears only after the server
     * accepts the reopening, and a rejected response only shows its message.
     */
    private AsyncHttpResponseHandler openHandler = new AsyncHttpResponseHandler() {
        @Override
        public final void onStart() {
            super.onStart();
            showLoading();
        }

        @Override
        public final void onFinish() {
            super.onFinish();
            hideLoading();
        }

        @Override
        public final void onFailure(Throwable error) {
            super.onFailure(error);
            TipsTool.showToast(R.string.httpclient_failed);
        }

        @Override
        public final void onSuccess(String content) {
            super.onSuccess(content);
            CommonEntity entity = CommonEntity.parse(content);
            if (entity.isOk()) {
                indentifyBox.setVisibility(View.VISIBLE);
                updateParentPrice(savedPrice, 1);
            } else {
                TipsTool.showToast(entity.getMessage());
            }
        }
    };

    /**
     * Unlike openHandler, this one hides the input box in onStart, so the box stays hidden even if
     * the stop request fails.
     */
    private AsyncHttpResponseHandler stopHandler = new AsyncHttpResponseHandler() {
        @Override
        public final void onStart() {
            super.onStart();
            showLoading();
            indentifyBox.setVisibility(View.GONE);
        }

        @Override
        public final void onFinish() {
            super.onFinish();
            hideLoading();
        }

        @Override
        public final void onFailure(Throwable error) {
            super.onFailure(error);
            TipsTool.showToast(R.string.httpclient_failed);
        }

        @Override
        public final void onSuccess(String content) {
            super.onSuccess(content);
            CommonEntity entity = CommonEntity.parse(content);
            if (entity.isOk()) {
                // savedPrice is recorded unchanged, so reopening later resends the previous
                // amount.
                updateParentPrice(savedPrice, 0);
            } else {
                TipsTool.showToast(entity.getMessage());
            }
        }
    };

    @Override
    public final void onDataLoaded(String data) {
        super.onDataLoaded(data);
        CommonEntity entity = CommonEntity.parse(data);
        TipsTool.showToast(entity.getMessage());
        if (entity.isOk()) {
            savedPrice = inputValue;
            updateParentPrice(savedPrice, 1);
            accountBalanceView.setText(StringUtil.formatAmount(Integer.valueOf(savedPrice)));
        }
    }
}
