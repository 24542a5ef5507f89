/*
 * Binds one search-result row's views into a UserSearchAdapter.CellHolder and connects the follow
 * icon's click to the holder's onFollow. Each lookup is required, so a row layout that lacks any
 * of these ids fails during binding. reset nulls the four references so the holder no longer holds
 * the row.
 */
package net.galvalin.android.activity.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class UserSearchAdapter$CellHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserSearchAdapter.CellHolder target, Object source) {
    target.ivFace = (ImageView) finder.findRequiredView(source, R.id.iv_userface, "field 'ivFace'");
    target.tvContent = (TextView) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_username, "field 'tvName'");
    View view;
    // The follow view is kept in a local so that one lookup both fills the field and gets the
    // click listener.
    view = finder.findRequiredView(source, R.id.iv_follow, "field 'ivFollow' and method 'onFollow'");
    target.ivFollow = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onFollow();
        }
      });
  }

  public static void reset(UserSearchAdapter.CellHolder target) {
    target.ivFace = null;
    target.tvContent = null;
    target.tvName = null;
    target.ivFollow = null;
  }
}
