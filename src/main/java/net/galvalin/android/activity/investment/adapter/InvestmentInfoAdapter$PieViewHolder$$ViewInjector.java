/*
 * Looks up the piechart view in a PieViewHolder's layout and stores it as the holder's only field,
 * cast to PieChart; reset clears that one reference back to null.
 */
package net.galvalin.android.activity.investment.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;

import net.galvalin.android.phone.R;

public class InvestmentInfoAdapter$PieViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InvestmentInfoAdapter.PieViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.piechart, "field 'chart'");
    target.chart = (PieChart) view;
  }

  public static void reset(InvestmentInfoAdapter.PieViewHolder target) {
    target.chart = null;
  }
}
