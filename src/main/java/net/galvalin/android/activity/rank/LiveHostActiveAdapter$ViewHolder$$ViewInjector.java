/*
 * Looks up each view of a LiveHostActiveAdapter row by id inside source and stores it in the
 * matching ViewHolder field, and reset sets every one of those fields back to null. Each lookup
 * uses findRequiredView, which fails when the id is absent from the row layout; its message names
 * the field using the quoted text. The holder's constructor runs this injection once for each
 * inflated row. Adding a holder field therefore means adding both a lookup here and a null line in
 * reset.
 */
package net.galvalin.android.activity.rank;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class LiveHostActiveAdapter$ViewHolder$$ViewInjector {
  /**
   * source is the row view handed to the ViewHolder constructor, and finder resolves each id
   * against it.
   */
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.rank.LiveHostActiveAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_userrank, "field 'tv_userrank'");
    target.rankView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_userface, "field 'iv_userface'");
    target.faceView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
    target.nameView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_label, "field 'tv_label'");
    target.labelView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_popular, "field 'tv_popular'");
    target.popularView = (android.widget.TextView) view;
    // The row has three stat slots. Each slot pairs a value TextView (runningView1 to 3), a label
    // TextView (circularView1 to 3) and a HoloCircularProgressBar (progressBar1 to 3). The adapter
    // fills slot 1 with online time, slot 2 with replies and slot 3 with the weibo count.
    view = finder.findRequiredView(source, R.id.circular_running_tv1, "field 'running_tv1'");
    target.runningView1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.circular_running_tv2, "field 'running_tv2'");
    target.runningView2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.circular_running_tv3, "field 'running_tv3'");
    target.runningView3 = (android.widget.TextView) view;
    // These views are cast to the circular progress widget, so a different view type at these ids
    // fails with a ClassCastException when the row is bound.
    view = finder.findRequiredView(source, R.id.circular_pb1, "field 'pb1'");
    target.progressBar1 = (net.galvalin.android.widget.HoloCircularProgressBar) view;
    view = finder.findRequiredView(source, R.id.circular_pb2, "field 'pb2'");
    target.progressBar2 = (net.galvalin.android.widget.HoloCircularProgressBar) view;
    view = finder.findRequiredView(source, R.id.circular_pb3, "field 'pb3'");
    target.progressBar3 = (net.galvalin.android.widget.HoloCircularProgressBar) view;
    view = finder.findRequiredView(source, R.id.tv_go_main, "field 'tv_go_main'");
    target.goMainView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_go_live, "field 'tv_go_live'");
    target.goLiveView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tv_follow'");
    target.followView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dig, "field 'tv_dig'");
    target.digView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.circular_tv1, "field 'circular_tv1'");
    target.circularView1 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.circular_tv2, "field 'circular_tv2'");
    target.circularView2 = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.circular_tv3, "field 'circular_tv3'");
    target.circularView3 = (android.widget.TextView) view;
    // groupView and expandView stay plain Views because the adapter only sets a click listener on
    // groupView and toggles expandView's visibility.
    view = finder.findRequiredView(source, R.id.layout_livehost_group, "field 'viewGroup'");
    target.groupView = view;
    view = finder.findRequiredView(source, R.id.layout_livehost_expand, "field 'expandView'");
    target.expandView = view;
  }

  /**
   * Clears every field, so the holder no longer references the row's views.
   */
  public static void reset(net.galvalin.android.activity.rank.LiveHostActiveAdapter.ViewHolder target) {
    target.rankView = null;
    target.faceView = null;
    target.nameView = null;
    target.labelView = null;
    target.popularView = null;
    target.runningView1 = null;
    target.runningView2 = null;
    target.runningView3 = null;
    target.progressBar1 = null;
    target.progressBar2 = null;
    target.progressBar3 = null;
    target.goMainView = null;
    target.goLiveView = null;
    target.followView = null;
    target.digView = null;
    target.circularView1 = null;
    target.circularView2 = null;
    target.circularView3 = null;
    target.groupView = null;
    target.expandView = null;
  }
}
