/*
 * Binds PhonePwdResetValidateActivity's code input, countdown, confirm button and send link by id
 * in inject, and reset nulls all four. These ids match PhoneLoginValidateActivity's, because both
 * screens inflate the phone_validate layout.
 */
package net.galvalin.android.activity;

import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.widget.ClearableEditText;
import net.galvalin.android.widget.CountdownChronometer;

public class PhonePwdResetValidateActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final PhonePwdResetValidateActivity target, Object source) {
        target.codeEdit = (ClearableEditText) finder.findRequiredView(source, R.id.edit_validate_code, "field 'mEditCode'");
        // Cast to CountdownChronometer because the activity uses its base, format and listener
        // setters.
        target.countdown = (CountdownChronometer) finder.findRequiredView(source, R.id.tv_countdown, "field 'mCountdown'");
        target.confirmButton = (Button) finder.findRequiredView(source, R.id.button_confirm, "field 'mButtonNext'");
        target.sendText = (TextView) finder.findRequiredView(source, R.id.tv_send_text, "field 'mSendText'");
    }

    /**
     * Nulls each reference, so the activity no longer keeps the views alive.
     */
    public static void reset(PhonePwdResetValidateActivity target) {
        target.codeEdit = null;
        target.countdown = null;
        target.confirmButton = null;
        target.sendText = null;
    }
}
