/*
 * Binds every view field of a PopularLiveHostAdapter.ViewHolder from a row layout, and clears
 * those fields again. inject looks up one id per field through the ButterKnife finder and casts
 * each result to the field's type. reset sets the same seventeen fields to null. The ViewHolder
 * constructor reaches inject through ButterKnife.inject.
 */
package net.galvalin.android.activity.rank;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.widget.HoloCircularProgressBar;

public class PopularLiveHostAdapter$ViewHolder$$ViewInjector {
    /**
     * findRequiredView fails with an exception when an id is absent from source. The third
     * argument is only the label that error reports, so it need not match the field name, as
     * 'layut' and 'pb1' show. A view whose class differs from the cast raises a
     * ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final PopularLiveHostAdapter.ViewHolder holder, Object source) {
        holder.tvRank = (TextView) finder.findRequiredView(source, R.id.tv_userrank, "field 'tv_userrank'");
        holder.ivFace = (ImageView) finder.findRequiredView(source, R.id.iv_userface, "field 'iv_userface'");
        holder.tvUsername = (TextView) finder.findRequiredView(source, R.id.tv_username, "field 'tv_username'");
        holder.tvPopular = (TextView) finder.findRequiredView(source, R.id.tv_popular, "field 'tv_popular'");
        holder.tvRunning1 = (TextView) finder.findRequiredView(source, R.id.circular_running_tv1, "field 'running_tv1'");
        holder.tvRunning2 = (TextView) finder.findRequiredView(source, R.id.circular_running_tv2, "field 'running_tv2'");
        holder.tvRunning3 = (TextView) finder.findRequiredView(source, R.id.circular_running_tv3, "field 'running_tv3'");
        holder.fanRatioBar = (HoloCircularProgressBar) finder.findRequiredView(source, R.id.circular_pb1, "field 'pb1'");
        holder.msgRatioBar = (HoloCircularProgressBar) finder.findRequiredView(source, R.id.circular_pb2, "field 'pb2'");
        holder.digRatioBar = (HoloCircularProgressBar) finder.findRequiredView(source, R.id.circular_pb3, "field 'pb3'");
        holder.tvGoMain = (TextView) finder.findRequiredView(source, R.id.tv_go_main, "field 'tv_go_main'");
        holder.tvGoLive = (TextView) finder.findRequiredView(source, R.id.tv_go_live, "field 'tv_go_live'");
        holder.tvFollow = (TextView) finder.findRequiredView(source, R.id.tv_follow, "field 'tv_follow'");
        holder.tvDig = (TextView) finder.findRequiredView(source, R.id.tv_dig, "field 'tv_dig'");
        // layout, groupView and expandView are kept as plain View, so any view class is accepted
        // for these three ids.
        holder.layout = finder.findRequiredView(source, R.id.layout1, "field 'layut'");
        holder.groupView = finder.findRequiredView(source, R.id.layout_livehost_group, "field 'viewGroup'");
        holder.expandView = finder.findRequiredView(source, R.id.layout_livehost_expand, "field 'expandView'");
    }

    /**
     * Nulls every field that inject set, dropping the holder's references to the row's views; any
     * field getItemView reads is null afterward until inject runs again.
     */
    public static void reset(PopularLiveHostAdapter.ViewHolder holder) {
        holder.tvRank = null;
        holder.ivFace = null;
        holder.tvUsername = null;
        holder.tvPopular = null;
        holder.tvRunning1 = null;
        holder.tvRunning2 = null;
        holder.tvRunning3 = null;
        holder.fanRatioBar = null;
        holder.msgRatioBar = null;
        holder.digRatioBar = null;
        holder.tvGoMain = null;
        holder.tvGoLive = null;
        holder.tvFollow = null;
        holder.tvDig = null;
        holder.layout = null;
        holder.groupView = null;
        holder.expandView = null;
    }
}
