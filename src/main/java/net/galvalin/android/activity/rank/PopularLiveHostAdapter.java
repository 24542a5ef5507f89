/*
 * Feeds the popularity ranking list. Each row shows one LiveHost with its rank, avatar, name,
 * popularity percent and three counters, plus an expandable part holding three animated ratio
 * rings and follow, dig, home page and live room actions. Row state lives in the LiveHost items
 * themselves: updateFollow, markDigged and setExpanded change the matching items and call
 * notifyDataSetChanged, so getItemView redraws every row from them. Follow clicks go through
 * PopularLiveHostFragment.follow, which calls updateFollow on success. Dig clicks call
 * MaiboAPI.praiseUser here and end in markDigged.
 */
package net.galvalin.android.activity.rank;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.Iterator;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.LiveHost;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.widget.HoloCircularProgressBar;

public class PopularLiveHostAdapter extends ListBaseAdapter {
    /**
     * Owning fragment; it supplies the Activity for inflation and navigation and receives follow
     * requests.
     */
    PopularLiveHostFragment fragment;

    public PopularLiveHostAdapter(PopularLiveHostFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Every item whose uid equals uid is changed, so duplicates all change, and a null uid matches
     * none. "unfollow" lowers the fan count by one; any other value, null included, raises it by
     * one. For example, a host with 10 fans and follow "follow" ends with 11 and is drawn in the
     * followed style.
     */
    public final void updateFollow(String uid, String follow) {
        Iterator<?> it = this.items.iterator();
        while (it.hasNext()) {
            LiveHost liveHost = (LiveHost) it.next();
            if (liveHost.getUid().equals(uid)) {
                if ("unfollow".equals(follow)) {
                    liveHost.addFans(-1);
                } else {
                    liveHost.addFans(1);
                }
                liveHost.setFollow(follow);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Adds one dig and sets isDig to 1, the value getItemView tests to show the digged style; it
     * is called only after an ok praiseUser reply.
     */
    public final void markDigged(String uid) {
        Iterator<?> it = this.items.iterator();
        while (it.hasNext()) {
            LiveHost liveHost = (LiveHost) it.next();
            if (liveHost.getUid().equals(uid)) {
                liveHost.addDig();
                liveHost.setIsDig(1);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Expands the host with the given uid and collapses all others.
     */
    public final void setExpanded(String uid, boolean isExpanded) {
        // With isExpanded false, no item stays expanded. The row click passes the negated current
        // state, so tapping an open row closes it, while tapping another row opens that one and
        // closes the rest.
        Iterator<?> it = this.items.iterator();
        while (it.hasNext()) {
            LiveHost liveHost = (LiveHost) it.next();
            if (liveHost.getUid().equals(uid)) {
                liveHost.setExpand(isExpanded);
            } else {
                liveHost.setExpand(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected final View getItemView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A convert view is reused only when its tag is a ViewHolder. Anything else is replaced by
        // a freshly inflated row tagged with a new holder, whose constructor binds all fields.
        if (view == null || view.getTag() == null || !(view.getTag() instanceof ViewHolder)) {
            view = getLayoutInflater(this.fragment.getActivity()).inflate(R.layout.list_item_livehost_rank, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Object item = getItem(i);
        // Null or non-LiveHost items are returned without any binding.
        if (item != null && item instanceof LiveHost) {
            final LiveHost livehost = (LiveHost) this.items.get(i);
            // Rank is position plus one, so position 0 shows "1".
            holder.tvRank.setText("" + (i + 1));
            holder.tvUsername.setText(livehost.getUname());
            holder.tvPopular.setText(StringUtil.formatPrice(livehost.getPopular()) + "%");
            ViewUtil.loadRoundAvatar(viewGroup.getContext(), livehost.getUid(), holder.ivFace);
            holder.tvRunning1.setText(livehost.getFansCount());
            holder.tvRunning2.setText(livehost.getMsgCount());
            holder.tvRunning3.setText(livehost.getDigCount());
            // Rings are zeroed and redrawn first so a recycled row never keeps the previous host's
            // ratio, and so expanded rows animate up from zero.
            holder.fanRatioBar.setProgress(0.0f);
            holder.msgRatioBar.setProgress(0.0f);
            holder.digRatioBar.setProgress(0.0f);
            holder.fanRatioBar.refresh();
            holder.msgRatioBar.refresh();
            holder.digRatioBar.refresh();
            ViewUtil.setVisible(holder.layout, true);
            // 0 and 8 are View.VISIBLE and View.GONE; the ratio animation runs only for the
            // expanded row.
            holder.expandView.setVisibility(livehost.isExpand() ? 0 : 8);
            if (livehost.isExpand()) {
                ViewUtil.animateProgress(holder.fanRatioBar, livehost.getFanRatio());
                ViewUtil.animateProgress(holder.msgRatioBar, livehost.getMsgRatio());
                ViewUtil.animateProgress(holder.digRatioBar, livehost.getDigRatio());
            }
            // Only the exact string "unfollow" gives the outlined follow button. Any other value,
            // null included, counts as followed and gets white text (-1 is opaque white).
            if ("unfollow".equals(livehost.getFollow())) {
                holder.tvFollow.setText(R.string.rank_follow);
                holder.tvFollow.setBackgroundResource(R.drawable.bg_textview_round_stroke);
                holder.tvFollow.setTextColor(PackageUtil.getColor(R.color.blue_18B4ED));
            } else {
                holder.tvFollow.setText(R.string.rank_followed);
                holder.tvFollow.setBackgroundResource(R.drawable.button_round_background);
                holder.tvFollow.setTextColor(-1);
            }
            // Only isDig equal to 1 counts as digged; every other value shows the outlined dig
            // button.
            if (1 == livehost.getIsDig()) {
                holder.tvDig.setText(R.string.rank_diged);
                holder.tvDig.setBackgroundResource(R.drawable.button_round_background);
                holder.tvDig.setTextColor(-1);
            } else {
                holder.tvDig.setText(R.string.rank_dig);
                holder.tvDig.setBackgroundResource(R.drawable.bg_textview_round_stroke);
                holder.tvDig.setTextColor(PackageUtil.getColor(R.color.blue_18B4ED));
            }
            // Listeners are set again on every bind so each captures this row's livehost, not the
            // host the recycled view showed before.
            holder.groupView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PopularLiveHostAdapter.this.setExpanded(livehost.getUid(), !livehost.isExpand());
                }
            });
            holder.tvGoMain.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ViewUtil.startHomePage(PopularLiveHostAdapter.this.fragment.getActivity(), livehost.getUid());
                }
            });
            holder.tvGoLive.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ViewUtil.startLiveRoomByUid(PopularLiveHostAdapter.this.fragment.getActivity(), livehost.getUid());
                }
            });
            // Requests the opposite of the current state; the row changes only when the fragment's
            // request succeeds and calls updateFollow.
            holder.tvFollow.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (!UserInfoManager.getInstance().isLoggedIn()) {
                        TipsTool.showToast(R.string.app_login_please);
                    } else if ("unfollow".equals(livehost.getFollow())) {
                        PopularLiveHostAdapter.this.fragment.follow(livehost.getUid(), "follow");
                    } else {
                        PopularLiveHostAdapter.this.fragment.follow(livehost.getUid(), "unfollow");
                    }
                }
            });
            holder.tvDig.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (!UserInfoManager.getInstance().isLoggedIn()) {
                        TipsTool.showToast(R.string.app_login_please);
                    } else {
                        // The fragment and uid are captured before the request, so the reply
                        // updates the fragment's adapter by uid, whichever host the view shows by
                        // then.
                        final PopularLiveHostFragment hostFragment = PopularLiveHostAdapter.this.fragment;
                        final String uid = livehost.getUid();
                        MaiboAPI.praiseUser(uid, new AsyncHttpResponseHandler() {
                            @Override
                            public final void onSuccess(String response) {
                                super.onSuccess(response);
                                CommonEntity entity = CommonEntity.parse(response);
                                TipsTool.showToast(entity.getMessage());
                                // The server message is toasted whatever the result; only an ok
                                // reply marks the host digged.
                                if (entity.isOk()) {
                                    hostFragment.adapter.markDigged(uid);
                                }
                            }
                        });
                    }
                }
            });
        }
        return view;
    }

    /**
     * Holds the looked-up views of one row. It is stored as the row view's tag so later binds skip
     * the lookup.
     */
    static class ViewHolder {
        HoloCircularProgressBar fanRatioBar;
        HoloCircularProgressBar digRatioBar;
        View expandView;
        ImageView ivFace;
        View layout;
        HoloCircularProgressBar msgRatioBar;
        TextView tvDig;
        TextView tvFollow;
        TextView tvGoLive;
        TextView tvGoMain;
        TextView tvRunning1;
        TextView tvRunning2;
        TextView tvRunning3;
        TextView tvPopular;
        TextView tvRank;
        TextView tvUsername;
        View groupView;

        public ViewHolder(View view) {
            // ButterKnife.inject runs PopularLiveHostAdapter$ViewHolder$$ViewInjector.inject for
            // this holder, filling all seventeen fields from view.
            ButterKnife.inject(this, view);
        }
    }
}
