/*
 * Binds the views of an InvestmentInfoActivity layout to its annotated fields and clears them
 * again. inject looks up each id through the ButterKnife finder as a required view and casts it to
 * the field's declared type; the quoted text names the field it fills.
 */
package net.galvalin.android.activity.investment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.galvalin.android.phone.R;

public class InvestmentInfoActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.investment.InvestmentInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_investment_comment, "field 'comment'");
    target.comment = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (PullToRefreshListView) view;
    view = finder.findRequiredView(source, R.id.tv_investment_adjust, "field 'mAdjustTextView'");
    target.mAdjustTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.handleLayout, "field 'mHandle'");
    target.mHandle = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_investment_adjust, "field 'adujst'");
    target.adujst = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_investment_invit_pk, "field 'invitPk'");
    target.invitPk = (LinearLayout) view;
  }

  /**
   * Nulls the same six fields that inject fills, so any binding added to inject needs a matching
   * line here.
   */
  public static void reset(net.galvalin.android.activity.investment.InvestmentInfoActivity target) {
    target.comment = null;
    target.mListView = null;
    target.mAdjustTextView = null;
    target.mHandle = null;
    target.adujst = null;
    target.invitPk = null;
  }
}
