package net.galvalin.android.activity;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.widget.ClearableEditText;
import net.galvalin.android.widget.CodeButton;

public class MobileRegisterActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MobileRegisterActivity target, Object source) {
    target.phoneEdit = (ClearableEditText) finder.findRequiredView(source, R.id.edit_phonenumb, "field 'phoneEdit'");
    target.viewCodeEdit = (ClearableEditText) finder.findRequiredView(source, R.id.edit_view_code, "field 'viewCodeEdit'");
    target.validateCodeEdit = (ClearableEditText) finder.findRequiredView(source, R.id.edit_validate_code, "field 'validateCodeEdit'");
    target.imageCodeView = (android.widget.TextView) finder.findRequiredView(source, R.id.iv_view_code, "field 'imageCodeView'");
    target.codeButton = (CodeButton) finder.findRequiredView(source, R.id.button_get_code, "field 'codeButton'");
    target.buttonNext = (android.widget.Button) finder.findRequiredView(source, R.id.button_confirm, "field 'buttonNext'");
  }

  public static void reset(MobileRegisterActivity target) {
    target.phoneEdit = null;
    target.viewCodeEdit = null;
    target.validateCodeEdit = null;
    target.imageCodeView = null;
    target.codeButton = null;
    target.buttonNext = null;
  }
}
