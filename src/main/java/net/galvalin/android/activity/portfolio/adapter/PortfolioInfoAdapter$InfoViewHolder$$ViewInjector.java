/*
 * Binds each of the 24 view fields of a PortfolioInfoAdapter.InfoViewHolder to a view inside an
 * inflated portfolio header layout, and can later clear those fields again.
 * ButterKnife.inject(holder, view), called in the holder's constructor, finds this class by its
 * name and calls inject with a Finder and the root view. inject must run before the adapter
 * touches any holder field. After reset, every field is null, so the holder cannot be bound again
 * until inject runs once more.
 */
package net.galvalin.android.activity.portfolio.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class PortfolioInfoAdapter$InfoViewHolder$$ViewInjector {
  /**
   * Looks up each id under source through the finder and assigns the view to the matching holder
   * field. The fields are filled in the order listed, so a failure stops partway and leaves the
   * later fields unset.
   */
  public static void inject(ButterKnife.Finder finder, final PortfolioInfoAdapter.InfoViewHolder target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted field name
    // goes into that error message. The cast on the next line throws ClassCastException if the
    // view found is not a TextView.
    view = finder.findRequiredView(source, R.id.tv_industry1, "field 'industry1'");
    target.industry1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_industry2, "field 'industry2'");
    target.industry2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_industry3, "field 'industry3'");
    target.industry3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'createTime'");
    target.createTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_portfolio_followcount, "field 'followCount'");
    target.followCount = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_portfolio_value, "field 'netValue'");
    target.netValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_portfolio_text, "field 'text'");
    target.text = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_portfolio_returndaily, "field 'returnDaily'");
    target.returnDaily = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_portfolio_returntotal, "field 'returnTotal'");
    target.returnTotal = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_portfolio_returnweek, "field 'returnWeek'");
    target.returnWeek = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_portfolio_returnmonth, "field 'returnMonth'");
    target.returnMonth = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_portfolio_drawDowns, "field 'drawdown'");
    target.drawdown = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_portfolio_volas, "field 'volas'");
    target.volas = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_portfolio_beta, "field 'beta'");
    target.beta = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_portfolio_sharp, "field 'sharp'");
    target.sharp = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_username, "field 'userName'");
    target.userName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_portfolio_idea_edit, "field 'ideaEdit'");
    target.ideaEdit = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_portfolio_idea, "field 'idea'");
    target.idea = (TextView) view;
    // These three views take no cast because the holder declares them as plain View. Any view type
    // in the layout is accepted for them.
    view = finder.findRequiredView(source, R.id.layout_header, "field 'backgroundView'");
    target.backgroundView = view;
    view = finder.findRequiredView(source, R.id.layout_portfolio_data, "field 'portfolioData'");
    target.portfolioData = view;
    view = finder.findRequiredView(source, R.id.layout_portfolio_return, "field 'portfolioReturn'");
    target.portfolioReturn = view;
    view = finder.findRequiredView(source, R.id.iv_userface, "field 'userFace'");
    target.userFace = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_portfolio_validity, "field 'validityDate'");
    target.validityDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_vip, "field 'ivVip'");
    target.ivVip = (ImageView) view;
  }

  /**
   * Sets every field that inject filled back to null so the holder stops referencing the views.
   * Using a field after this call throws NullPointerException.
   */
  public static void reset(PortfolioInfoAdapter.InfoViewHolder target) {
    target.industry1 = null;
    target.industry2 = null;
    target.industry3 = null;
    target.createTime = null;
    target.followCount = null;
    target.netValue = null;
    target.text = null;
    target.returnDaily = null;
    target.returnTotal = null;
    target.returnWeek = null;
    target.returnMonth = null;
    target.drawdown = null;
    target.volas = null;
    target.beta = null;
    target.sharp = null;
    target.userName = null;
    target.ideaEdit = null;
    target.idea = null;
    target.backgroundView = null;
    target.portfolioData = null;
    target.portfolioReturn = null;
    target.userFace = null;
    target.validityDate = null;
    target.ivVip = null;
  }
}
