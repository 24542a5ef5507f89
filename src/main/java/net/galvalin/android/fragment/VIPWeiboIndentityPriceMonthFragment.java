/*
 * Manages a monthly VIP weibo plan with an open/stop switch and a price between 110 and 2000.
 * updateState loads the current amount and switch into the views. The open and stop radios each
 * send a switch request with their own handler, while confirm sends the typed price through the
 * inherited handler, whose result onDataLoaded applies. Successful replies show or hide the price
 * input and copy the amount and switch into the parent tab fragment's VIPWeiboPrice through
 * savePlanPrice.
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

public class VIPWeiboIndentityPriceMonthFragment extends MaiboFragment {

    TextView balanceText;
    EditText indentifyEdit;
    RadioGroup indentifyGroup;
    RadioButton openRadio;
    RadioButton stopRadio;
    Button confirmButton;
    LinearLayout indentifyLayout;

    /**
     * inputPrice holds the last validated typed price and currentPrice the price in force;
     * onDataLoaded promotes inputPrice to currentPrice only after an ok reply. Both start at "0",
     * which is what opening sends if updateState has not run.
     */
    private String inputPrice = "0";
    String currentPrice = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vipweibo_indentify, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

        indentifyEdit.setHint(R.string.vip_weibo_identity_price_by_month);
        confirmButton.setOnClickListener(this);
        openRadio.setOnClickListener(this);
        stopRadio.setOnClickListener(this);

        // check() selects open without a click, so no request is sent at startup.
        indentifyGroup.check(R.id.rb_vip_open);
    }

    /**
     * swich 1 checks the open radio and shows the price input; any other value checks stop and
     * hides the input.
     */
    public final void updateState(int amount, int swich) {
        currentPrice = String.valueOf(amount);
        balanceText.setText(StringUtil.formatAmount(amount));
        indentifyGroup.check(swich == 1 ? R.id.rb_vip_open : R.id.rb_vip_stop);
        indentifyLayout.setVisibility(swich == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rb_vip_open:
                // Reopening resends currentPrice with switch 1, so the plan keeps its last known
                // price.
                MaiboAPI.setVipPlansPrice(currentPrice, 1, 1, openHandler);
                break;
            case R.id.rb_vip_stop:
                // Stopping sends an empty amount with switch 0.
                MaiboAPI.setVipPlansPrice("", 0, 1, stopHandler);
                break;
            case R.id.btn_confirm:
                if (indentifyEdit.length() > 0) {
                    inputPrice = indentifyEdit.getText().toString().trim();

                    // Accepts whole numbers from 110 to 2000 inclusive: 500 is sent, while 100 or
                    // 2500 show the range hint instead.
                    if (TextUtils.isDigitsOnly(inputPrice) && StringUtil.toInt(inputPrice, -1) >= 110 && StringUtil.toInt(inputPrice, -1) <= 2000) {
                        MaiboAPI.setVipPlansPrice(inputPrice, 1, 1, mHttpHandler);
                    } else {
                        TipsTool.showToast(R.string.vip_weibo_identity_price_by_month);
                    }
                } else {
                    TipsTool.showToast(R.string.vip_weibo_indentify_price_input_tip);
                }
                break;
        }
    }

    private void savePlanPrice(String amount, int swich) {
        Fragment page = getParentFragment();
        if (page != null && page instanceof VIPWeiboIndentityPriceTabFragment) {
            VIPWeiboPrice price = ((VIPWeiboIndentityPriceTabFragment) page).getPrice();
            if (price != null) {
                // The amount is stored only when it is all digits, as with the empty string that
                // stopping uses, while the switch is stored in any case. With no tab-fragment
                // parent or a null price, nothing is stored.
                if (TextUtils.isDigitsOnly(amount)) {
                    price.setPlansPayAmount(Integer.valueOf(amount));
                }
                price.setPlansPaySwitch(swich);
            }
        }
    }

    @Override
    public final void onDataLoaded(String result) {
        super.onDataLoaded(result);
        CommonEntity entity = CommonEntity.parse(result);
        TipsTool.showToast(entity.getMessage());
        if (entity.isOk()) {
            // Only this ok path adopts the typed price, so a failed reply leaves currentPrice
            // unchanged.
            currentPrice = inputPrice;
            savePlanPrice(currentPrice, 1);
            balanceText.setText(StringUtil.formatAmount(Integer.valueOf(currentPrice)));
        }
    }

    /**
     * Handles replies to opening: it shows the loading indicator while the request runs and, on
     * success, reveals the price input and saves currentPrice with switch 1.
     */
    private AsyncHttpResponseHandler openHandler = new AsyncHttpResponseHandler() {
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
        public void onFailure(Throwable arg0) {
            super.onFailure(arg0);
            TipsTool.showToast(R.string.httpclient_failed);
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            CommonEntity entity = CommonEntity.parse(content);
            if (entity.isOk()) {
                indentifyLayout.setVisibility(View.VISIBLE);
                savePlanPrice(currentPrice, 1);
            } else {
                TipsTool.showToast(entity.getMessage());
            }
        }
    };

    private AsyncHttpResponseHandler stopHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onStart() {
            super.onStart();
            showLoading();
            // The price input is hidden as soon as the stop request starts, not when the reply
            // arrives.
            indentifyLayout.setVisibility(View.GONE);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            hideLoading();
        }

        @Override
        public void onFailure(Throwable arg0) {
            super.onFailure(arg0);
            TipsTool.showToast(R.string.httpclient_failed);
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            CommonEntity entity = CommonEntity.parse(content);
            if (entity.isOk()) {
                // Stopping keeps the stored price and records switch 0.
                savePlanPrice(currentPrice, 0);
            } else {
                TipsTool.showToast(entity.getMessage());
            }
        }
    };
}
