/*
 * Binds and clears the date TextView of TAInvestmentAdapter.HeaderViewHolder; inject must run
 * before ctime is read, and reset sets it back to null.
 */
package net.galvalin.android.activity.investment.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class TAInvestmentAdapter$HeaderViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TAInvestmentAdapter.HeaderViewHolder target, Object source) {
    View view;
    // This is a required lookup, so a layout without tv_datetime fails here instead of leaving
    // ctime null.
    view = finder.findRequiredView(source, R.id.tv_datetime, "field 'ctime'");
    target.ctime = (TextView) view;
  }

  public static void reset(TAInvestmentAdapter.HeaderViewHolder target) {
    target.ctime = null;
  }
}
