/*
 * Binds the three views that PortfolioSearchActivity uses by resource id through ButterKnife's
 * finder. reset nulls the same fields, so the activity stops referring to those views.
 */
package net.galvalin.android.activity.investment;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.widget.ClearableEditText;

public class PortfolioSearchActivity$$ViewInjector
{
  /**
   * Each findRequiredView call fails when the id is absent from the source, so the layout has to
   * contain all three ids.
   */
  public static void inject(ButterKnife.Finder finder, PortfolioSearchActivity activity, Object source)
  {
    activity.listView = ((ListView)finder.findRequiredView(source, R.id.lv_stocks_default, "field 'mListView'"));
    activity.editText = ((ClearableEditText)finder.findRequiredView(source, R.id.edit_search, "field 'mEditText'"));
    activity.tipView = ((TextView)finder.findRequiredView(source, R.id.tv_tip, "field 'mTextView'"));
  }

  public static void reset(PortfolioSearchActivity activity)
  {
    activity.listView = null;
    activity.editText = null;
    activity.tipView = null;
  }
}
