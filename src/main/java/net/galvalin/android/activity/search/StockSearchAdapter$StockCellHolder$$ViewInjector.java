/*
 * Fills a StockSearchAdapter row holder's four view fields from an inflated row and sends the
 * follow icon's clicks to the holder's onFollow. reset nulls the four fields.
 */
package net.galvalin.android.activity.search;

import android.view.View;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class StockSearchAdapter$StockCellHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.search.StockSearchAdapter.StockCellHolder target, Object source) {
    target.nameView = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_stockname, "field 'name'");
    target.codeView = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_stockcode, "field 'code'");
    target.dynamicView = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_stockdynamic, "field 'dynamic'");
    // A single lookup serves both the followView field and the click binding, so the listener sits
    // on that same view.
    View view = finder.findRequiredView(source, R.id.iv_follow, "field 'follow' and method 'onFollow'");
    target.followView = (android.widget.ImageView) view;
    // The listener keeps the holder rather than a row index, so a click acts on whatever row the
    // holder is bound to at that moment.
    view.setOnClickListener(
      new FollowClickListener(target));
  }

  public static void reset(net.galvalin.android.activity.search.StockSearchAdapter.StockCellHolder target) {
    target.nameView = null;
    target.codeView = null;
    target.dynamicView = null;
    target.followView = null;
  }

  /**
   * Turns a click on the follow icon into a call to the stored holder's onFollow.
   */
  static final class FollowClickListener implements android.view.View.OnClickListener {
    final net.galvalin.android.activity.search.StockSearchAdapter.StockCellHolder holder;
    FollowClickListener(net.galvalin.android.activity.search.StockSearchAdapter.StockCellHolder holder) {
      this.holder = holder;
    }

    @Override
    public final void onClick(android.view.View view) {
      holder.onFollow();
    }
  }
}
