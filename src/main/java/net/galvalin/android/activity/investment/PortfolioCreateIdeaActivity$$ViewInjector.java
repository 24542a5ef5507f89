/*
 * Binds PortfolioCreateIdeaActivity's mEditText to the R.id.edit view looked up in source through
 * the ButterKnife finder, which requires that view to exist; reset sets the field back to null.
 */
package net.galvalin.android.activity.investment;

import android.view.View;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class PortfolioCreateIdeaActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.investment.PortfolioCreateIdeaActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit, "field 'mEditText'");
    target.mEditText = (android.widget.EditText) view;
  }

  public static void reset(net.galvalin.android.activity.investment.PortfolioCreateIdeaActivity target) {
    target.mEditText = null;
  }
}
