/*
 * Binds the seven views of an adjustment child row holder by id: the status icon, the stock name,
 * the price, and the old and new weight and share count. reset clears them all. ButterKnife finds
 * this class by the holder's name when the holder calls ButterKnife.inject. findRequiredView fails
 * with the quoted field description if the child row layout lacks any of these ids. The old and
 * new pairs are separate views, so getChildView can fill the before and after values of one
 * AdjustRecord side by side.
 */
package net.galvalin.android.activity.portfolio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class PortfolioExpandAdjustListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PortfolioExpandAdjustListAdapter.ViewHolder target, Object source) {
    target.statusIcon = (ImageView) finder.findRequiredView(source, R.id.iv_stock_status, "field 'iv_stock_status'");
    target.stockNameView = (TextView) finder.findRequiredView(source, R.id.tv_stock_name, "field 'tv_stock_name'");
    target.stockPriceView = (TextView) finder.findRequiredView(source, R.id.tv_stock_price, "field 'tv_stock_price'");
    target.oldPercentView = (TextView) finder.findRequiredView(source, R.id.tv_old_stock_percent, "field 'tv_stock_old_percent'");
    target.oldNumberView = (TextView) finder.findRequiredView(source, R.id.tv_old_stock_number, "field 'tv_stock_old_number'");
    target.newPercentView = (TextView) finder.findRequiredView(source, R.id.tv_new_stock_percent, "field 'tv_stock_new_percent'");
    target.newNumberView = (TextView) finder.findRequiredView(source, R.id.tv_new_stock_number, "field 'tv_stock_new_number'");
  }

  public static void reset(PortfolioExpandAdjustListAdapter.ViewHolder target) {
    target.statusIcon = null;
    target.stockNameView = null;
    target.stockPriceView = null;
    target.oldPercentView = null;
    target.oldNumberView = null;
    target.newPercentView = null;
    target.newNumberView = null;
  }
}
