/*
 * Fills and clears the four view fields of AnnounceAdapter's row holder. ButterKnife.inject in
 * that holder's constructor reaches inject, which looks each view up by resource id in the row
 * layout.
 */
package net.galvalin.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class AnnounceAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails at once if an id is missing from the layout, and the quoted text only
   * labels the field in that error.
   */
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.adapter.AnnounceAdapter.ViewHolder target, Object source) {
    target.layout = (LinearLayout) finder.findRequiredView(source, R.id.layout_date, "field 'layout'");
    target.dateTime = (TextView) finder.findRequiredView(source, R.id.tv_datetime, "field 'tvDatetime'");
    target.activityIcon = (ImageView) finder.findRequiredView(source, R.id.iv_activity, "field 'ivActivityIcon'");
    target.activityState = (ImageView) finder.findRequiredView(source, R.id.iv_activity_state, "field 'ivActivityState'");
  }

  /**
   * Nulls every bound field so the holder no longer references the row's views.
   */
  public static void reset(net.galvalin.android.adapter.AnnounceAdapter.ViewHolder target) {
    target.layout = null;
    target.dateTime = null;
    target.activityIcon = null;
    target.activityState = null;
  }
}
