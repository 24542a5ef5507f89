/*
 * Binds the eleven views of a portfolio row to PortfolioViewHolder's public fields, and clears
 * them again. inject looks up each view by resource id inside the given source, casts it to the
 * field's widget type and assigns it. reset sets the same fields back to null. The holder's
 * constructor reaches inject through ButterKnife.inject, so every field is set before
 * bindPortfolioItem can run.
 */
package net.galvalin.android.activity.investment.viewholder;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class PortfolioViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.investment.viewholder.PortfolioViewHolder target, Object source) {
    // findRequiredView fails with an error quoting the description when the id is absent from
    // source, so no holder is left half-filled. A view of a different widget type fails at the
    // cast instead.
    target.layoutProfitTotal = (android.widget.FrameLayout) finder.findRequiredView(source, R.id.layout_profit_total, "field 'layout_profit_total'");
    target.tvProfitTotal = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_profit_total, "field 'tv_profit_total'");
    target.tvProfitType = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_profit_type, "field 'tv_profit_type'");
    target.tvPortfolioName = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_portfolio_name, "field 'tv_portfolio_name'");
    target.tvPortfolioFollowcount = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_portfolio_followcount, "field 'tv_portfolio_followcount'");
    target.tvPortfolioTag1 = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_portfolio_tag1, "field 'tv_portfolio_tag1'");
    target.tvPortfolioTag2 = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_portfolio_tag2, "field 'tv_portfolio_tag2'");
    target.ivUserface = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_userface, "field 'iv_userface'");
    target.tvUsername = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tvTime = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tvVip = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_vip, "field 'tv_vip'");
  }

  public static void reset(net.galvalin.android.activity.investment.viewholder.PortfolioViewHolder target) {
    // Dropping the references lets the row's views be released while the holder object lives on;
    // the fields stay null until inject runs again.
    target.layoutProfitTotal = null;
    target.tvProfitTotal = null;
    target.tvProfitType = null;
    target.tvPortfolioName = null;
    target.tvPortfolioFollowcount = null;
    target.tvPortfolioTag1 = null;
    target.tvPortfolioTag2 = null;
    target.ivUserface = null;
    target.tvUsername = null;
    target.tvTime = null;
    target.tvVip = null;
  }
}
