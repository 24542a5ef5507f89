/*
 * Binds the views that InvestmentSearchV2Activity needs. inject finds three required views by id
 * in source and casts each one into its field on target. reset sets those fields back to null.
 */
package net.galvalin.android.activity.investment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.widget.ClearableEditText;

public class InvestmentSearchV2Activity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InvestmentSearchV2Activity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_search, "field 'mEditText'");
    target.mEditText = (ClearableEditText) view;
    // The default list id is bound to mListView, so this screen shows search results in that list.
    view = finder.findRequiredView(source, R.id.lv_stocks_default, "field 'mListView'");
    target.mListView = (ListView) view;
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTextView'");
    target.mTextView = (TextView) view;
  }

  /**
   * Clears every bound field so the activity keeps no references to its views after unbinding.
   */
  public static void reset(InvestmentSearchV2Activity target) {
    target.mEditText = null;
    target.mListView = null;
    target.mTextView = null;
  }
}
