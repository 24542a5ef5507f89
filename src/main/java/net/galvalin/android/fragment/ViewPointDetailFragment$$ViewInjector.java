/*
 * Binds the fragment's view fields to views in an inflated layout, and later clears them. inject
 * looks up every id through the supplied finder and casts each result to the field's type, so the
 * layout must hold each id with a matching widget class. reset nulls exactly the same set of
 * fields. ButterKnife.inject in the fragment's onViewCreated is what reaches inject, so the
 * fragment may read these fields only after that call has run.
 */
package net.galvalin.android.fragment;

import android.support.design.R;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.view.linearlistview.LinearListView;
import net.galvalin.android.view.webview.JsWebContentView;
import net.galvalin.android.widget.CircularImageView;

/**
 * A static-only helper that ButterKnife locates by name: the target class name followed by
 * $$ViewInjector. Renaming either class breaks that lookup at runtime.
 */
public class ViewPointDetailFragment$$ViewInjector {
  /**
   * source is the object the finder searches, here the fragment's root view. findRequiredView
   * throws instead of returning null when an id is absent. The quoted description only names the
   * field in that error message, so it does not have to match the real field name.
   */
  public static void inject(ButterKnife.Finder finder, final ViewPointDetailFragment target, Object source) {
    // This id and R.id.title are taken from the imported android.support.design.R class, while
    // every other lookup uses the app's own R class.
    target.scrollView = (ScrollView) finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    // This custom web view has its page, padding, layout algorithm and JavaScript bridge
    // configured in the fragment's onViewCreated.
    target.webView = (JsWebContentView) finder.findRequiredView(source, net.galvalin.android.phone.R.id.webview, "field 'mWebView'");
    target.titleView = (TextView) finder.findRequiredView(source, R.id.title, "field 'mTitleView'");
    target.timeView = (TextView) finder.findRequiredView(source, net.galvalin.android.phone.R.id.tv_time, "field 'mTimeView'");
    target.readView = (TextView) finder.findRequiredView(source, net.galvalin.android.phone.R.id.tv_read, "field 'mReadView'");
    target.commentView = (TextView) finder.findRequiredView(source, net.galvalin.android.phone.R.id.tv_comment, "field 'mCommentView'");
    target.statusButton = (Button) finder.findRequiredView(source, net.galvalin.android.phone.R.id.btn_status, "field 'mStatusButton'");
    target.tipsView = (TextView) finder.findRequiredView(source, net.galvalin.android.phone.R.id.tips, "field 'mTipsView'");
    // The three LinearListView fields get their adapters in the fragment's onActivityCreated, so
    // that step depends on inject having run first.
    target.commentListView = (LinearListView) finder.findRequiredView(source, net.galvalin.android.phone.R.id.ll_listview, "field 'mLinearListView'");
    target.unSubView = (LinearLayout) finder.findRequiredView(source, net.galvalin.android.phone.R.id.ll_unsub_view, "field 'mUnSubView'");
    target.summaryView = (TextView) finder.findRequiredView(source, net.galvalin.android.phone.R.id.tv_summary, "field 'mSummaryView'");
    target.subCountView = (TextView) finder.findRequiredView(source, net.galvalin.android.phone.R.id.tv_subscribe_count, "field 'mSubCountView'");
    target.maiboCoinView = (TextView) finder.findRequiredView(source, net.galvalin.android.phone.R.id.tv_maibo_coin, "field 'mMaiboCoinView'");
    target.subButton = (Button) finder.findRequiredView(source, net.galvalin.android.phone.R.id.btn_sub, "field 'mSubButton'");
    // likeLine is the only field stored as a plain View. No cast is applied, so any widget type
    // with this id is accepted.
    target.likeLine = finder.findRequiredView(source, net.galvalin.android.phone.R.id.view_line, "field 'mLikeLine'");
    target.likeGroupView = (LinearLayout) finder.findRequiredView(source, net.galvalin.android.phone.R.id.ll_like, "field 'mLikeGroupView'");
    target.likeIconView = (ImageView) finder.findRequiredView(source, net.galvalin.android.phone.R.id.iv_like, "field 'mLikeIconView'");
    target.likeTextView = (TextView) finder.findRequiredView(source, net.galvalin.android.phone.R.id.tv_like, "field 'mLikeTextView'");
    target.stockReturnView = (LinearListView) finder.findRequiredView(source, net.galvalin.android.phone.R.id.ll_stock_return, "field 'mStockReturnView'");
    target.dynamicView = (TextView) finder.findRequiredView(source, net.galvalin.android.phone.R.id.tv_dynamic, "field 'mDynamicView'");
    target.viewPointCountView = (TextView) finder.findRequiredView(source, net.galvalin.android.phone.R.id.tv_view_point, "field 'mViewPointCountView'");
    target.fansCountView = (TextView) finder.findRequiredView(source, net.galvalin.android.phone.R.id.tv_fans, "field 'mFansCountView'");
    target.authorIconView = (CircularImageView) finder.findRequiredView(source, net.galvalin.android.phone.R.id.iv_author, "field 'mAuthorIconView'");
    target.authorNameView = (TextView) finder.findRequiredView(source, net.galvalin.android.phone.R.id.tv_author, "field 'mAuthorNameView'");
    target.attentionView = (TextView) finder.findRequiredView(source, net.galvalin.android.phone.R.id.tv_attention, "field 'mAttentionView'");
    target.viewPointTipView = (TextView) finder.findRequiredView(source, net.galvalin.android.phone.R.id.tv_more_viewpoint_tip, "field 'mViewPointTipView'");
    target.moreViewPointListView = (LinearListView) finder.findRequiredView(source, net.galvalin.android.phone.R.id.ll_more_viewpoint_list, "field 'mMoreViewPointListView'");
    target.portfolioImageView = (ImageView) finder.findRequiredView(source, net.galvalin.android.phone.R.id.iv_portfolio, "field 'mPortfolioImageView'");
    target.portfolioNameView = (TextView) finder.findRequiredView(source, net.galvalin.android.phone.R.id.tv_portfolio_name, "field 'mPortfolioNameView'");
    target.portfolioNameLowView = (TextView) finder.findRequiredView(source, net.galvalin.android.phone.R.id.tv_portfolio_name_low, "field 'mPortfolioNameLowView'");
    target.otherNameLowView = (TextView) finder.findRequiredView(source, net.galvalin.android.phone.R.id.tv_other_name_low, "field 'mOtherNameLowView'");
    target.portfolioTotalView = (TextView) finder.findRequiredView(source, net.galvalin.android.phone.R.id.tv_portfolio_total, "field 'mPortfolioTotalView'");
    target.portfolioTimeView = (TextView) finder.findRequiredView(source, net.galvalin.android.phone.R.id.tv_portfolio_time, "field 'mPortfolioTimeView'");
    target.stockReturnGroupView = (LinearLayout) finder.findRequiredView(source, net.galvalin.android.phone.R.id.ll_stock_return_group, "field 'mStockReturnGroupView'");
    target.moreViewPointGroupView = (LinearLayout) finder.findRequiredView(source, net.galvalin.android.phone.R.id.ll_more_viewpoint_group, "field 'mMoreViewPointGroupView'");
    target.viewPointPortfolioGroupView = (LinearLayout) finder.findRequiredView(source, net.galvalin.android.phone.R.id.ll_viewpoint_portfolio_group, "field 'mViewPointPortfolioGroupView'");
    target.stockReturnTipView = (TextView) finder.findRequiredView(source, net.galvalin.android.phone.R.id.tv_stock_return_tip, "field 'mStockReturnTipView'");
    target.detailGroupView = (LinearLayout) finder.findRequiredView(source, net.galvalin.android.phone.R.id.ll_detail_group, "field 'mDetailGroupView'");
  }

