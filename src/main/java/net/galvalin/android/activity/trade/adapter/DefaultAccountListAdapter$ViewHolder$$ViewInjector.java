/*
 * Binds the four views of a DefaultAccountListAdapter row holder. inject looks up each one by id
 * through the ButterKnife finder, casts it where needed and stores it in the matching holder
 * field. reset sets those same fields back to null so the holder drops its references to the row.
 */
package net.galvalin.android.activity.trade.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

/** Refer to {@link net.galvalin.android.activity.trade.adapter.DefaultAccountListAdapter.ViewHolder} */
public class DefaultAccountListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.trade.adapter.DefaultAccountListAdapter.ViewHolder target, Object source) {
    View view;
    // Every lookup uses findRequiredView, so a row layout that lacks any of these ids fails here
    // at inject time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_default, "field 'checked'");
    target.checkedIcon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_trader, "field 'icon'");
    target.icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_trader, "field 'name'");
    target.nameText = (TextView) view;
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.separator = view;
  }

  public static void reset(net.galvalin.android.activity.trade.adapter.DefaultAccountListAdapter.ViewHolder target) {
    target.checkedIcon = null;
    target.icon = null;
    target.nameText = null;
    target.separator = null;
  }
}
