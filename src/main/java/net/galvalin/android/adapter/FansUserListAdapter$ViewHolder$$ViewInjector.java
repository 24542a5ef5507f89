/*
 * Binds the four views of a fan list row to a FansUserListAdapter.ViewHolder by resource id, and
 * reset clears them again.
 */
package net.galvalin.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class FansUserListAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, so a row missing any of the four ids fails here
   * instead of leaving a null field behind.
   */
  public static void inject(ButterKnife.Finder finder, final FansUserListAdapter.ViewHolder target, Object source) {
    target.faceView = (ImageView) finder.findRequiredView(source, R.id.iv_userface, "field 'ivFace'");
    target.contentView = (TextView) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.nameView = (TextView) finder.findRequiredView(source, R.id.tv_username, "field 'tvName'");
    target.followView = (ImageView) finder.findRequiredView(source, R.id.iv_follow, "field 'ivFollow'");
  }

  /**
   * Nulls every bound field so the holder keeps no references to views of a discarded row.
   */
  public static void reset(FansUserListAdapter.ViewHolder target) {
    target.faceView = null;
    target.contentView = null;
    target.nameView = null;
    target.followView = null;
  }
}
