/*
 * Binds the views that InvestmentSearchActivity needs. inject finds four required views by id in
 * source and casts each one into its field on target. reset sets those fields back to null.
 */
package net.galvalin.android.activity.investment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.widget.ClearableEditText;

public class InvestmentSearchActivity$$ViewInjector {
  /**
   * Each description string names the target field, so that a missing view can be reported against
   * that field.
   */
  public static void inject(ButterKnife.Finder finder, final InvestmentSearchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_stocks_search, "field 'mLvSearch'");
    target.mLvSearch = (ListView) view;
    view = finder.findRequiredView(source, R.id.lv_stocks_default, "field 'mLvFocused'");
    target.mLvFocused = (ListView) view;
    view = finder.findRequiredView(source, R.id.edit_search, "field 'mEditText'");
    target.mEditText = (ClearableEditText) view;
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTextView'");
    target.mTextView = (TextView) view;
  }

  /**
   * Clears every bound field so the activity keeps no references to its views after unbinding.
   */
  public static void reset(InvestmentSearchActivity target) {
    target.mLvSearch = null;
    target.mLvFocused = null;
    target.mEditText = null;
    target.mTextView = null;
  }
}
