/*
 * Binds the six fields of the stock-group ViewHolder by resource id and clears them all in reset.
 * The generic ids view1 and view fill mDivider and mBlock as plain Views. layout_stock_info must
 * be a LinearLayout and list must be a LinearListView, or the casts throw.
 */
package net.galvalin.android.activity.investment.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.view.linearlistview.LinearListView;

public class InvestmentInfoAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InvestmentInfoAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_label, "field 'mLabel'");
    target.mLabel = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_associate, "field 'mAssociate'");
    target.mAssociate = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_stock_info, "field 'mHeader'");
    target.mHeader = (LinearLayout) view;
    // mDivider and mBlock need no cast, because the adapter only changes their visibility and
    // background color.
    view = finder.findRequiredView(source, R.id.view1, "field 'mDivider'");
    target.mDivider = view;
    view = finder.findRequiredView(source, R.id.view, "field 'mBlock'");
    target.mBlock = view;
    view = finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = (LinearListView) view;
  }

  public static void reset(InvestmentInfoAdapter.ViewHolder target) {
    target.mLabel = null;
    target.mAssociate = null;
    target.mHeader = null;
    target.mDivider = null;
    target.mBlock = null;
    target.mList = null;
  }
}
