/*
 * Binds the five views of an OpenAccountListAdapter row holder. inject finds each view by id
 * through the ButterKnife finder and assigns it to its holder field, casting it to the expected
 * widget type. reset nulls the same fields so the holder no longer references the row.
 */
package net.galvalin.android.activity.trade.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.view.viewgroup.LabelView;

/** Refer to {@link net.galvalin.android.activity.trade.adapter.OpenAccountListAdapter.ViewHolder} */
public class OpenAccountListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.trade.adapter.OpenAccountListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_trader, "field 'icon'");
    target.iconView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_trader, "field 'name'");
    target.nameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_open_account, "field 'openAccount'");
    target.openAccountView = (TextView) view;
    view = finder.findRequiredView(source, R.id.label_view, "field 'labelView'");
    target.labelView = (LabelView) view;
    // This id comes from the design support library's R class, not the app's. The row layout must
    // contain a view with that id, and it must be a RelativeLayout or the cast throws.
    view = finder.findRequiredView(source, android.support.design.R.id.list_item, "field 'listItemView'");
    target.listItemView = (RelativeLayout) view;
  }

  public static void reset(net.galvalin.android.activity.trade.adapter.OpenAccountListAdapter.ViewHolder target) {
    target.iconView = null;
    target.nameView = null;
    target.openAccountView = null;
    target.labelView = null;
    target.listItemView = null;
  }
}
