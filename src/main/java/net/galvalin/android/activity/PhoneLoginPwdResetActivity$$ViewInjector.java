/*
 * Binds PhoneLoginPwdResetActivity's account input, password input and confirm button by id in
 * inject, and reset nulls them. These are the same ids as for the info-add screen, because both
 * activities inflate the same layout.
 */
package net.galvalin.android.activity;

import android.widget.Button;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.widget.ClearableEditText;

public class PhoneLoginPwdResetActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final PhoneLoginPwdResetActivity target, Object source) {
        // The account field is bound even though the activity hides it; findRequiredView still
        // needs it to exist in the layout.
        target.accountEdit = (ClearableEditText) finder.findRequiredView(source, R.id.edit_account, "field 'mEditAccount'");
        target.passwordEdit = (ClearableEditText) finder.findRequiredView(source, R.id.edit_password, "field 'mEditPassword'");
        target.confirmButton = (Button) finder.findRequiredView(source, R.id.button_confirm, "field 'mButtonNext'");
    }

    /**
     * Nulls every bound reference, so none of the views stays reachable from the activity.
     */
    public static void reset(PhoneLoginPwdResetActivity target) {
        target.accountEdit = null;
        target.passwordEdit = null;
        target.confirmButton = null;
    }
}
