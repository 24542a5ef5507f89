/*
 * Binds and unbinds the two search views of SelectStockTabFragment. inject first lets the base-tab
 * injector bind its views, then looks up the search layout and the edit text by id and casts them
 * into the fragment's fields. reset clears the base-tab fields and then nulls both fields.
 */
package net.galvalin.android.fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class SelectStockTabFragment$$ViewInjector {
  /**
   * The quoted strings name the target field; ButterKnife uses them in the error it raises when a
   * required view is missing.
   */
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.fragment.SelectStockTabFragment target, Object source) {
    net.galvalin.android.fragment.BaseNewTabFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.ll_search, "field 'mLlSearch'");
    target.searchLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.edit_search, "field 'mEdtSearch'");
    target.searchEdit = (android.widget.EditText) view;
  }

  public static void reset(net.galvalin.android.fragment.SelectStockTabFragment target) {
    net.galvalin.android.fragment.BaseNewTabFragment$$ViewInjector.reset(target);
    target.searchLayout = null;
    target.searchEdit = null;
  }
}
