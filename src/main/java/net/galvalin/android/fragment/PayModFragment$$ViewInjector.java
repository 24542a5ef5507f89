/*
 * Binds and clears PayModFragment's radio group for ButterKnife: inject looks up the required
 * rg_paymode view and assigns it to rgPaymode, and reset sets that field back to null.
 */
package net.galvalin.android.fragment;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class PayModFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.fragment.PayModFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_paymode, "field 'rgPaymode'");
    target.rgPaymode = (RadioGroup) view;
  }

  public static void reset(net.galvalin.android.fragment.PayModFragment target) {
    target.rgPaymode = null;
  }
}
