/*
 * Binds the four required views of a theme list row to a ViewPointAllThemeListAdapter.ViewHolder,
 * and clears them again. The ViewHolder constructor calls ButterKnife.inject, which leads here.
 * Each id is looked up in the row view, a missing one fails with the quoted field description, and
 * the result is cast to the field's type.
 */
package net.galvalin.android.activity.viewpoint;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class ViewPointAllThemeListAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ViewPointAllThemeListAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_theme, "field 'ivTheme'");
    target.thumbImage = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.titleText = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.infoText = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_follow, "field 'btnFollow'");
    target.followButton = (Button) view;
  }

  public static void reset(ViewPointAllThemeListAdapter.ViewHolder target) {
    target.thumbImage = null;
    target.titleText = null;
    target.infoText = null;
    target.followButton = null;
  }
}
