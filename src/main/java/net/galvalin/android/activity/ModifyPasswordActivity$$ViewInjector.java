package net.galvalin.android.activity;

import android.widget.EditText;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class ModifyPasswordActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ModifyPasswordActivity target, Object source) {
    target.oldPasswordEdit = (EditText) finder.findRequiredView(source, R.id.edit_orgpassword, "field 'oldPasswordEdit'");
    target.newPasswordEdit = (EditText) finder.findRequiredView(source, R.id.edit_newpassword, "field 'newPasswordEdit'");
    target.rePasswordEdit = (EditText) finder.findRequiredView(source, R.id.edit_repassword, "field 'rePasswordEdit'");
    finder.<android.view.View>findRequiredView(source, R.id.btn_modify_password, "method 'submit'").setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public final void onClick(android.view.View view) {
          target.submit(view);
        }
      });
  }

  public static void reset(ModifyPasswordActivity target) {
    target.oldPasswordEdit = null;
    target.newPasswordEdit = null;
    target.rePasswordEdit = null;
  }
}
