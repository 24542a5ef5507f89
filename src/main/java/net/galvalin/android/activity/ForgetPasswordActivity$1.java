package net.galvalin.android.activity;

import android.content.DialogInterface;

class ForgetPasswordActivity$1 implements DialogInterface.OnClickListener {
  final ForgetPasswordActivity activity;

  ForgetPasswordActivity$1(ForgetPasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    activity.finish();
  }
}
