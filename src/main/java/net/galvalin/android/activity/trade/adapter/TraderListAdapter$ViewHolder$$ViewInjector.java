/*
 * Binds the three views of a TraderListAdapter row holder. inject looks up each one by id with the
 * ButterKnife finder and assigns it, casting the icon and name views. reset sets all three fields
 * back to null.
 */
package net.galvalin.android.activity.trade.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

/** Refer to {@link net.galvalin.android.activity.trade.adapter.TraderListAdapter.ViewHolder} */
public class TraderListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.trade.adapter.TraderListAdapter.ViewHolder target, Object source) {
    View view;
    // The separator is kept as a plain View, so any widget with this id satisfies it.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.separator = view;
    view = finder.findRequiredView(source, R.id.iv_trader, "field 'icon'");
    target.iconView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_trader, "field 'name'");
    target.nameView = (TextView) view;
  }

  public static void reset(net.galvalin.android.activity.trade.adapter.TraderListAdapter.ViewHolder target) {
    target.separator = null;
    target.iconView = null;
    target.nameView = null;
  }
}
