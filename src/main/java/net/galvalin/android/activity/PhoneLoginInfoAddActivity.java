/*
 * Completes phone registration. The phone number and verified SMS code arrive as intent extras
 * from the validation screen, and the user adds a user name and password. These go to
 * register4Mobile as step 3. A successful reply is parsed into a User, who is logged in; the main
 * page then opens, an update event is posted and the screen finishes. A failed reply shows the
 * server's message.
 */
package net.galvalin.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.KeyValue;
import net.galvalin.android.entity.User;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.widget.ClearableEditText;

public class PhoneLoginInfoAddActivity extends MaiBoActivity {

    ClearableEditText accountEdit;
    ClearableEditText passwordEdit;
    Button confirmButton;
    private String phone;
    private String code;
    private String account;
    private String password;

    @Override
    public final int getLayoutId() {
        return R.layout.phone_info_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are put on the intent by the validation screen. If either is absent it stays
        // null and is sent as null.
        code = getIntent().getStringExtra("net.galvalin.intent.code");
        phone = getIntent().getStringExtra("net.galvalin.intent.Text");
        ButterKnife.inject(this);
        initActionBar();
        setTitle(R.string.info_add);
        // Only the confirm button gets this listener, so every onClick here is a confirm.
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        account = accountEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        // Account must be 3 to 10 characters after trimming and the password 6 to 12. The first
        // failing check wins: a 2-character name shows only the name toast, even if the password
        // is also too short.
        if (account.length() < 3 || account.length() > 10) {
            TipsTool.showToast(R.string.input_real_username);
        } else if (password.length() < 6 || password.length() > 12) {
            TipsTool.showToast(R.string.input_right_password);
        } else {
            // Step 3 carries the number, code, name and password together in one request.
            MaiboAPI.register4Mobile(3,
                    "0086", phone, code, account, password, null, responseHandler);
        }
    }

    @Override
    public final void onResponse(String response) {
        super.onResponse(response);
        User user = User.parse(response);
        if (user.isOk()) {
            UserInfoManager.getInstance().login(user);
            ViewUtil.startMainPage(context, 3);
            EventBus.getDefault().post(new KeyValue("net.galvalin.intent.action_WEBVIEW_UPDATE"));
            finish();
        } else {
            TipsTool.showToast(user.getMessage());
        }
    }
}
