/*
 * Fills the four view fields of a FocusedEditAdapter.ViewHolder by looking up their ids in the
 * given source through the ButterKnife finder, and reset sets them back to null.
 */
package net.galvalin.android.activity.stock.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class FocusedEditAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView throws when the id is not present in the source, and the quoted text names
   * the field in that error.
   */
  public static void inject(ButterKnife.Finder finder, final FocusedEditAdapter.ViewHolder target, Object source) {
    target.nameView = (TextView) finder.findRequiredView(source, R.id.stockName, "field 'stockName'");
    target.codeView = (TextView) finder.findRequiredView(source, R.id.stockCode, "field 'stockCode'");
    target.removeButton = (ImageButton) finder.findRequiredView(source, R.id.remove, "field 'stockRemove'");
    target.topButton = (ImageButton) finder.findRequiredView(source, R.id.top, "field 'stockTop'");
  }

  /**
   * Drops every view reference, so the holder no longer keeps the views alive.
   */
  public static void reset(FocusedEditAdapter.ViewHolder target) {
    target.nameView = null;
    target.codeView = null;
    target.removeButton = null;
    target.topButton = null;
  }
}
