/*
 * Binds the twelve rank-screen views of a RankFragment to its fields and clears them again. inject
 * looks up each id in the inflated source and casts the result to the field's type. reset nulls
 * the same fields so the fragment no longer holds the views.
 */
package net.galvalin.android.activity.rank;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class RankFragment$$ViewInjector {
  /**
   * Must run before any of these fields is read; RankFragment reaches it through
   * ButterKnife.inject right after inflating its layout. Every lookup is required, so an id
   * missing from the layout stops injection with an error that carries the quoted field
   * description. A view of a different class fails at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.rank.RankFragment target, Object source) {
    View view;
    // The order of the lookups has no effect, because each one writes a different field.
    view = finder.findRequiredView(source, R.id.tv_profit_day, "field 'tv_profit_day'");
    target.tv_profit_day = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.layout_profit_month, "field 'layout_profit_month'");
    target.layout_profit_month = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_profit_week, "field 'tv_profit_week'");
    target.tv_profit_week = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_profit_month, "field 'tv_profit_month'");
    target.tv_profit_month = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.layout_profit_week, "field 'layout_profit_week'");
    target.layout_profit_week = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_profit_day, "field 'layout_profit_day'");
    target.layout_profit_day = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_host_active, "field 'layout_host_active'");
    target.layout_host_active = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.layout_profit_total, "field 'layout_profit_total'");
    target.layout_profit_total = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_profit_total, "field 'tv_profit_total'");
    target.tv_profit_total = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_host_hot, "field 'tv_host_hot'");
    target.tv_host_hot = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.layout_host_hot, "field 'layout_host_hot'");
    target.layout_host_hot = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_host_active, "field 'tv_host_active'");
    target.tv_host_active = (android.widget.TextView) view;
  }

  /**
   * Nulls the same twelve fields that inject sets. After this, any code that touches them, such as
   * initRanking setting text, throws NullPointerException until inject runs again.
   */
  public static void reset(net.galvalin.android.activity.rank.RankFragment target) {
    target.tv_profit_day = null;
    target.layout_profit_month = null;
    target.tv_profit_week = null;
    target.tv_profit_month = null;
    target.layout_profit_week = null;
    target.layout_profit_day = null;
    target.layout_host_active = null;
    target.layout_profit_total = null;
    target.tv_profit_total = null;
    target.tv_host_hot = null;
    target.layout_host_hot = null;
    target.tv_host_active = null;
  }
}
