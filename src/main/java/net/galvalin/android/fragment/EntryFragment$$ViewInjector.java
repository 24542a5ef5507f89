package net.galvalin.android.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

/**
 * Binds the two buttons, R.id.button_now and R.id.button_login, of an EntryFragment into its
 * fields, and clears them on reset. Both views are required, so a missing id raises an error
 * naming the field.
 */
public class EntryFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.fragment.EntryFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_now, "field 'mRightNow'");
    target.mRightNow = (Button) view;
    view = finder.findRequiredView(source, R.id.button_login, "field 'mLogin'");
    target.mLogin = (Button) view;
  }

  public static void reset(net.galvalin.android.fragment.EntryFragment target) {
    target.mRightNow = null;
    target.mLogin = null;
  }
}
