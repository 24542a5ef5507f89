/*
 * Adapter for the activity ranking of live hosts. Each row shows rank, name, avatar and
 * popularity, follow and like buttons, and an expandable panel of three animated progress rings.
 * Row data lives in the inherited items list as LiveHost objects, and getItemView reads it each
 * time a row is bound. The three update methods change those objects in place and call
 * notifyDataSetChanged so the rows redraw. Follow and like taps check login and then hand off to
 * the owning LiveHostActiveFragment; updateFollow and updateDig only change local counts and
 * flags.
 */
package net.galvalin.android.activity.rank;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.LiveHost;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.widget.HoloCircularProgressBar;

/**
 * 热度排行
 */
public class LiveHostActiveAdapter extends ListBaseAdapter {

    /**
     * The owning fragment supplies the activity for inflating rows and starting screens, and it
     * receives the follow and like requests.
     */
    LiveHostActiveFragment fragment;

    public LiveHostActiveAdapter(LiveHostActiveFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * follow is the new state: "unfollow" removes one fan and any other value adds one, so a
     * second call with the same state changes the count again. Every host with a matching uid is
     * updated.
     */
    public final void updateFollow(String uid, String follow) {
        ArrayList<LiveHost> list = (ArrayList<LiveHost>) items;
        for (LiveHost item : list) {
            if (item.getUid().equals(uid)) {
                if ("unfollow".equals(follow)) {
                    item.addFans(-1);
                } else {
                    item.addFans(1);
                }
                item.setFollow(follow);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Adds one like and forces isDig to 1, which getItemView shows as already liked; two calls add
     * two likes.
     */
    public final void updateDig(String uid) {
        ArrayList<LiveHost> list = (ArrayList<LiveHost>) items;
        for (LiveHost item : list) {
            if (item.getUid().equals(uid)) {
                item.addDig();
                //手动设置喜欢状态
                item.setIsDig(1);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps at most one row open: the matching host gets the expand value and every other host is
     * closed. For example, with A open, tapping B opens B and closes A; tapping A while it is open
     * passes false and leaves all rows closed.
     */
    public final void updateExpand(String uid, boolean expand) {
        ArrayList<LiveHost> list = (ArrayList<LiveHost>) items;
        for (LiveHost item : list) {
            if (item.getUid().equals(uid)) {
                item.setExpand(expand);
                continue;
            }
            //切换item时将其他的item都关闭
            item.setExpand(false);
        }
        notifyDataSetChanged();
    }

    @Override
    protected final View getItemView(int position, View convertView, ViewGroup container) {
        // A recycled view is reused only when its tag is a ViewHolder; otherwise a new row is
        // inflated and tagged.
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null
                || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = getLayoutInflater(fragment.getActivity()).inflate(R.layout.list_item_livehost_rank, container, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Object item = getItem(position);
        // A missing or non-LiveHost item returns the row without binding any data.
        if (item == null || !(item instanceof LiveHost)) {
            return convertView;
        }
        // The rank shown is position + 1, so the first row reads 1.
        final LiveHost liveHost = (LiveHost) items.get(position);

        //排名
        holder.rankView.setText(position + 1 + "");
        //用户名称
        holder.nameView.setText(liveHost.getUname());
        //显示标签
        holder.labelView.setText(R.string.rank_active);
        //人气
        holder.popularView.setText(StringUtil.formatNumberComma(liveHost.getPopular()));
        //头像
        ViewUtil.loadRoundAvatar(container.getContext(), liveHost.getUid(), holder.faceView);
        holder.runningView1.setText(liveHost.getOnLineTime());
        holder.runningView2.setText(liveHost.getReplyCount());
        holder.runningView3.setText(liveHost.getWeiboCount());
        holder.circularView1.setText(R.string.rank_online);
        holder.circularView2.setText(R.string.rank_reply);
        holder.circularView3.setText(R.string.rank_weibo);
        // The rings are reset to zero and redrawn on every bind, because a recycled row keeps the
        // previous host's progress. They animate to this host's ratios only when its panel is
        // expanded, so a collapsed row never animates.
        holder.progressBar1.setProgress(0.0F);
        holder.progressBar2.setProgress(0.0F);
        holder.progressBar3.setProgress(0.0F);
        holder.progressBar1.refresh();
        holder.progressBar2.refresh();
        holder.progressBar3.refresh();
        holder.expandView.setVisibility(liveHost.isExpand() ? View.VISIBLE : View.GONE);
        if (liveHost.isExpand()) {
            ViewUtil.animateProgress(holder.progressBar1, liveHost.getOnlineTimeRatio());
            ViewUtil.animateProgress(holder.progressBar2, liveHost.getReplyRatio());
            ViewUtil.animateProgress(holder.progressBar3, liveHost.getWeiboRatio());
        }

        //显示关注
        if ("unfollow".equals(liveHost.getFollow())) {
            // A follow value of "unfollow" means not yet followed and shows the outlined follow
            // button; any other value shows the filled followed style.
            holder.followView.setText(R.string.rank_follow);
            holder.followView.setBackgroundResource(R.drawable.bg_textview_round_stroke);
            holder.followView.setTextColor(PackageUtil.getColor(R.color.blue_18B4ED));
        } else {
            holder.followView.setText(R.string.rank_followed);
            holder.followView.setBackgroundResource(R.drawable.button_round_background);
            holder.followView.setTextColor(Color.WHITE);
        }
        //显示喜欢
        if (1 == liveHost.getIsDig()) {
            // An isDig value of 1 shows the filled liked style; any other value shows the outlined
            // like button.
            holder.digView.setText(R.string.rank_diged);
            holder.digView.setBackgroundResource(R.drawable.button_round_background);
            holder.digView.setTextColor(Color.WHITE);
        } else {
            holder.digView.setText(R.string.rank_dig);
            holder.digView.setBackgroundResource(R.drawable.bg_textview_round_stroke);
            holder.digView.setTextColor(PackageUtil.getColor(R.color.blue_18B4ED));
        }

        //显示扩展
        holder.groupView.setOnClickListener(new View.OnClickListener() {
            // Listeners are set again on every bind, so a recycled row acts on the host it now
            // shows. Tapping the row header flips this host's expand flag through updateExpand.
            @Override
            public void onClick(View v) {
                updateExpand(liveHost.getUid(), !liveHost.isExpand());
            }
        });

        holder.goMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.startHomePage(fragment.getActivity(), liveHost.getUid());
            }
        });

        holder.goLiveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.startLiveRoomByUid(fragment.getActivity(), liveHost.getUid());
            }
        });

        holder.followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users who are not logged in get a login toast and no request is made. A current
                // state of "unfollow" asks the fragment to follow; any other state asks it to
                // unfollow.
                if (!UserInfoManager.getInstance().isLoggedIn()) {
                    TipsTool.showToast(R.string.app_login_please);
                    return;
                }
                if ("unfollow".equals(liveHost.getFollow())) {
                    fragment.followUser(liveHost.getUid(), "follow");
                } else {
                    fragment.followUser(liveHost.getUid(), "unfollow");
                }
            }
        });

        holder.digView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfoManager.getInstance().isLoggedIn()) {
                    TipsTool.showToast(R.string.app_login_please);
                    return;
                }
                // Like has no toggle: every tap by a logged-in user asks the fragment to like the
                // host, even when isDig is already 1.
                fragment.digUser(liveHost.getUid());
            }
        });

        return convertView;
    }

    /**
     * Caches a row's views, filled by ButterKnife.inject from the ids in its injector. The fields
     * are package-private so the injector can set them.
     */
    static class ViewHolder {
        TextView rankView;
        ImageView faceView;
        TextView nameView;
        TextView labelView;
        TextView popularView;

        TextView runningView1;
        TextView runningView2;
        TextView runningView3;
        HoloCircularProgressBar progressBar1;
        HoloCircularProgressBar progressBar2;
        HoloCircularProgressBar progressBar3;
        TextView goMainView;
        TextView goLiveView;
        TextView followView;
        TextView digView;
        TextView circularView1;
        TextView circularView2;
        TextView circularView3;
        View groupView;
        View expandView;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
