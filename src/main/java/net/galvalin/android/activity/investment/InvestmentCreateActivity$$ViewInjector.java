/*
 * Attaches the tip text and the name field to an InvestmentCreateActivity, and detaches them.
 * inject finds each required view by id and casts it to the field's type. reset nulls both fields.
 */
package net.galvalin.android.activity.investment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class InvestmentCreateActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, InvestmentCreateActivity target, Object source)
  {
    View tipView = finder.findRequiredView(source, R.id.tv_tip, "field 'mTextView'");
    target.mTextView = ((TextView)tipView);
    View editView = finder.findRequiredView(source, R.id.edit, "field 'mEditText'");
    target.mEditText = ((EditText)editView);
  }
  
  public static void reset(InvestmentCreateActivity target)
  {
    target.mTextView = null;
    target.mEditText = null;
  }
}
