/*
 * Verifies the phone number by SMS code before a password reset. It works like the registration
 * validation screen but talks to resetPassword4Mobile. Step 1 asks for a code as soon as the
 * screen opens, and a successful send starts a 60-second countdown in place of the send link. Step
 * 2 sends the typed code, and success opens PhoneLoginPwdResetActivity with the phone number and
 * code. step and pending together make sure each reply is read against the request that produced
 * it, and keep a second request from going out before the first is answered.
 */
package net.galvalin.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.widget.ClearableEditText;
import net.galvalin.android.widget.CountdownChronometer;

public class PhonePwdResetValidateActivity extends MaiBoActivity implements Chronometer.OnChronometerTickListener {

    /**
     * Filled by ButterKnife.inject in onCreate.
     */
    ClearableEditText codeEdit;
    CountdownChronometer countdown;
    Button confirmButton;
    TextView sendText;
    private String phone;
    private String code;
    // 1 = request the SMS code, 2 = verify the entered code
    private int step = 0;
    // True while a send or verify request awaits its reply
    private boolean pending;

    @Override
    public final int getLayoutId() {
        return R.layout.phone_validate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phone = getIntent().getStringExtra("net.galvalin.intent.Text");
        ButterKnife.inject(this);
        initActionBar();
        setTitle(R.string.hint_input_validate_code);
        // Confirm's enabled state follows the code field through ViewUtil.
        ViewUtil.enableButtonOnInput(codeEdit, confirmButton);
        sendText.getPaint().setUnderlineText(true);
        countdown.getPaint().setUnderlineText(true);
        // The base is one minute ahead of now, and it is set again after each successful send, so
        // the countdown always counts from the latest code.
        countdown.setBase(System.currentTimeMillis() + 60 * 1000);
        countdown.setTimeFormat("%4$02d秒");
        countdown.setFormat(getString(R.string.send_twice));
        countdown.setOnCompleteListener(this);
        confirmButton.setOnClickListener(this);
        sendText.setOnClickListener(this);
        // The first request goes out at once, before the user types anything; code is still null.
        requestCode(1);
    }

    /**
     * A second call while one is pending does nothing; that call's step is not stored and no
     * request is made.
     */
    private void requestCode(int step) {
        if (pending) {
            return;
        }
        pending = true;
        this.step = step;
        // The new password is passed as an empty string here; the password itself is sent later,
        // by PhoneLoginPwdResetActivity in step 3.
        MaiboAPI.resetPassword4Mobile(step, phone, code, "", null, responseHandler);
    }

    @Override
    public final void onFailure(String content) {
        super.onFailure(content);
        pending = false;
        // Either step's failure puts the send link back and hides the countdown.
        ViewUtil.setVisible(sendText, true);
        ViewUtil.setVisible(countdown, false);
    }

    @Override
    public final void onResponse(String response) {
        super.onResponse(response);
        pending = false;
        CommonEntity data = CommonEntity.parse(response);
        // step still holds the value set by the request that produced this reply, because
        // requestCode refused any new request while pending was true.
        if (step == 1) {
            if (data.isOk()) {
                ViewUtil.setVisible(sendText, false);
                ViewUtil.setVisible(countdown, true);
                countdown.setBase(System.currentTimeMillis() + 60 * 1000);
                countdown.start();
            } else {
                TipsTool.showToast(data.getMessage());
            }
        } else if (step == 2) {
            if (data.isOk()) {
                // The phone number and code are forwarded, because the final reset request needs
                // both together with the new password.
                Intent intent = new Intent(context, PhoneLoginPwdResetActivity.class);
                intent.putExtra("net.galvalin.intent.Text", phone);
                intent.putExtra("net.galvalin.intent.code", code);
                startActivity(intent);
            } else {
                TipsTool.showToast(data.getMessage());
            }
        }
    }

    @Override
    protected void onResume() {
        // Restarts the countdown on return only if it was showing, meaning a code was sent and the
        // countdown has not completed.
        if (ViewUtil.isVisible(countdown)) {
            countdown.start();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Stops the countdown while the screen is hidden, matching the restart in onResume.
        if (ViewUtil.isVisible(countdown)) {
            countdown.stop();
        }
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The send link requests a new code; every other click comes from confirm.
        if (v == sendText) {
            requestCode(1);
        } else {
            // Saved before requestCode so the step 2 request and the forwarding intent both use
            // this value.
            code = codeEdit.getText().toString().trim();
            requestCode(2);
        }
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // Acts as the countdown's complete listener, swapping the countdown back to the send link.
        ViewUtil.setVisible(sendText, true);
        ViewUtil.setVisible(countdown, false);
    }
}
