/*
 * Attaches the bonus dialog's views to an InvestmentBonusActivity, and detaches them again. inject
 * finds each required view by its resource id in the given source, casts it to the field's type
 * and stores it. The description passed with each lookup names the field being filled. reset sets
 * the same nine fields back to null.
 */
package net.galvalin.android.activity.investment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class InvestmentBonusActivity$$ViewInjector
{
  /**
   * Every lookup is required, so the layout must contain all nine ids. Each cast must match the
   * widget type declared in the layout.
   */
  public static void inject(ButterKnife.Finder finder, InvestmentBonusActivity target, Object source)
  {
    View bonusView = finder.findRequiredView(source, R.id.bonus, "field 'mBonus'");
    target.mBonus = ((ViewGroup)bonusView);
    View containerView = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = ((ViewGroup)containerView);
    // mLoading is declared as a plain View, so this lookup has no cast. Any widget type is
    // accepted for progress_view.
    View loadingView = finder.findRequiredView(source, R.id.progress_view, "field 'mLoading'");
    target.mLoading = loadingView;
    View resultView = finder.findRequiredView(source, R.id.result, "field 'mResult'");
    target.mResult = ((ViewGroup)resultView);
    View tvBonusView = finder.findRequiredView(source, R.id.tv_bonus, "field 'mTvBonus'");
    target.mTvBonus = ((TextView)tvBonusView);
    View tvResultOverView = finder.findRequiredView(source, R.id.tv_bonus_over, "field 'mTvResultOver'");
    target.mTvResultOver = ((TextView)tvResultOverView);
    View tvResultView = finder.findRequiredView(source, R.id.tv_result, "field 'mTvResult'");
    target.mTvResult = ((TextView)tvResultView);
    // The result_over group is stored in the field named mResult_, not in mResult. mResult is
    // filled from the result id above.
    View resultOverView = finder.findRequiredView(source, R.id.result_over, "field 'mResult_'");
    target.mResult_ = ((ViewGroup)resultOverView);
    View pubWeiboView = finder.findRequiredView(source, R.id.tv_pub_weibo, "field 'mPubWeibo'");
    target.mPubWeibo = ((Button)pubWeiboView);
  }
  
  /**
   * Only the references are cleared. The views themselves are not touched.
   */
  public static void reset(InvestmentBonusActivity target)
  {
    target.mBonus = null;
    target.mContainer = null;
    target.mLoading = null;
    target.mResult = null;
    target.mTvBonus = null;
    target.mTvResultOver = null;
    target.mTvResult = null;
    target.mResult_ = null;
    target.mPubWeibo = null;
  }
}
