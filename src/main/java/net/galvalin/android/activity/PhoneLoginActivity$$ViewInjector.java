/*
 * Binds PhoneLoginActivity's phone and password inputs by view id in inject, and nulls both
 * references in reset. findRequiredView fails, naming the quoted field description, when the
 * source has no view with that id.
 */
package net.galvalin.android.activity;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.widget.ClearableEditText;

public class PhoneLoginActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final PhoneLoginActivity target, Object source) {
        target.phoneEdit = (ClearableEditText) finder.findRequiredView(source, R.id.edit_phonenumb, "field 'mEditPhoneNumb'");
        target.passwordEdit = (ClearableEditText) finder.findRequiredView(source, R.id.edit_password, "field 'mEditPassword'");
    }

    public static void reset(PhoneLoginActivity target) {
        target.phoneEdit = null;
        target.passwordEdit = null;
    }
}
