/*
 * Binds BottomHolder.loadMoreText to the tv_load_more TextView of the bottom row that
 * ViewPointCommentAdapter inflates, raising an error if that id is missing; reset clears the field
 * to null.
 */
package net.galvalin.android.activity.viewpoint.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class ViewPointCommentAdapter$BottomHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.viewpoint.adapter.ViewPointCommentAdapter.BottomHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_load_more, "field 'tvLoadMore'");
    target.loadMoreText = (android.widget.TextView) view;
  }

  public static void reset(net.galvalin.android.activity.viewpoint.adapter.ViewPointCommentAdapter.BottomHolder target) {
    target.loadMoreText = null;
  }
}
