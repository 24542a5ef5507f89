/*
 * Binds the four views of ViewPointCommentAdapter.HeaderHolder by id from the comment header
 * layout and clears them in reset. Each lookup is required, so a header layout lacking any of
 * these ids makes inject raise an error rather than leave a field null.
 */
package net.galvalin.android.activity.viewpoint.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class ViewPointCommentAdapter$HeaderHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.viewpoint.adapter.ViewPointCommentAdapter.HeaderHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
    target.commentCountText = (android.widget.TextView) view;
    // ll_empty_comment must be a LinearLayout in the layout, or this cast throws.
    view = finder.findRequiredView(source, R.id.ll_empty_comment, "field 'llEmptyCommentView'");
    target.emptyCommentView = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_comment_action, "field 'tvCommentAction'");
    target.commentActionText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment'");
    target.commentIcon = (android.widget.ImageView) view;
  }

  public static void reset(net.galvalin.android.activity.viewpoint.adapter.ViewPointCommentAdapter.HeaderHolder target) {
    target.commentCountText = null;
    target.emptyCommentView = null;
    target.commentActionText = null;
    target.commentIcon = null;
  }
}
