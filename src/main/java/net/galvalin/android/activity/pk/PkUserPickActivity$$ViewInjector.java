/*
 * Binds the views of PkUserPickActivity's layout to its injected fields, and clears them again.
 * inject finds each view by id in the given source, casts it to the field's widget type and
 * assigns it. Because it uses findRequiredView, a missing id fails with the quoted field
 * description. reset sets the same seven fields back to null.
 */
package net.galvalin.android.activity.pk;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.widget.ClearableEditText;

public class PkUserPickActivity$$ViewInjector {
  /**
   * Each lookup is cast to its field's type, so the layout's widget at that id must be that type
   * or the cast fails. For example, lv_stocks_search must be a ListView.
   */
  public static void inject(ButterKnife.Finder finder, final PkUserPickActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_search, "field 'mEditText'");
    target.mEditText = (ClearableEditText) view;
    view = finder.findRequiredView(source, R.id.lv_stocks_search, "field 'mLvSearch'");
    target.mLvSearch = (ListView) view;
    view = finder.findRequiredView(source, R.id.layout_close, "field 'mRelationLayout'");
    target.mRelationLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_relation, "field 'mRelation'");
    target.mRelation = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTextView'");
    target.mTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_close, "field 'mRelationClose'");
    target.mRelationClose = (ImageView) view;
    view = finder.findRequiredView(source, R.id.lv_stocks_default, "field 'mLvFocused'");
    target.mLvFocused = (ListView) view;
  }

  /**
   * Nulls exactly the fields that inject assigned, so the activity stops holding those views.
   */
  public static void reset(PkUserPickActivity target) {
    target.mEditText = null;
    target.mLvSearch = null;
    target.mRelationLayout = null;
    target.mRelation = null;
    target.mTextView = null;
    target.mRelationClose = null;
    target.mLvFocused = null;
  }
}
