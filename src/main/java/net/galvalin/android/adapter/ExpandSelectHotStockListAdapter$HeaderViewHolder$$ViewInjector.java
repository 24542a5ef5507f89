/*
 * Fills and clears the two view fields of the group header holder: a padding view and a title. The
 * padding view is stored as a plain View with no cast.
 */
package net.galvalin.android.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class ExpandSelectHotStockListAdapter$HeaderViewHolder$$ViewInjector {
  /**
   * Both lookups fail at once if their ids are missing from the header layout.
   */
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.adapter.ExpandSelectHotStockListAdapter.HeaderViewHolder target, Object source) {
    target.viewPadding = finder.findRequiredView(source, R.id.view_padding, "field 'viewPadding'");
    target.title = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
  }

  public static void reset(net.galvalin.android.adapter.ExpandSelectHotStockListAdapter.HeaderViewHolder target) {
    target.viewPadding = null;
    target.title = null;
  }
}
