/*
 * Exchanges coins for beans. onCreate reads an Account from the intent extras and shows its bean
 * total and the coin limit maxBeans, while a watcher previews ten beans per entered coin. onClick
 * validates the amount and asks for confirmation. The confirm listener sends the exchange with
 * stage 0, and onResponse then moves to stage 1 to reload the account over the same
 * responseHandler and refresh the labels.
 */
package net.galvalin.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.Account;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;

@SuppressWarnings("ResourceType")
public class ReadBeanActivity extends MaiBoActivity {

    TextView maiboBean;
    TextView maiboCoin;
    EditText mEditText;
    TextView exchangBean;


    private Account account;
    /**
     * Coins the user can spend, the total plus the given amount; it caps the accepted input.
     */
    private int maxBeans;
    String inputAmount;
    /**
     * 0 while the exchange answer is awaited, 1 while the account reload is; onResponse uses it to
     * tell the two answers apart, since both share responseHandler.
     */
    int stage = 0;

    // Starts the exchange of the entered amount; the response is handled in onResponse
    static void requestExchange(ReadBeanActivity activity) {
        // Reset so that a repeat exchange after a reload is parsed as an exchange answer again.
        activity.stage = 0;
        MaiboAPI.exchangeMbbToBeans(activity.inputAmount, activity.responseHandler);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        initActionBar();

        setTitle(R.string.fortune_read_bean);

        // The account extra must be present, because its fields are read right away.
        account = (Account) getIntent().getSerializableExtra("net.galvalin.intent.account");

        maiboBean.setText(String.valueOf(StringUtil.formatNumberComma(account.getTotalBeans())));
        // For example, 30 bought plus 5 given coins gives a limit of 35.
        maxBeans = account.getTotalAmount() + account.getGivenAmount();
        maiboCoin.setText(getString(R.string.maibo_coin_tip, maxBeans));

        maiboCoin.setOnClickListener(new ChargeClickListener(this));

        exchangBean.setText(getString(R.string.exchange_bean_format, 0));
        mEditText.addTextChangedListener(new BeanPreviewWatcher(this));
    }

    @Override
    public void onClick(View v) {
        inputAmount = mEditText.getText().toString().trim();
        // Rejects empty, non-digit, zero and over-limit input; with a limit of 35, "40" and "0"
        // show the toast while "20" opens the confirm dialog. The -1 fallback makes an unparsable
        // number fail too.
        if (inputAmount.length() <= 0 || !TextUtils.isDigitsOnly(inputAmount)
                || StringUtil.toInt(inputAmount, -1) <= 0
                || StringUtil.toInt(inputAmount, -1) > maxBeans) {
            TipsTool.showToast("请输入正确的脉搏币数");
            return;
        }
        DialogUtils.showMessageDialog(this, "确认兑换？", new ExchangeConfirmListener(this));
    }

    @Override
    public final void onResponse(String response) {
        super.onResponse(response);
        if (stage == 0) {
            CommonEntity entity = CommonEntity.parse(response);
            TipsTool.showToast(entity.getMessage());
            // Only a successful exchange triggers the reload and marks the result as OK for the
            // caller; the server message is shown either way.
            if (entity.isOk()) {
                stage = 1;
                MaiboAPI.getIvasAccount(responseHandler);
                mEditText.setSelectAllOnFocus(true);
                setResult(RESULT_OK);
            }
        } else if (stage == 1) {
            // Replaces account even when the reload fails; the labels and the limit change only
            // when it is ok.
            account = Account.parse(response);
            if (account.isOk()) {
                int amount = account.getTotalAmount() + account.getGivenAmount();
                maxBeans = amount;
                int totalBeans = account.getTotalBeans();
                maiboBean.setText(StringUtil.formatNumberComma(totalBeans));
                maiboCoin.setText(getString(R.string.maibo_coin_tip, amount));
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_read_bean;
    }

    static class ChargeClickListener implements View.OnClickListener {
        final ReadBeanActivity activity;

        ChargeClickListener(ReadBeanActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, ChargeCenterActivity.class);
            activity.startActivity(intent);
        }
    }

    static class BeanPreviewWatcher implements TextWatcher {
        final ReadBeanActivity activity;

        BeanPreviewWatcher(ReadBeanActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s)) {
                if (TextUtils.isDigitsOnly(s)) {
                    String str = s.toString();
                    // Preview at ten beans per coin, for example "12" shows 120; an unparsable
                    // number falls back to 0.
                    Integer beans = StringUtil.toInt(str, 0) * 10;
                    String text = activity.getString(R.string.exchange_bean_format, beans);
                    activity.exchangBean.setText(text);
                } else {
                    activity.exchangBean.setText(activity.getString(R.string.exchange_bean_format, 0));
                }
            } else {
                activity.exchangBean.setText(activity.getString(R.string.exchange_bean_format, 0));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    static class ExchangeConfirmListener implements DialogInterface.OnClickListener {
        final ReadBeanActivity activity;

        ExchangeConfirmListener(ReadBeanActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Reached from the confirm dialog opened by onClick.
            ReadBeanActivity.requestExchange(activity);
        }
    }
}