  /**
   * Clears every reference that inject assigned, in the same order, so the fragment stops holding
   * the old view hierarchy. Any field added to inject needs a matching line here, and the fragment
   * must not touch these fields after reset until inject runs again.
   */
  public static void reset(ViewPointDetailFragment target) {
    target.scrollView = null;
    target.webView = null;
    target.titleView = null;
    target.timeView = null;
    target.readView = null;
    target.commentView = null;
    target.statusButton = null;
    target.tipsView = null;
    target.commentListView = null;
    target.unSubView = null;
    target.summaryView = null;
    target.subCountView = null;
    target.maiboCoinView = null;
    target.subButton = null;
    target.likeLine = null;
    target.likeGroupView = null;
    target.likeIconView = null;
    target.likeTextView = null;
    target.stockReturnView = null;
    target.dynamicView = null;
    target.viewPointCountView = null;
    target.fansCountView = null;
    target.authorIconView = null;
    target.authorNameView = null;
    target.attentionView = null;
    target.viewPointTipView = null;
    target.moreViewPointListView = null;
    target.portfolioImageView = null;
    target.portfolioNameView = null;
    target.portfolioNameLowView = null;
    target.otherNameLowView = null;
    target.portfolioTotalView = null;
    target.portfolioTimeView = null;
    target.stockReturnGroupView = null;
    target.moreViewPointGroupView = null;
    target.viewPointPortfolioGroupView = null;
    target.stockReturnTipView = null;
    target.detailGroupView = null;
  }
}
