/*
 * Binds the edit screen's drag-sort list, which uses the platform's android.R.id.list id, and its
 * two header text views onto FocusedEditActivity. Each lookup is required. reset drops the three
 * references. The activity calls ButterKnife.inject(this) in onCreate before it uses them.
 */
package net.galvalin.android.activity.stock;

import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.view.dragsort.DragSortListView;

public class FocusedEditActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FocusedEditActivity target, Object source) {
    target.mDslv = (DragSortListView) finder.findRequiredView(source, android.R.id.list, "field 'mDslv'");
    target.button1 = (TextView) finder.findRequiredView(source, R.id.button1, "field 'button1'");
    target.button2 = (TextView) finder.findRequiredView(source, R.id.button2, "field 'button2'");
  }

  public static void reset(FocusedEditActivity target) {
    target.mDslv = null;
    target.button1 = null;
    target.button2 = null;
  }
}
