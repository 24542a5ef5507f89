/*
 * Attaches the tag list and the explanation text view to an InvestmentCatalogActivity, and
 * detaches them. inject finds each required view by id and casts it to the field's type. reset
 * nulls both fields.
 */
package net.galvalin.android.activity.investment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class InvestmentCatalogActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, InvestmentCatalogActivity target, Object source)
  {
    View listView = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = ((ListView)listView);
    View explainView = finder.findRequiredView(source, R.id.explain, "field 'mTextView'");
    target.mTextView = ((TextView)explainView);
  }
  
  public static void reset(InvestmentCatalogActivity target)
  {
    target.mListView = null;
    target.mTextView = null;
  }
}
