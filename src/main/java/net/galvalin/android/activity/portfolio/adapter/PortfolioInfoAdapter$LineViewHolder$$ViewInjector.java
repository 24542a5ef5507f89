/*
 * Fills the line-chart row holder's two fields, the LineChart and the compare-link TextView, from
 * the inflated layout, and clears them in reset. It is reached through ButterKnife.inject in the
 * holder constructor.
 */
package net.galvalin.android.activity.portfolio.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;

import net.galvalin.android.phone.R;

public class PortfolioInfoAdapter$LineViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PortfolioInfoAdapter.LineViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linechart, "field 'chart'");
    target.chart = (LineChart) view;
    view = finder.findRequiredView(source, R.id.tv_add_comparison, "field 'comparison'");
    target.comparison = (TextView) view;
  }

  /**
   * Afterwards both fields are null, so the holder must be injected again before the chart can be
   * redrawn.
   */
  public static void reset(PortfolioInfoAdapter.LineViewHolder target) {
    target.chart = null;
    target.comparison = null;
  }
}
