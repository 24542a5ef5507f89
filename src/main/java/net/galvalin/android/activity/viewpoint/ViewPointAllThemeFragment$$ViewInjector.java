/*
 * Binds three required views from the inflated all-theme layout to fields of
 * ViewPointAllThemeFragment, and clears them again. The fragment's onViewCreated reaches inject
 * through ButterKnife.inject. findRequiredView looks up each id in source and fails with the
 * quoted field description if the view is absent; the result is then cast to the field's type.
 */
package net.galvalin.android.activity.viewpoint;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.widget.ClearableEditText;

public class ViewPointAllThemeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, ViewPointAllThemeFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_search, "field 'mEdtSearch'");
    target.searchEditText = (ClearableEditText) view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.scrollView = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.ll_catalog, "field 'mLlCatalog'");
    target.catalogLayout = (LinearLayout) view;
  }

  /**
   * Nulls the same three fields that inject set, so the fragment no longer holds references to
   * those views.
   */
  public static void reset(ViewPointAllThemeFragment target) {
    target.searchEditText = null;
    target.scrollView = null;
    target.catalogLayout = null;
  }
}
