/*
 * Fills and clears the four view fields of a follower-notification row holder: avatar, content
 * text, user name and follow icon.
 */
package net.galvalin.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class FansNotifyListAdapter$ViewHolder$$ViewInjector {
  /**
   * Each view is looked up by resource id in the row and fails at once if its id is missing.
   */
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.adapter.FansNotifyListAdapter.ViewHolder target, Object source) {
    target.face = (ImageView) finder.findRequiredView(source, R.id.iv_userface, "field 'ivFace'");
    target.content = (TextView) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.name = (TextView) finder.findRequiredView(source, R.id.tv_username, "field 'tvName'");
    target.follow = (ImageView) finder.findRequiredView(source, R.id.iv_follow, "field 'ivFollow'");
  }

  /**
   * Nulls each field so the holder stops referencing the row's views.
   */
  public static void reset(net.galvalin.android.adapter.FansNotifyListAdapter.ViewHolder target) {
    target.face = null;
    target.content = null;
    target.name = null;
    target.follow = null;
  }
}
