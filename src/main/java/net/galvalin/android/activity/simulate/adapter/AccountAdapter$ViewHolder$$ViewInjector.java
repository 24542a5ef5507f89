/*
 * Binds the two views of an AccountAdapter.ViewHolder by id from an inflated item view, and clears
 * them again.
 */
package net.galvalin.android.activity.simulate.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.view.linearlistview.LinearListView;

public class AccountAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView throws when the id is missing from source, so the layout must hold both ids,
   * and each cast assumes the found view's type.
   */
  public static void inject(ButterKnife.Finder finder, final AccountAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_hold_stock, "field 'list_hold_stock'");
    target.list_hold_stock = (LinearListView) view;
    view = finder.findRequiredView(source, R.id.tv_hold_stock, "field 'tv_hold_stock'");
    target.tv_hold_stock = (TextView) view;
  }

  /**
   * Drops both view references so the holder no longer points at the layout.
   */
  public static void reset(AccountAdapter.ViewHolder target) {
    target.list_hold_stock = null;
    target.tv_hold_stock = null;
  }
}
