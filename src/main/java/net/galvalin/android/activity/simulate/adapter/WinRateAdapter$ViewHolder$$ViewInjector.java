/*
 * Binds the five views of a WinRateAdapter.ViewHolder by id from a list item view, and resets them
 * to null.
 */
package net.galvalin.android.activity.simulate.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class WinRateAdapter$ViewHolder$$ViewInjector {
  /**
   * Each findRequiredView throws on a missing id, stopping before later fields are set; the casts
   * assume one ImageView and four TextViews.
   */
  public static void inject(ButterKnife.Finder finder, final WinRateAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_username, "field 'userName'");
    target.userName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_profit_ratio, "field 'profitRatio'");
    target.profitRatio = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_ranking, "field 'userRank'");
    target.userRank = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_win_rate, "field 'winRate'");
    target.winRate = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_userface, "field 'userFace'");
    target.userFace = (ImageView) view;
  }

  /**
   * Clears the five fields so the holder releases the row's views.
   */
  public static void reset(WinRateAdapter.ViewHolder target) {
    target.userName = null;
    target.profitRatio = null;
    target.userRank = null;
    target.winRate = null;
    target.userFace = null;
  }
}
