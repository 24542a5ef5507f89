/*
 * Binds the four views of a user row holder: avatar, follow icon, content text and name. reset
 * clears them again.
 */
package net.galvalin.android.activity.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class UserRecommendV2Adapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup is required, so a row layout missing any of these ids fails when the holder is
   * built. The error message names the holder field, such as ivFace, rather than the id.
   */
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.search.UserRecommendV2Adapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_userface, "field 'ivFace'");
    target.ivFace = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_follow, "field 'ivFollow'");
    target.ivFollow = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvName'");
    target.tvName = (android.widget.TextView) view;
  }

  public static void reset(net.galvalin.android.activity.search.UserRecommendV2Adapter.ViewHolder target) {
    target.ivFace = null;
    target.ivFollow = null;
    target.tvContent = null;
    target.tvName = null;
  }
}
