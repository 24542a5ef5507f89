/*
 * Binds the four TagViewHolder fields filter, layoutpk, catalog and pkOfme to required views in
 * source, casting the text views to TextView, and reset nulls all four again. Neither method
 * touches the badge field.
 */
package net.galvalin.android.activity.investment.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class InvestmentAssociateAdapter_$TagViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.investment.adapter.InvestmentAssociateAdapter_.TagViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_filter, "field 'filter'");
    target.filter = (TextView) view;
    // layoutpk stays a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.layout_pk, "field 'layoutpk'");
    target.layoutpk = view;
    target.catalog = (TextView) finder.findRequiredView(source, R.id.tv_catalog, "field 'catalog'");
    view = finder.findRequiredView(source, R.id.tv_pk_ofme, "field 'pkOfme'");
    target.pkOfme = (TextView) view;
  }

  public static void reset(net.galvalin.android.activity.investment.adapter.InvestmentAssociateAdapter_.TagViewHolder target) {
    target.filter = null;
    target.layoutpk = null;
    target.catalog = null;
    target.pkOfme = null;
  }
}
