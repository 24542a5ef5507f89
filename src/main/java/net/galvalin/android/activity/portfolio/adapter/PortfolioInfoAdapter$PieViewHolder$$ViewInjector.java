/*
 * Fills the pie-chart row holder's PieChart and its adjust-record TextView from the inflated
 * layout, and nulls them in reset. ButterKnife.inject in the holder constructor is what calls
 * inject.
 */
package net.galvalin.android.activity.portfolio.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;

import net.galvalin.android.phone.R;

public class PortfolioInfoAdapter$PieViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PortfolioInfoAdapter.PieViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.piechart, "field 'chart'");
    target.chart = (PieChart) view;
    view = finder.findRequiredView(source, R.id.tv_adjust_record, "field 'adjust'");
    target.adjust = (TextView) view;
  }

  /**
   * Drops both view references. A missing id in inject throws before any of this runs.
   */
  public static void reset(PortfolioInfoAdapter.PieViewHolder target) {
    target.chart = null;
    target.adjust = null;
  }
}
