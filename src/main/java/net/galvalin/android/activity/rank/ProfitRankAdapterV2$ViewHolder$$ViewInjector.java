/*
 * Binds the row views of a ProfitRankAdapterV2.ViewHolder to its fields and clears them again.
 * inject looks up each view id under the given source and casts it to the field's declared type.
 * reset sets those same fields back to null. inject must run before any code reads the holder's
 * fields, and every id it looks up has to exist in the inflated row layout.
 */
package net.galvalin.android.activity.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.widget.HoloCircularProgressBar;

public class ProfitRankAdapterV2$ViewHolder$$ViewInjector {
  /**
   * Called through ButterKnife.inject from the ViewHolder constructor, with the row view as the
   * source. Each lookup is required, so a layout missing any of these ids fails here instead of
   * leaving a null field. The quoted field name only labels that failure. The order of the lookups
   * has no effect on the result.
   */
  public static void inject(ButterKnife.Finder finder, final ProfitRankAdapterV2.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    // Each cast must match the widget type in the row layout. A mismatched widget throws
    // ClassCastException during inject.
    target.tv_username = (TextView) view;
    view = finder.findRequiredView(source, R.id.circular_pb2, "field 'pb2'");
    target.pb2 = (HoloCircularProgressBar) view;
    view = finder.findRequiredView(source, R.id.circular_running_tv1, "field 'running_tv1'");
    target.running_tv1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_viewgroup, "field 'viewGroup'");
    // viewGroup and expandView stay plain View, so no cast is needed; the adapter only sets click
    // listeners and visibility on them.
    target.viewGroup = view;
    // Same required lookup as the other fields, assigned directly instead of through the shared
    // local.
    target.circular_tv2 = (TextView) finder.findRequiredView(source, R.id.circular_tv2, "field 'circular_tv2'");
    view = finder.findRequiredView(source, R.id.circular_running_tv2, "field 'running_tv2'");
    target.running_tv2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_per_profit, "field 'per_profit'");
    target.per_profit = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_expand, "field 'expandView'");
    target.expandView = view;
    target.tv_userrank = (TextView) finder.findRequiredView(source, R.id.tv_userrank, "field 'tv_userrank'");
    view = finder.findRequiredView(source, R.id.circular_tv1, "field 'circular_tv1'");
    target.circular_tv1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_go_main, "field 'tv_go_main'");
    target.tv_go_main = (TextView) view;
    view = finder.findRequiredView(source, R.id.circular_running_tv3, "field 'running_tv3'");
    target.running_tv3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_popular, "field 'tv_popular'");
    target.tv_popular = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tv_follow'");
    target.tv_follow = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_label, "field 'tv_label'");
    target.tv_label = (TextView) view;
    view = finder.findRequiredView(source, R.id.circular_tv3, "field 'circular_tv3'");
    target.circular_tv3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.circular_pb1, "field 'pb1'");
    // The three circular bars pb1 to pb3 each pair with the running_tv and circular_tv text views
    // of the same number.
    target.pb1 = (HoloCircularProgressBar) view;
    view = finder.findRequiredView(source, R.id.circular_pb3, "field 'pb3'");
    target.pb3 = (HoloCircularProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_amplitude, "field 'amplitude'");
    target.amplitude = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_exhange_text, "field 'exhange_text'");
    target.exhange_text = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_go_live, "field 'tv_go_live'");
    target.tv_go_live = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_exhange_rate, "field 'exhange_rate'");
    target.exhange_rate = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_userface, "field 'iv_userface'");
    target.iv_userface = (ImageView) view;
  }

  /**
   * Nulls each of the 23 fields that inject assigns, so the holder no longer references the row's
   * views.
   */
  public static void reset(ProfitRankAdapterV2.ViewHolder target) {
    target.tv_username = null;
    target.pb2 = null;
    target.running_tv1 = null;
    target.viewGroup = null;
    target.circular_tv2 = null;
    target.running_tv2 = null;
    target.per_profit = null;
    target.expandView = null;
    target.tv_userrank = null;
    target.circular_tv1 = null;
    target.tv_go_main = null;
    target.running_tv3 = null;
    target.tv_popular = null;
    target.tv_follow = null;
    target.tv_label = null;
    target.circular_tv3 = null;
    target.pb1 = null;
    target.pb3 = null;
    target.amplitude = null;
    target.exhange_text = null;
    target.tv_go_live = null;
    target.exhange_rate = null;
    target.iv_userface = null;
  }
}
