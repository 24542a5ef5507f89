/*
 * Final step of the phone password reset. It reuses the info-add layout with the account field
 * hidden and takes the phone number and verified code from intent extras. The new password is sent
 * through resetPassword4Mobile as step 3. The confirm button is enabled only while the password
 * field holds text. Every reply's message is shown. On success, AppManager closes the phone-entry
 * and code-validation screens and this screen finishes.
 */
package net.galvalin.android.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import net.galvalin.android.common.AppManager;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.Device;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.widget.ClearableEditText;

public class PhoneLoginPwdResetActivity extends MaiBoActivity {

    ClearableEditText accountEdit;
    ClearableEditText passwordEdit;
    Button confirmButton;
    private String phone;
    private String code;
    private String password;

    @Override
    public final int getLayoutId() {
        // This is the registration info-add layout; onCreate hides the account field it contains.
        return R.layout.phone_info_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        code = getIntent().getStringExtra("net.galvalin.intent.code");
        phone = getIntent().getStringExtra("net.galvalin.intent.Text");
        ButterKnife.inject(this);
        initActionBar();
        setTitle(R.string.pwd_reset);
        // GONE removes the account field from the layout entirely, leaving the password input as
        // the only field.
        accountEdit.setVisibility(View.GONE);
        confirmButton.setOnClickListener(this);
        // Enables confirm as soon as the field holds any character, even a space. onClick still
        // trims the text and enforces the 6 to 12 length.
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                confirmButton.setEnabled(s.length() != 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        password = passwordEdit.getText().toString().trim();
        if (password.length() < 6 || password.length() > 12) {
            TipsTool.showToast(R.string.input_right_password);
        } else {
            // The keyboard is hidden only when a request actually goes out; on a length error it
            // stays open for correction.
            Device.hideSoftInput(this, passwordEdit);
            MaiboAPI.resetPassword4Mobile(3, phone, code, password, null, responseHandler);
        }
    }

    @Override
    public final void onResponse(String response) {
        super.onResponse(response);
        CommonEntity commonEntity = CommonEntity.parse(response);
        // The message is shown for success and failure alike, before the success check.
        TipsTool.showToast(commonEntity.getMessage());
        if (commonEntity.isOk()) {
            // Finishes any open instances of the earlier reset screens by class, so they are not
            // left behind when this screen closes.
            AppManager.getAppManager().finishActivity(PhoneRegisterActivity.class);
            AppManager.getAppManager().finishActivity(PhonePwdResetValidateActivity.class);
            finish();
        }
    }
}
