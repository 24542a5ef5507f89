/*
 * Binds the eight view fields of StockAdjustDialogFragment to views looked up by id in a given
 * source, and clears them again. inject must run after the dialog layout is inflated, because
 * every lookup goes through findRequiredView, which fails when an id is absent. The quoted string
 * only names the field in that failure message. reset sets each of the same fields back to null.
 */
package net.galvalin.android.fragment;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class StockAdjustDialogFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.fragment.StockAdjustDialogFragment target, Object source) {
    target.numberPicker = (android.widget.NumberPicker) finder.findRequiredView(source, R.id.dialog_numbpicker, "field 'dialogNumbpicker'");
    target.titleView = (android.widget.TextView) finder.findRequiredView(source, R.id.dialog_title, "field 'dialogTitle'");
    target.exitView = (android.widget.ImageView) finder.findRequiredView(source, R.id.dialog_exit, "field 'dialogExit'");
    target.confirmButton = (android.widget.Button) finder.findRequiredView(source, R.id.dialog_confirm, "field 'dialogOk'");
    // The four preset containers are held as plain View, so no cast is applied to them.
    target.quarterContainer = finder.findRequiredView(source, R.id.quarter_v, "field 'mVQuarterContainer'");
    target.thirdsContainer = finder.findRequiredView(source, R.id.thirds_v, "field 'mVThirdsContainer'");
    target.halfContainer = finder.findRequiredView(source, R.id.half_v, "field 'mVHalfContainer'");
    target.allContainer = finder.findRequiredView(source, R.id.all_v, "field 'mVAllContainer'");
  }

  public static void reset(net.galvalin.android.fragment.StockAdjustDialogFragment target) {
    target.numberPicker = null;
    target.titleView = null;
    target.exitView = null;
    target.confirmButton = null;
    target.quarterContainer = null;
    target.thirdsContainer = null;
    target.halfContainer = null;
    target.allContainer = null;
  }
}
