/*
 * Looks up a row's delete icon, name text and section text by id, stores them in a
 * HeaderViewHolder's fields and fails if any of them is missing. reset sets all three fields back
 * to null.
 */
package net.galvalin.android.activity.investment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class InvestmentAddAdapter$HeaderViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.investment.adapter.InvestmentAddAdapter.HeaderViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'delete'");
    target.delete = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_section, "field 'group'");
    target.group = (TextView) view;
  }

  /**
   * Drops the references so the holder no longer points at the row's views.
   */
  public static void reset(net.galvalin.android.activity.investment.adapter.InvestmentAddAdapter.HeaderViewHolder target) {
    target.delete = null;
    target.name = null;
    target.group = null;
  }
}
