/*
 * Lets the user set a daily price for a VIP weibo identity. onClick validates the typed amount and
 * sends it. onDataLoaded shows the server message and, on success, displays the new amount and
 * writes it into the parent tab fragment's VIPWeiboPrice. The price field links the two calls, so
 * the reply is applied to the amount from the latest valid click.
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
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.VIPWeiboPrice;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;

public class VIPWeiboIndentityPriceDailyFragment extends MaiboFragment {

    TextView balanceText;
    EditText indentifyEdit;
    RadioGroup indentifyGroup;
    Button confirmButton;

    /**
     * The last submitted amount as text. onDataLoaded parses it with Integer.valueOf, so it has to
     * hold the digits that passed validation.
     */
    private String price;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_vipweibo_indentify, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        indentifyEdit.setHint(R.string.vip_weibo_identity_price_by_daily);
        // Hides the radio group, which only the monthly screen uses.
        indentifyGroup.setVisibility(View.GONE);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (indentifyEdit.length() > 0) {
            price = indentifyEdit.getText().toString().trim();

            // Accepts whole numbers from 5 to 100 inclusive: 50 is sent, while 3, 101 or 1.5 show
            // the range hint instead.
            if (TextUtils.isDigitsOnly(price) && StringUtil.toInt(price, -1) >= 5 && StringUtil.toInt(price, -1) <= 100) {
                MaiboAPI.setVipPrice(price, mHttpHandler);
            } else {
                TipsTool.showToast(R.string.vip_weibo_identity_price_by_daily);
            }
        } else {
            TipsTool.showToast(R.string.vip_weibo_indentify_price_input_tip);
        }
    }

    @Override
    public final void onDataLoaded(String result) {
        super.onDataLoaded(result);
        CommonEntity entity = CommonEntity.parse(result);
        TipsTool.showToast(entity.getMessage());
        if (entity.isOk()) {
            balanceText.setText(StringUtil.formatAmount(Integer.valueOf(price)));
            Fragment page = getParentFragment();
            if (page != null && page instanceof VIPWeiboIndentityPriceTabFragment) {
                // This local variable shadows the field, so the submitted amount is read as
                // this.price.
                VIPWeiboPrice price = ((VIPWeiboIndentityPriceTabFragment) page).getPrice();
                price.setDayPayAmount(Integer.valueOf(this.price));
            }
        }
    }

}
