/*
 * Binds a ranking group header's title to its holder: inject looks up the required tv_title view
 * in the source and stores it, and reset clears that reference.
 */
package net.galvalin.android.activity.viewpoint.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class ViewPointRankingAdapter$HeaderHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ViewPointRankingAdapter.HeaderHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.titleView = (TextView) view;
  }

  public static void reset(ViewPointRankingAdapter.HeaderHolder target) {
    target.titleView = null;
  }
}
