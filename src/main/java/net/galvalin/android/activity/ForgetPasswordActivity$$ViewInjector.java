/*
 * Wires the password-reset screen: binds the account input by id and routes clicks on the confirm
 * button to the activity's onPasswordGet.
 */
package net.galvalin.android.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class ForgetPasswordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ForgetPasswordActivity target, Object source) {
    target.accountEdit = (EditText) finder.findRequiredView(source, R.id.edit_account, "field 'mEtUserName'");
    View view;
    view = finder.findRequiredView(source, R.id.button_confirm, "method 'onPasswordGet'");
    // The listener holds the activity and forwards the clicked view to it.
    view.setOnClickListener(new PasswordGetClickListener(target));
  }

  /**
   * Only the field is cleared; the click listener set during inject stays attached to the button.
   */
  public static void reset(ForgetPasswordActivity target) {
    target.accountEdit = null;
  }

  static final class PasswordGetClickListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    PasswordGetClickListener(ForgetPasswordActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
      activity.onPasswordGet(view);
    }
  }
}
