/*
 * Binds the views with ids explain and listView from the given source into the activity's
 * mTextView and mListView; findRequiredView fails if either is absent, and reset sets both fields
 * back to null.
 */
package net.galvalin.android.activity.investment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class InvestmentAssociateGroupActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.investment.InvestmentAssociateGroupActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.explain, "field 'mTextView'");
    target.mTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = (ListView) view;
  }

  public static void reset(net.galvalin.android.activity.investment.InvestmentAssociateGroupActivity target) {
    target.mTextView = null;
    target.mListView = null;
  }
}
