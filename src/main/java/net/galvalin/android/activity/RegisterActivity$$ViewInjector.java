/*
 * Binds RegisterActivity's views: inject looks up each required view by resource ID through the
 * finder, stores it in the activity's package-private fields, and wires the confirm button to
 * onRegister; reset sets those fields back to null.
 */
package net.galvalin.android.activity;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class RegisterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RegisterActivity target, Object source) {
    target.etUserName = (android.widget.EditText) finder.findRequiredView(source, R.id.edit_account, "field 'mEtUserName'");
    target.etEmail = (android.widget.EditText) finder.findRequiredView(source, R.id.edit_email, "field 'mEtEmail'");
    target.etPassword = (android.widget.EditText) finder.findRequiredView(source, R.id.edit_password, "field 'mEtPwd'");
    target.bottomContainer = (android.widget.FrameLayout) finder.findRequiredView(source, R.id.bottom_container, "field 'mFrameLayout'");
    // The confirm button is not stored in a field. Only its click listener keeps the target, and
    // it forwards the clicked view to onRegister.
    finder.<android.view.View>findRequiredView(source, R.id.button_confirm, "method 'onRegister'").setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public final void onClick(
          android.view.View view
        ) {
          target.onRegister(view);
        }
      });
  }
  public static void reset(RegisterActivity target) {
    target.etUserName = null;
    target.etEmail = null;
    target.etPassword = null;
    target.bottomContainer = null;
  }
}
