package net.galvalin.android.activity;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.widget.ClearableEditText;

public class MobileEditUserInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MobileEditUserInfoActivity target, Object source) {
    target.editAccount = (ClearableEditText) finder.findRequiredView(source, R.id.edit_account, "field 'editAccount'");
    target.editPassword = (ClearableEditText) finder.findRequiredView(source, R.id.edit_password, "field 'editPassword'");
    target.buttonConfirm = (android.widget.Button) finder.findRequiredView(source, R.id.button_confirm, "field 'buttonConfirm'");
  }

  public static void reset(MobileEditUserInfoActivity target) {
    target.editAccount = null;
    target.editPassword = null;
    target.buttonConfirm = null;
  }
}
