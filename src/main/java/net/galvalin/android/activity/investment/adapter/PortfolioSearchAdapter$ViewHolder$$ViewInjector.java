/*
 * Fills a PortfolioSearchAdapter.ViewHolder from the row using the platform ids text1, text2 and
 * icon, so the search row layout has to define all three ids. reset clears the three references.
 */
package net.galvalin.android.activity.investment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PortfolioSearchAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.investment.adapter.PortfolioSearchAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.text1, "field 'stockName'");
    target.stockName = (TextView) view;
    view = finder.findRequiredView(source, android.R.id.text2, "field 'stockCode'");
    target.stockCode = (TextView) view;
    // The icon view backs the checkBox field, so it is cast to ImageView rather than to a
    // checkable widget.
    view = finder.findRequiredView(source, android.R.id.icon, "field 'checkBox'");
    target.checkBox = (ImageView) view;
  }

  public static void reset(net.galvalin.android.activity.investment.adapter.PortfolioSearchAdapter.ViewHolder target) {
    target.stockName = null;
    target.stockCode = null;
    target.checkBox = null;
  }
}
