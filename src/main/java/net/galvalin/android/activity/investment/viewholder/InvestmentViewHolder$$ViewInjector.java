/*
 * Binds the six views of an investment row into InvestmentViewHolder: image, follower count,
 * change value, subtitle, name and creator. reset sets each of them to null. Each lookup is
 * required, so every id must exist in the row layout.
 */
package net.galvalin.android.activity.investment.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class InvestmentViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.investment.viewholder.InvestmentViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_investment_image, "field 'ivIImage'");
    target.ivIImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_increment_followcount, "field 'followCount'");
    target.followCount = (TextView) view;
    // The view with id tv_investment_pxchg is stored in tvYeild, which initInvestment fills from
    // the model's pxchg value.
    view = finder.findRequiredView(source, R.id.tv_investment_pxchg, "field 'tvYeild'");
    target.tvYeild = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_investment_sub_title, "field 'tvSubTitle'");
    target.tvSubTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_investment_name, "field 'tvIName'");
    target.tvIName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_increment_creator, "field 'creator'");
    target.creator = (TextView) view;
  }

  /**
   * The same six fields bound by inject are cleared here.
   */
  public static void reset(net.galvalin.android.activity.investment.viewholder.InvestmentViewHolder target) {
    target.ivIImage = null;
    target.followCount = null;
    target.tvYeild = null;
    target.tvSubTitle = null;
    target.tvIName = null;
    target.creator = null;
  }
}
