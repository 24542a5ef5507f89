/*
 * Binds PhoneRegisterActivity's phone input and next button by id in inject, and reset nulls both.
 * A missing id fails in findRequiredView, naming the quoted field.
 */
package net.galvalin.android.activity;

import android.widget.Button;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.widget.ClearableEditText;

public class PhoneRegisterActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final PhoneRegisterActivity target, Object source) {
        target.phoneEdit = (ClearableEditText) finder.findRequiredView(source, R.id.edit_phonenumb, "field 'mEditPhoneNumb'");
        // The button is bound because the activity sets its click listener directly.
        target.nextButton = (Button) finder.findRequiredView(source, R.id.button_confirm, "field 'mButtonNext'");
    }

    public static void reset(PhoneRegisterActivity target) {
        target.phoneEdit = null;
        target.nextButton = null;
    }
}
