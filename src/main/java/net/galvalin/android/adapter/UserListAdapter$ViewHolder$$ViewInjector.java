/*
 * Binds the avatar, content, name and follow views of a UserListAdapter row holder by id, and
 * reset sets all four fields back to null.
 */
package net.galvalin.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class UserListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final UserListAdapter.ViewHolder target, Object source) {
    target.ivFace = (ImageView) finder.findRequiredView(source, R.id.iv_userface, "field 'ivFace'");
    target.tvContent = (TextView) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvName = (TextView) finder.findRequiredView(source, R.id.tv_username, "field 'tvName'");
    // Each lookup casts to the field's widget type, so the layout's view with this id must be an
    // ImageView.
    target.ivFollow = (ImageView) finder.findRequiredView(source, R.id.iv_follow, "field 'ivFollow'");
  }

  public static void reset(UserListAdapter.ViewHolder target) {
    target.ivFace = null;
    target.tvContent = null;
    target.tvName = null;
    target.ivFollow = null;
  }
}
