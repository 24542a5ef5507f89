/*
 * Binds the five views of a comment row for ViewPointCommentAdapter.ViewHolder by id and clears
 * them in reset. Each lookup is required, so a missing id raises an error naming the quoted field.
 */
package net.galvalin.android.activity.viewpoint.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class ViewPointCommentAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.viewpoint.adapter.ViewPointCommentAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_item, "field 'rlItemView'");
    // The row root rl_item is kept so the adapter can attach the whole-row click listener to it.
    target.itemView = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    // iv_icon must be a CircularImageView; the adapter loads the commenter's picture into it.
    target.icon = (net.galvalin.android.widget.CircularImageView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.nameText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.contentText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.timeText = (android.widget.TextView) view;
  }

  public static void reset(net.galvalin.android.activity.viewpoint.adapter.ViewPointCommentAdapter.ViewHolder target) {
    target.itemView = null;
    target.icon = null;
    target.nameText = null;
    target.contentText = null;
    target.timeText = null;
  }
}
