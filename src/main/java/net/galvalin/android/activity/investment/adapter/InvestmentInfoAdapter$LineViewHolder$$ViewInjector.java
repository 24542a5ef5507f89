/*
 * Fills the two fields of LineViewHolder, the compare label and the LineChart, from one inflated
 * layout by resource id, and reset nulls both; a missing id makes findRequiredView throw, and a
 * non-LineChart at linechart fails the cast.
 */
package net.galvalin.android.activity.investment.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;

import net.galvalin.android.phone.R;

public class InvestmentInfoAdapter$LineViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InvestmentInfoAdapter.LineViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_than, "field 'than'");
    target.than = (TextView) view;
    view = finder.findRequiredView(source, R.id.linechart, "field 'chart'");
    target.chart = (LineChart) view;
  }

  public static void reset(InvestmentInfoAdapter.LineViewHolder target) {
    target.than = null;
    target.chart = null;
  }
}
