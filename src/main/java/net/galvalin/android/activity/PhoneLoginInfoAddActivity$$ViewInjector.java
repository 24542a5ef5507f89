/*
 * Binds PhoneLoginInfoAddActivity's account input, password input and confirm button by id in
 * inject, and reset nulls all three. A missing id makes findRequiredView fail, and a view of
 * another type makes the cast fail.
 */
package net.galvalin.android.activity;

import android.widget.Button;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.widget.ClearableEditText;

public class PhoneLoginInfoAddActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final PhoneLoginInfoAddActivity target, Object source) {
        target.accountEdit = (ClearableEditText) finder.findRequiredView(source, R.id.edit_account, "field 'mEditAccount'");
        target.passwordEdit = (ClearableEditText) finder.findRequiredView(source, R.id.edit_password, "field 'mEditPassword'");
        // The confirm button is bound as well, because the activity attaches its click listener to
        // it directly.
        target.confirmButton = (Button) finder.findRequiredView(source, R.id.button_confirm, "field 'mButtonNext'");
    }

    /**
     * Clears each reference, so the activity stops holding views from this layout.
     */
    public static void reset(PhoneLoginInfoAddActivity target) {
        target.accountEdit = null;
        target.passwordEdit = null;
        target.confirmButton = null;
    }
}
