/*
 * Binds the eight views of an activity card row to a GrassRootAdapter.ViewHolder by resource id:
 * title, content, icon, state badge, high-return label, join count, start time and the card
 * itself. reset drops the same eight references. Both methods touch exactly the fields the holder
 * declares, so adding a holder field means updating both.
 */
package net.galvalin.android.adapter;

import android.support.v7.widget.CardView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class GrassRootAdapter$ViewHolder$$ViewInjector {
  /**
   * Every lookup is required, so the source view must contain all eight ids or binding fails
   * before the holder is used.
   */
  public static void inject(ButterKnife.Finder finder, final GrassRootAdapter.ViewHolder target, Object source) {
    target.titleView = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvActivityTitle'");
    target.contentView = (TextView) finder.findRequiredView(source, R.id.tv_content, "field 'tvActivityContent'");
    target.iconView = (ImageView) finder.findRequiredView(source, R.id.iv_activity, "field 'ivActivityIcon'");
    target.stateView = (ImageView) finder.findRequiredView(source, R.id.iv_activity_state, "field 'ivActivityState'");
    target.highReturnView = (TextView) finder.findRequiredView(source, R.id.tv_high_return, "field 'tvActivityHighReturn'");
    target.joinCountView = (TextView) finder.findRequiredView(source, R.id.tv_join_count, "field 'tvActivityJoinCount'");
    target.timeView = (TextView) finder.findRequiredView(source, R.id.tv_start_time, "field 'tvActivityTime'");
    target.cardView = (CardView) finder.findRequiredView(source, R.id.cardview, "field 'cardView'");
  }

  /**
   * After this the holder keeps no view references, so the row's views can be released.
   */
  public static void reset(GrassRootAdapter.ViewHolder target) {
    target.titleView = null;
    target.contentView = null;
    target.iconView = null;
    target.stateView = null;
    target.highReturnView = null;
    target.joinCountView = null;
    target.timeView = null;
    target.cardView = null;
  }
}
