/*
 * Binds PortfolioIdeaEditFragment's ideaEditText and explainView to the R.id.edit and R.id.explain
 * views inside source, and reset clears both fields to null. findRequiredView fails if either id
 * is missing, and its message names the field using the quoted text.
 */
package net.galvalin.android.activity.portfolio.fragment;

import android.view.View;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class PortfolioIdeaEditFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.portfolio.fragment.PortfolioIdeaEditFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit, "field 'mEdtPortfolioIdea'");
    target.ideaEditText = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.explain, "field 'mEdtPortfolioExplain'");
    target.explainView = (android.widget.TextView) view;
  }

  public static void reset(net.galvalin.android.activity.portfolio.fragment.PortfolioIdeaEditFragment target) {
    target.ideaEditText = null;
    target.explainView = null;
  }
}
