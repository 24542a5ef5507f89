/*
 * Binds five views of ViewPointDetailActivity's layout to its package-visible fields and clears
 * them again. inject looks up each view by resource id through the given finder, casts it to the
 * field's type and stores it. reset sets the same five fields back to null.
 */
package net.galvalin.android.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.view.pulltonextview.PullToNextLayout;

public class ViewPointDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ViewPointDetailActivity target, Object source) {
    View view;
    // findRequiredView fails here if the id is absent from source, so the layout must contain
    // every one of these five views; the quoted text only labels that failure.
    view = finder.findRequiredView(source, R.id.pulltonextview, "field 'mPullToNextLayout'");
    target.pullToNextLayout = (PullToNextLayout) view;
    view = finder.findRequiredView(source, R.id.layout_share, "field 'mShareView'");
    target.shareView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_forward, "field 'mForwardView'");
    target.forwardView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_comment, "field 'mCommentView'");
    target.commentView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.handleLayout, "field 'mBottomView'");
    target.bottomView = (LinearLayout) view;
  }

  /**
   * Clears exactly the fields inject set, so the activity keeps no views once it is unbound.
   */
  public static void reset(ViewPointDetailActivity target) {
    target.pullToNextLayout = null;
    target.shareView = null;
    target.forwardView = null;
    target.commentView = null;
    target.bottomView = null;
  }
}
