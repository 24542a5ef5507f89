/*
 * Binds five views of PhoneBindFragment by id to its fields: the code and phone inputs, the
 * get-code and confirm buttons, and the countdown. Each lookup uses findRequiredView, so a layout
 * lacking any of these ids fails here with the field name in the message. reset sets all five
 * fields back to null.
 */
package net.galvalin.android.activity.trade.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class PhoneBindFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PhoneBindFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_validate_code, "field 'mEditValidateCode'");
    target.mEditValidateCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.button_validate_code_get, "field 'mButtonCodeGet'");
    target.mButtonCodeGet = (Button) view;
    view = finder.findRequiredView(source, R.id.button_confirm, "field 'mButtonNext'");
    target.mButtonNext = (Button) view;
    view = finder.findRequiredView(source, R.id.edit_phone_numb, "field 'mEditPhoneNumb'");
    target.mEditPhoneNumb = (EditText) view;
    // The view with id tv_countdown is cast to Button, so the layout must place a Button there or
    // the cast fails.
    view = finder.findRequiredView(source, R.id.tv_countdown, "field 'mChronometer'");
    target.mChronometer = (Button) view;
  }

  /**
   * Clears every bound field so the fragment drops its references to the views.
   */
  public static void reset(PhoneBindFragment target) {
    target.mEditValidateCode = null;
    target.mButtonCodeGet = null;
    target.mButtonNext = null;
    target.mEditPhoneNumb = null;
    target.mChronometer = null;
  }
}
