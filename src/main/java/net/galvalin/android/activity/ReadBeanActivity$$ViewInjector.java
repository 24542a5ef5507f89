/*
 * Binds the read-bean screen's two balance labels, the amount field and the exchange label to the
 * activity's fields. Clicks on the exchange label are routed to the activity's onClick through
 * ExchangeClickListener.
 */
package net.galvalin.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class ReadBeanActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.ReadBeanActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_read_bean, "field 'maiboBean'");
    target.maiboBean = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_maibo_coin, "field 'maiboCoin'");
    target.maiboCoin = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.et_exchang_maibo_coin, "field 'mEditText'");
    target.mEditText = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.tv_exchang_read_bean, "field 'exchangBean' and method 'onClick'");
    target.exchangBean = (android.widget.TextView) view;
    // Only the exchange label gets a listener; the other three views are bound without one.
    view.setOnClickListener(new ExchangeClickListener(target));
  }

  public static void reset(net.galvalin.android.activity.ReadBeanActivity target) {
    target.maiboBean = null;
    target.maiboCoin = null;
    target.mEditText = null;
    target.exchangBean = null;
  }

  /**
   * Forwards every click to the activity it was built with; reset clears the fields but leaves
   * this listener on the view.
   */
  static final class ExchangeClickListener implements View.OnClickListener {
    final ReadBeanActivity activity;

    ExchangeClickListener(ReadBeanActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
      activity.onClick(view);
    }
  }
}
