/*
 * Binds the list-row views of the active-host ranking ViewHolder from a row layout and clears them
 * again. inject() looks up each view by resource id through the ButterKnife Finder and stores it
 * in the matching holder field. reset() nulls every one of those fields. inject() must run before
 * the adapter touches any holder field.
 */
package net.galvalin.android.activity.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.widget.HoloCircularProgressBar;

public class LiveHostActiveAdapterV2$ViewHolder$$ViewInjector {
  /**
   * Each lookup is a required one, so the Finder fails instead of returning null when an id is
   * missing from the layout. The quoted field name is only the text used to describe that failure.
   * Fields are assigned in no particular order, since no lookup depends on another.
   */
  public static void inject(ButterKnife.Finder finder, final LiveHostActiveAdapterV2.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.circular_tv2, "field 'circular_tv2'");
    target.circular_tv2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.circular_running_tv1, "field 'running_tv1'");
    target.running_tv1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_label, "field 'tv_label'");
    target.tv_label = (TextView) view;
    // The row container and the expandable section are kept as plain View because the adapter only
    // sets click listeners and visibility on them.
    view = finder.findRequiredView(source, R.id.layout_livehost_group, "field 'viewGroup'");
    target.viewGroup = view;
    view = finder.findRequiredView(source, R.id.layout_livehost_expand, "field 'expandView'");
    target.expandView = view;
    view = finder.findRequiredView(source, R.id.tv_dig, "field 'tv_dig'");
    target.tv_dig = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_userrank, "field 'tv_userrank'");
    target.tv_userrank = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.tv_username = (TextView) view;
    view = finder.findRequiredView(source, R.id.circular_running_tv2, "field 'running_tv2'");
    target.running_tv2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.circular_running_tv3, "field 'running_tv3'");
    target.running_tv3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_go_main, "field 'tv_go_main'");
    target.tv_go_main = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tv_follow'");
    target.tv_follow = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_popular, "field 'tv_popular'");
    target.tv_popular = (TextView) view;
    // The three HoloCircularProgressBar fields are cast to the custom widget type because the
    // adapter calls its progress and marker methods.
    view = finder.findRequiredView(source, R.id.circular_pb1, "field 'pb1'");
    target.pb1 = (HoloCircularProgressBar) view;
    view = finder.findRequiredView(source, R.id.circular_tv1, "field 'circular_tv1'");
    target.circular_tv1 = (TextView) view;
    view = finder.findRequiredView(source, R.id.circular_pb3, "field 'pb3'");
    target.pb3 = (HoloCircularProgressBar) view;
    view = finder.findRequiredView(source, R.id.circular_tv3, "field 'circular_tv3'");
    target.circular_tv3 = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_go_live, "field 'tv_go_live'");
    target.tv_go_live = (TextView) view;
    view = finder.findRequiredView(source, R.id.circular_pb2, "field 'pb2'");
    target.pb2 = (HoloCircularProgressBar) view;
    view = finder.findRequiredView(source, R.id.iv_userface, "field 'iv_userface'");
    target.iv_userface = (ImageView) view;
  }

  /**
   * Sets all twenty injected fields back to null, so the holder no longer keeps the row's views
   * reachable.
   */
  public static void reset(LiveHostActiveAdapterV2.ViewHolder target) {
    target.circular_tv2 = null;
    target.running_tv1 = null;
    target.tv_label = null;
    target.viewGroup = null;
    target.expandView = null;
    target.tv_dig = null;
    target.tv_userrank = null;
    target.tv_username = null;
    target.running_tv2 = null;
    target.running_tv3 = null;
    target.tv_go_main = null;
    target.tv_follow = null;
    target.tv_popular = null;
    target.pb1 = null;
    target.circular_tv1 = null;
    target.pb3 = null;
    target.circular_tv3 = null;
    target.tv_go_live = null;
    target.pb2 = null;
    target.iv_userface = null;
  }
}
