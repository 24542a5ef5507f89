/*
 * Binds a section header's title text and expand arrow for UserRecommendAdapter's group rows and
 * nulls both on reset. Both ids are required, so a header layout without tv_section or iv_section
 * fails on inject.
 */
package net.galvalin.android.activity.search;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class UserRecommendAdapter$HeaderViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.search.UserRecommendAdapter.HeaderViewHolder target, Object source) {
    target.textView = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_section, "field 'text'");
    target.expandView = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_section, "field 'expand'");
  }

  public static void reset(net.galvalin.android.activity.search.UserRecommendAdapter.HeaderViewHolder target) {
    target.textView = null;
    target.expandView = null;
  }
}
