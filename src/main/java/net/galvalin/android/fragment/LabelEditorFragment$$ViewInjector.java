/*
 * Looks up the label view and label group by id in source and stores them in LabelEditorFragment's
 * fields; reset sets both back to null. findRequiredView fails, rather than returning null, when
 * an id is absent.
 */
package net.galvalin.android.fragment;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class LabelEditorFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.fragment.LabelEditorFragment target, Object source) {
    target.labelView = (net.galvalin.android.view.viewgroup.LabelView) finder.findRequiredView(source, R.id.label_view, "field 'mLabelView'");
    target.labelGroup = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.label_group, "field 'mLabelGrup'");
  }

  public static void reset(net.galvalin.android.fragment.LabelEditorFragment target) {
    target.labelView = null;
    target.labelGroup = null;
  }
}
