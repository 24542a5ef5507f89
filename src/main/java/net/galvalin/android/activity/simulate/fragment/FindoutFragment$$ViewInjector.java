/*
 * Binds each view field of FindoutFragment to the view with its resource id, and clears them all
 * again. ButterKnife.inject(this, root) in FindoutFragment reaches inject, which searches the
 * inflated root for every id and assigns the result straight into the target's fields. reset sets
 * the same fields back to null so the fragment no longer holds views. Every field bound in inject
 * is cleared in reset, so the two lists must change together.
 */
package net.galvalin.android.activity.simulate.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

/**
 * Writes the target's fields directly, so it has to stay in FindoutFragment's package and those
 * fields must not be private.
 */
public class FindoutFragment$$ViewInjector {

  /**
   * findRequiredView throws when an id is absent from source, and the quoted field name is used in
   * that error, so every id here must exist in the layout FindoutFragment inflates.
   */
  public static void inject(ButterKnife.Finder finder, FindoutFragment target, Object source) {
    // One local is reused for every lookup before being cast to the field's type.
    View view;
    view = finder.findRequiredView(source, R.id.tv_profit_month, "field 'tv_profit_month'");
    // The cast throws ClassCastException if the layout puts a different view type under this id.
    target.tv_profit_month = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_profit_week, "field 'tv_profit_week'");
    target.tv_profit_week = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_profit_day, "field 'tv_profit_day'");
    target.tv_profit_day = (TextView) view;
    // The RelativeLayout fields are the tappable rows; the TextView fields carry the values that
    // initRanking writes.
    view = finder.findRequiredView(source, R.id.layout_host_active, "field 'layout_host_active'");
    target.layout_host_active = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_host_active, "field 'tv_host_active'");
    target.tv_host_active = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_profit_week, "field 'layout_profit_week'");
    target.layout_profit_week = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_top1_stock, "field 'tv_top1_stock'");
    target.tv_top1_stock = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_profit_total, "field 'tv_profit_total'");
    target.tv_profit_total = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_profit_day, "field 'layout_profit_day'");
    target.layout_profit_day = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_host_hot, "field 'tv_host_hot'");
    target.tv_host_hot = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_profit_total, "field 'layout_profit_total'");
    target.layout_profit_total = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_people_stock, "field 'layout_people_stock'");
    target.layout_people_stock = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_top_stock, "field 'layout_top_stock'");
    target.layout_top_stock = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_host_hot, "field 'layout_host_hot'");
    target.layout_host_hot = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_win_ratio, "field 'layout_win_ratio'");
    target.layout_win_ratio = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_win_ratio, "field 'tv_win_ratio'");
    target.tv_win_ratio = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_active_stock_top1, "field 'tv_active_stock_top1'");
    target.tv_active_stock_top1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_people_stock_top1, "field 'tv_people_stock_top1'");
    target.tv_people_stock_top1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_profit_month, "field 'layout_profit_month'");
    target.layout_profit_month = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_active_stock, "field 'layout_active_stock'");
    // After the last assignment all twenty fields are set, which initListner and initRanking
    // depend on.
    target.layout_active_stock = (RelativeLayout) view;
  }

  /**
   * After this, any use of these fields in FindoutFragment, such as initRanking, would throw
   * NullPointerException until inject runs again.
   */
  public static void reset(FindoutFragment target) {
    target.tv_profit_month = null;
    target.tv_profit_week = null;
    target.tv_profit_day = null;
    target.layout_host_active = null;
    target.tv_host_active = null;
    target.layout_profit_week = null;
    target.tv_top1_stock = null;
    target.tv_profit_total = null;
    target.layout_profit_day = null;
    target.tv_host_hot = null;
    target.layout_profit_total = null;
    target.layout_people_stock = null;
    target.layout_top_stock = null;
    target.layout_host_hot = null;
    target.layout_win_ratio = null;
    target.tv_win_ratio = null;
    target.tv_active_stock_top1 = null;
    target.tv_people_stock_top1 = null;
    target.layout_profit_month = null;
    target.layout_active_stock = null;
  }
}
