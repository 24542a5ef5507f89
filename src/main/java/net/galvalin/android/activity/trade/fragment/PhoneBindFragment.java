/*
 * Binds a mobile number to the user's account in two requests. A valid number enables the get-code
 * button; tapping it shows a confirmation dialog, and confirming sends a type 1 request. When that
 * succeeds, the button is swapped for a 60-second countdown, which swaps back when it ends.
 * Entering any code enables confirm, which sends a type 2 request with the stored number and code.
 * Its reply arrives in onDataLoaded, which shows the server message and, on success, saves the
 * number and closes the activity.
 */
package net.galvalin.android.activity.trade.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.fragment.MaiboFragment;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;

public class PhoneBindFragment extends MaiboFragment {

    @InjectView(R.id.edit_validate_code)
    EditText mEditValidateCode;
    @InjectView(R.id.button_validate_code_get)
    Button mButtonCodeGet;
    @InjectView(R.id.button_confirm)
    Button mButtonNext;
    @InjectView(R.id.edit_phone_numb)
    EditText mEditPhoneNumb;
    @InjectView(R.id.tv_countdown)
    Button mChronometer;


    /**
     * Set only when the get-code button is tapped, so confirm binds the number the code was
     * requested for, even if the field was edited afterwards.
     */
    private String mPhoneNumb;
    private String mValidateCode;
    /**
     * Built in setupViews and cancelled in onDestroyView; it keeps running between those points.
     */
    private TimeCount mTimeCount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone_bind, null);
        ButterKnife.inject(this, view);
        setupViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops further onTick and onFinish calls, which would otherwise touch views
        // after they are gone.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        super.onDestroyView();
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        mButtonNext.setOnClickListener(this);
        mButtonCodeGet.setOnClickListener(this);
        // 60 * 1000 ms in total with a tick every 1000 ms, so the label counts down one second at
        // a time.
        mTimeCount = new TimeCount(60 * 1000, 1000);
        mEditPhoneNumb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Checked on every edit, so the get-code button turns on and off as the text
                // becomes a valid or invalid phone number.
                mButtonCodeGet.setEnabled(StringUtil.isPhoneNumber(charSequence.toString()));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mEditValidateCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any non-empty code enables confirm; its format is not checked.
                mButtonNext.setEnabled(charSequence.length() != 0);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.button_validate_code_get:

                // Stored now and reused by the confirm branch.
                mPhoneNumb = mEditPhoneNumb.getText().toString().trim();

                // The trimmed number is placed into the dialog message so the user can check it
                // before a code is sent.
                String message = mActivity.getString(R.string.dialog_message_validatecode_format, mPhoneNumb);

                DialogUtils.showMessageDialog(mActivity, message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // type 1 requests a validation code
                        MaiboAPI.bindUserMobile(1, "0086", mPhoneNumb, "", mValidateCodeHandler);

                    }
                });
                break;
            case R.id.button_confirm:
                // Without an earlier code request there is no number to bind, so the tap does
                // nothing.
                if (mPhoneNumb == null) {
                    break;
                }
                mValidateCode = mEditValidateCode.getText().toString().trim();

                // type 2 binds the mobile number with the entered code
                MaiboAPI.bindUserMobile(2, "0086", mPhoneNumb, mValidateCode, mHttpHandler);
                break;
        }
    }

    @Override
    public void onDataLoaded(String content) {
        super.onDataLoaded(content);

        // The server message is shown whether the bind succeeded or not.
        CommonEntity response = CommonEntity.parse(content);
        TipsTool.showToast(response.getMessage());
        if (response.isOk()) {
            UserInfoManager userinfoManager = UserInfoManager.getInstance();
            // Saves the number the code was requested for, not whatever is in the field now.
            userinfoManager.setMobile(mPhoneNumb);
            getActivity().finish();
        }
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: 59,400 ms left shows as 59 followed by the
            // seconds unit.
            mChronometer.setText(millisUntilFinished / 1000 + "秒");
        }

        @Override
        public void onFinish() {
            // When the countdown ends the get-code button comes back so a new code can be
            // requested.
            ViewUtil.setVisible(mButtonCodeGet, true);
            ViewUtil.setVisible(mChronometer, false);
        }
    }

    /**
     * Handles the type 1 code request on its own; the confirm request uses mHttpHandler instead.
     */
    private AsyncHttpResponseHandler mValidateCodeHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            CommonEntity response = CommonEntity.parse(content);
            // Only a successful reply hides the button and starts the countdown; a failure shows
            // the message and leaves the button usable.
            if (response.isOk()) {
                ViewUtil.setVisible(mButtonCodeGet, false);
                ViewUtil.setVisible(mChronometer, true);
                mTimeCount.start();
            } else {
                TipsTool.showToast(response.getMessage());
            }
        }
    };
}
