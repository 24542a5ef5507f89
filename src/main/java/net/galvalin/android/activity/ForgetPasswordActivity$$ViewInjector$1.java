package net.galvalin.android.activity;

import android.view.View;

final class ForgetPasswordActivity$$ViewInjector$1 implements View.OnClickListener {
  final ForgetPasswordActivity activity;

  ForgetPasswordActivity$$ViewInjector$1(ForgetPasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    activity.onPasswordGet(view);
  }
}
