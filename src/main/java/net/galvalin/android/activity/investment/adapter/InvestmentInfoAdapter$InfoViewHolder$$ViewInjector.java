/*
 * Binds the 21 fields of InvestmentInfoAdapter.InfoViewHolder to views inside one inflated info
 * layout, and clears them again. inject looks up each view by its resource id through the
 * ButterKnife Finder and casts it to the field's type. reset sets each of those fields back to
 * null. The holder's constructor calls ButterKnife.inject(this, view), which reaches inject here,
 * so every id below must exist in the include_investment_info layout or building the holder fails.
 */
package net.galvalin.android.activity.investment.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.widget.BabushkaText;
import net.galvalin.android.widget.CircularImageView;

public class InvestmentInfoAdapter$InfoViewHolder$$ViewInjector {
  /**
   * findRequiredView throws when the id is absent from source, and the quoted text names the field
   * in that error. The casts that follow throw ClassCastException if the layout uses another
   * widget type, for example a plain TextView where a BabushkaText is expected.
   */
  public static void inject(ButterKnife.Finder finder, final InvestmentInfoAdapter.InfoViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_investment_followcount, "field 'followCount'");
    target.followCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_investment_day, "field 'day'");
    target.day = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_investment_active, "field 'active'");
    target.active = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_investment_month, "field 'month'");
    target.month = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_increment_tag1, "field 'investmentTag1'");
    target.investmentTag1 = (BabushkaText) view;
    view = finder.findRequiredView(source, R.id.tv_investment_sharp, "field 'sharp'");
    target.sharp = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_userface, "field 'face'");
    target.face = (CircularImageView) view;
    view = finder.findRequiredView(source, R.id.tv_increment_tag3, "field 'investmentTag3'");
    target.investmentTag3 = (BabushkaText) view;
    view = finder.findRequiredView(source, R.id.tv_increment_tag2, "field 'investmentTag2'");
    target.investmentTag2 = (BabushkaText) view;
    view = finder.findRequiredView(source, R.id.tv_investment_ctime, "field 'ctime'");
    target.ctime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_investment_beta, "field 'beta'");
    target.beta = (TextView) view;
    // mHeader stays a plain View with no cast, because the adapter only sets its background color.
    view = finder.findRequiredView(source, R.id.layout_header, "field 'mHeader'");
    target.mHeader = view;
    view = finder.findRequiredView(source, R.id.tv_investment_better, "field 'better'");
    target.better = (TextView) view;
    // The id tv_investment_ratio fills the field named wave; the adapter sets this view's text
    // from getWave().
    view = finder.findRequiredView(source, R.id.tv_investment_ratio, "field 'wave'");
    target.wave = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_industry1, "field 'industry1'");
    target.industry1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_investment_history, "field 'investmentHistory'");
    target.investmentHistory = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_username, "field 'userName'");
    target.userName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_total_profit, "field 'profit'");
    target.profit = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_investment_introduce, "field 'investmentIntroduce'");
    target.investmentIntroduce = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_investment_value, "field 'value'");
    target.value = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_industry2, "field 'industry2'");
    target.industry2 = (TextView) view;
  }

  /**
   * Nulls every field that inject set, in an order that has no effect; afterwards the holder keeps
   * no view references until inject runs again.
   */
  public static void reset(InvestmentInfoAdapter.InfoViewHolder target) {
    target.followCount = null;
    target.day = null;
    target.active = null;
    target.month = null;
    target.investmentTag1 = null;
    target.sharp = null;
    target.face = null;
    target.investmentTag3 = null;
    target.investmentTag2 = null;
    target.ctime = null;
    target.beta = null;
    target.mHeader = null;
    target.better = null;
    target.wave = null;
    target.industry1 = null;
    target.investmentHistory = null;
    target.userName = null;
    target.profit = null;
    target.investmentIntroduce = null;
    target.value = null;
    target.industry2 = null;
  }
}
