/*
 * Entry screen for both phone registration and phone password reset, chosen by the Type intent
 * extra: 1 means reset, anything else registration. Registration mode also adds the open-platform
 * login fragment and passes activity results on to it. Confirm checks the number and opens the
 * matching code-validation screen with it. The activity is registered on EventBus from onCreate to
 * onDestroy and finishes when the finish action string is posted.
 */
package net.galvalin.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import net.galvalin.android.fragment.LoginWithOpenPlatformFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.widget.ClearableEditText;

public class PhoneRegisterActivity extends MaiBoActivity {

    ClearableEditText phoneEdit;
    Button nextButton;
    private LoginWithOpenPlatformFragment openPlatformFragment;
    private int type;

    @Override
    public final int getLayoutId() {
        return R.layout.phone_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields 0, which selects registration.
        type = getIntent().getIntExtra("net.galvalin.intent.Type", 0);
        ButterKnife.inject(this);
        EventBus.getDefault().register(this);
        initActionBar();
        if (type == 1) {
            setTitle(R.string.phone_pwd_reset);
        } else {
            setTitle(R.string.phone_register);
            // Created only in registration mode, so it stays null during a reset and
            // onActivityResult skips it.
            openPlatformFragment = new LoginWithOpenPlatformFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("BUNDLE_KEY_CATALOG", 1);
            openPlatformFragment.setArguments(bundle);
            // Adds the fragment into the bottom_container view of this layout.
            getSupportFragmentManager().beginTransaction().add(R.id.bottom_container, openPlatformFragment).commit();
        }
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the fragment when one was created.
        if (openPlatformFragment != null) {
            openPlatformFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the number is checked here; the validation screen requests the SMS code when it
        // opens.
        String phone = phoneEdit.getText().toString().trim();
        if (!StringUtil.isPhoneNumber(phone)) {
            TipsTool.showToast(R.string.hint_input_real_phonenumb);
        } else {
            // The same mode check as in onCreate picks the target, so reset mode goes to the reset
            // validation screen and registration to the login validation screen.
            if (type == 1) {
                Intent intent = new Intent(context, PhonePwdResetValidateActivity.class);
                intent.putExtra("net.galvalin.intent.Text", phone);
                startActivity(intent);
            } else {
                Intent intent = new Intent(context, PhoneLoginValidateActivity.class);
                intent.putExtra("net.galvalin.intent.Text", phone);
                startActivity(intent);
            }
        }
    }

    /**
     * EventBus delivers posted String events here on the main thread; strings other than the
     * finish action are ignored.
     */
    public void onEventMainThread(String st) {
        if ("net.galvalin.intent.action_ACTIVITY_FINISH".equals(st)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus no longer delivers events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
