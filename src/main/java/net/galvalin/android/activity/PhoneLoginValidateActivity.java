/*
 * Verifies the phone number for registration by SMS code. onCreate at once asks the server to send
 * a code (step 1). A successful reply hides the send link and starts a 60-second countdown; a
 * failure of either step brings the send link back. Confirm sends the typed code as step 2, and
 * success opens the info-add screen with the phone number and code. step records which request is
 * out so onResponse reads the reply correctly, and pending drops taps while a request is
 * outstanding.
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

public class PhoneLoginValidateActivity extends MaiBoActivity implements
        Chronometer.OnChronometerTickListener {

    /**
     * Assigned by ButterKnife.inject in onCreate.
     */
    ClearableEditText codeEdit;
    CountdownChronometer countdown;
    Button confirmButton;
    TextView sendText;
    private String phone;
    private String code;
    // 1 = request the SMS code, 2 = verify the entered code
    private int step = 0;
    // True while a request is out, so its reply is read against the step that sent it.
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
        // ViewUtil links the confirm button's enabled state to input in codeEdit.
        ViewUtil.enableButtonOnInput(codeEdit, confirmButton);
        sendText.getPaint().setUnderlineText(true);
        countdown.getPaint().setUnderlineText(true);
        // The base lies 60 × 1000 ms ahead, so the countdown measures time left until then. It is
        // set again each time a send succeeds, so every code gets a fresh minute.
        countdown.setBase(System.currentTimeMillis() + 60 * 1000);
        // The fourth format argument is zero-padded to two digits, so 7 shows as 07.
        countdown.setTimeFormat("%4$02d秒");
        countdown.setFormat(getString(R.string.send_twice));
        countdown.setOnCompleteListener(this);
        confirmButton.setOnClickListener(this);
        sendText.setOnClickListener(this);
        // Sends the first code request as soon as the screen opens; code is still null at this
        // point.
        requestCode(1);
    }

    /**
     * Returns at once while a reply is outstanding, so rapid taps on send or confirm produce a
     * single request. step is stored before the call so onResponse can tell which request the
     * reply answers.
     */
    private void requestCode(int step) {
        if (pending) {
            return;
        }
        pending = true;
        this.step = step;
        // The same call PhoneLoginInfoAddActivity makes for step 3, here with account and password
        // left null. The step number chooses the action.
        MaiboAPI.register4Mobile(step, "0086", phone, code, null, null, null, responseHandler);
    }

    @Override
    public final void onFailure(String content) {
        pending = false;
        super.onFailure(content);
        // Restores the send link after a failure of either step, so the user can ask for a code
        // again.
        ViewUtil.setVisible(sendText, true);
        ViewUtil.setVisible(countdown, false);
    }

    @Override
    public final void onResponse(String response) {
        pending = false;
        super.onResponse(response);
        CommonEntity data = CommonEntity.parse(response);
        if (step == 1) {
            if (data.isOk()) {
                ViewUtil.setVisible(sendText, false);
                ViewUtil.setVisible(countdown, true);
                // The base is reset here rather than relying on the one set in onCreate, so the
                // minute counts from the successful send.
                countdown.setBase(System.currentTimeMillis() + 60 * 1000);
                countdown.start();
            } else {
                TipsTool.showToast(data.getMessage());
            }
        } else if (step == 2) {
            if (data.isOk()) {
                // The phone number and code travel on, because the next screen sends them again
                // together with the account details.
                Intent intent = new Intent(context, PhoneLoginInfoAddActivity.class);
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
        // The countdown runs only while the screen is in front. Its visibility shows that a
        // countdown was started and has not yet completed or failed.
        if (ViewUtil.isVisible(countdown)) {
            countdown.start();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (ViewUtil.isVisible(countdown)) {
            countdown.stop();
        }
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any other click can only come from confirm, the only other view given this listener.
        if (v == sendText) {
            requestCode(1);
        } else {
            // The code is saved before the request so step 2 sends it and a successful reply
            // forwards the same value.
            code = codeEdit.getText().toString().trim();
            requestCode(2);
        }
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // Registered with setOnCompleteListener in onCreate; it hides the countdown and shows the
        // send link again so another code can be requested.
        ViewUtil.setVisible(sendText, true);
        ViewUtil.setVisible(countdown, false);
    }
}
