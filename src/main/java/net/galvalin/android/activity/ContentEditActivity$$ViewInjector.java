/*
 * Binds the edit screen's input field and explanation label by view id onto the activity's fields,
 * and reset clears both again.
 */
package net.galvalin.android.activity;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class ContentEditActivity$$ViewInjector {
  /**
   * Each lookup requires its view to exist in source, so both fields are set once this returns.
   */
  public static void inject(ButterKnife.Finder finder, final ContentEditActivity target, Object source) {
    target.editText = (EditText) finder.findRequiredView(source, R.id.edit, "field 'mEdit'");
    target.explainText = (TextView) finder.findRequiredView(source, R.id.explain, "field 'mExplain'");
  }

  public static void reset(ContentEditActivity target) {
    target.editText = null;
    target.explainText = null;
  }
}
