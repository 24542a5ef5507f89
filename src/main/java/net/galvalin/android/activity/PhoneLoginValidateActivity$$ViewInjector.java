/*
 * Binds PhoneLoginValidateActivity's code input, countdown, confirm button and send link by id in
 * inject, and reset nulls all four. Each cast must match the view type in the layout, or it fails.
 */
package net.galvalin.android.activity;

import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.widget.ClearableEditText;
import net.galvalin.android.widget.CountdownChronometer;

public class PhoneLoginValidateActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final PhoneLoginValidateActivity target, Object source) {
        target.codeEdit = (ClearableEditText) finder.findRequiredView(source, R.id.edit_validate_code, "field 'mEditCode'");
        // The countdown is a CountdownChronometer, because the activity calls its
        // countdown-specific setters as well as the plain Chronometer methods.
        target.countdown = (CountdownChronometer) finder.findRequiredView(source, R.id.tv_countdown, "field 'mCountdown'");
        target.confirmButton = (Button) finder.findRequiredView(source, R.id.button_confirm, "field 'mButtonNext'");
        target.sendText = (TextView) finder.findRequiredView(source, R.id.tv_send_text, "field 'mSendText'");
    }

    /**
     * Drops every bound view, so the activity holds none of them.
     */
    public static void reset(PhoneLoginValidateActivity target) {
        target.codeEdit = null;
        target.countdown = null;
        target.confirmButton = null;
        target.sendText = null;
    }
}
