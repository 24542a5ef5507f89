/*
 * Binds a section header holder's indicator image and title text from a row view. reset clears
 * both fields again.
 */
package net.galvalin.android.activity.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class UserRecommendV2Adapter$HeaderViewHolder$$ViewInjector {
  /**
   * Both lookups are required. The descriptions name the fields expand and text, not the ids
   * iv_section and tv_section, so an error reports the field name.
   */
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.search.UserRecommendV2Adapter.HeaderViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_section, "field 'expand'");
    target.expand = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_section, "field 'text'");
    target.text = (android.widget.TextView) view;
  }

  public static void reset(net.galvalin.android.activity.search.UserRecommendV2Adapter.HeaderViewHolder target) {
    target.expand = null;
    target.text = null;
  }
}
