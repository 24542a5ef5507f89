/*
 * Attaches the name and description fields, their label, the explanation text and the divider to
 * an InvestmentEditActivity, and detaches them. inject finds each required view by id and casts it
 * where the field is a widget type; mDivider stays a plain View. reset nulls all five fields.
 */
package net.galvalin.android.activity.investment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class InvestmentEditActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, InvestmentEditActivity target, Object source)
  {
    View nameEditView = finder.findRequiredView(source, R.id.name_edit, "field 'mNameEditText'");
    target.mNameEditText = ((EditText)nameEditView);
    View nameView = finder.findRequiredView(source, R.id.name, "field 'mName'");
    target.mName = ((TextView)nameView);
    View tipView = finder.findRequiredView(source, R.id.explain, "field 'mTip'");
    target.mTip = ((TextView)tipView);
    View dividerView = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mDivider = dividerView;
    View editView = finder.findRequiredView(source, R.id.edit, "field 'mEditText'");
    target.mEditText = ((EditText)editView);
  }
  
  public static void reset(InvestmentEditActivity target)
  {
    target.mNameEditText = null;
    target.mName = null;
    target.mTip = null;
    target.mDivider = null;
    target.mEditText = null;
  }
}
