/*
 * Binds the four views of a recommended-user row (avatar, text line, name and follow icon) and
 * nulls them on reset. Each lookup is required, so a missing id fails at inject time. No click is
 * wired here; UserRecommendAdapter sets the follow listener itself on each bind.
 */
package net.galvalin.android.activity.search;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class UserRecommendAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.search.UserRecommendAdapter.ViewHolder target, Object source) {
    target.faceView = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_userface, "field 'ivFace'");
    target.contentView = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.nameView = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_username, "field 'tvName'");
    target.followView = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_follow, "field 'ivFollow'");
  }

  public static void reset(net.galvalin.android.activity.search.UserRecommendAdapter.ViewHolder target) {
    target.faceView = null;
    target.contentView = null;
    target.nameView = null;
    target.followView = null;
  }
}
