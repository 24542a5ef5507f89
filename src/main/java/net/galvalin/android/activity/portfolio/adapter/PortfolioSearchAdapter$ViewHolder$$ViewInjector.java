/*
 * Binds the code and name text views of a PortfolioSearchAdapter row holder by id, and reset
 * clears both. ButterKnife finds this class by the holder's name when the holder calls
 * ButterKnife.inject. A search row layout missing either id makes inject fail.
 */
package net.galvalin.android.activity.portfolio.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class PortfolioSearchAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PortfolioSearchAdapter.ViewHolder target, Object source) {
    target.stockCodeView = (TextView) finder.findRequiredView(source, R.id.tv_stock_code, "field 'stockCode'");
    target.stockNameView = (TextView) finder.findRequiredView(source, R.id.tv_stock_name, "field 'stockName'");
  }

  public static void reset(PortfolioSearchAdapter.ViewHolder target) {
    target.stockCodeView = null;
    target.stockNameView = null;
  }
}
