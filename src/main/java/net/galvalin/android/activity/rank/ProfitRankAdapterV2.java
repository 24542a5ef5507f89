/*
 * Turns ranking entries into list rows and routes row taps back to the owning fragment.
 * getItemView inflates a row or recycles one whose tag is a ViewHolder. bindData then fills it
 * from the ProfitRank at that position, using the two labels the fragment sets before the adapter
 * is used. The update methods edit matching entries in the shared items list in place and call
 * notifyDataSetChanged, so every visible row is rebound. Follow taps call the fragment's network
 * methods, whose results come back through updateTraceState.
 */
package net.galvalin.android.activity.rank;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.ProfitRank;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.widget.HoloCircularProgressBar;

/**
 * List adapter for one profit-ranking tab. Rows come from the base class's items and are cast to
 * ProfitRank, so every item there must be a ProfitRank.
 */
public class ProfitRankAdapterV2 extends ListBaseAdapter {
    /**
     * Shown in tv_label. bindData leaves the label unchanged when this is null or empty.
     */
    private String profitLabel;
    /**
     * Copied into exhange_text on every bind, even when null.
     */
    private String volumeLabel;
    /**
     * Supplies the activity for inflation and navigation, and receives follow and unfollow
     * requests.
     */
    private ProfitRankFragmentV2 mFragment;

    public ProfitRankAdapterV2(ProfitRankFragmentV2 contex) {
        mFragment = contex;
    }

    public void setProfitLable(String profitLable) {
        this.profitLabel = profitLable;
    }

    public void setVolumeLabel(String volumeLabel) {
        this.volumeLabel = volumeLabel;
    }

    /**
     * Sets the follow value on every entry whose uid equals the given one, then refreshes the
     * list. Each entry's getUid must be non-null, because equals is called on it.
     */
    public void updateRelationship(String uid, String follow) {
        for (Object obj : items) {
            ProfitRank liveHost = (ProfitRank) obj;
            if (liveHost.getUid().equals(uid)) {
                liveHost.setFollow(follow);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Stores the follow state, 1 or 0 as the fragment passes it, on matching entries. bindData
     * reads 1 as followed and any other value as not followed.
     */
    public void updateTraceState(String uid, int state) {
        for (Object obj : items) {
            ProfitRank liveHost = (ProfitRank) obj;
            if (liveHost.getUid().equals(uid)) {
                liveHost.setIsIronFans(state);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Collapses every entry first, then applies isExpand only to the matching uid, so at most rows
     * with that uid stay open. For example, tapping row B while row A is open closes A and opens
     * B.
     */
    public void updateExpand(String uid, boolean isExpand) {
        for (Object obj : items) {
            ProfitRank liveHost = (ProfitRank) obj;
            liveHost.setExpand(false);
            if (liveHost.getUid().equals(uid)) {
                liveHost.setExpand(isExpand);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the row's widgets after injection. It is stored as the row view's tag, so recycled
     * rows skip the lookups.
     */
    static class ViewHolder {
        @InjectView(R.id.layout_viewgroup)
        View viewGroup;
        @InjectView(R.id.iv_userface)
        ImageView iv_userface;
        @InjectView(R.id.tv_userrank)
        TextView tv_userrank;
        @InjectView(R.id.tv_username)
        TextView tv_username;
        @InjectView(R.id.tv_follow)
        TextView tv_follow;
        @InjectView(R.id.tv_label)
        TextView tv_label;

        @InjectView(R.id.tv_popular)
        TextView tv_popular;

        @InjectView(R.id.tv_exhange_rate)
        TextView exhange_rate;
        @InjectView(R.id.tv_per_profit)
        TextView per_profit;
        @InjectView(R.id.tv_amplitude)
        TextView amplitude;

        @InjectView(R.id.layout_expand)
        View expandView;

        @InjectView(R.id.circular_pb1)
        HoloCircularProgressBar pb1;
        @InjectView(R.id.circular_running_tv1)
        TextView running_tv1;
        @InjectView(R.id.circular_tv1)
        TextView circular_tv1;

        @InjectView(R.id.circular_pb2)
        HoloCircularProgressBar pb2;
        @InjectView(R.id.circular_running_tv2)
        TextView running_tv2;
        @InjectView(R.id.circular_tv2)
        TextView circular_tv2;

        @InjectView(R.id.circular_pb3)
        HoloCircularProgressBar pb3;
        @InjectView(R.id.circular_running_tv3)
        TextView running_tv3;
        @InjectView(R.id.circular_tv3)
        TextView circular_tv3;

        @InjectView(R.id.tv_exhange_text)
        TextView exhange_text;

        @InjectView(R.id.tv_go_main)
        TextView tv_go_main;
        @InjectView(R.id.tv_go_live)
        TextView tv_go_live;

        public ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }

    /**
     * Fills the row from the entry at position and attaches fresh click listeners that capture
     * that entry. Rows are recycled, so most widgets are set on every call to avoid showing values
     * left from another entry.
     */
    protected View bindData(int position, View cellView, ViewGroup arg2, ViewHolder viewHolder) {

        final ProfitRank model = (ProfitRank) items.get(position);

        // The displayed rank is 1-based: position 0 shows "1".
        viewHolder.tv_userrank.setText((position + 1) + "");
        viewHolder.tv_username.setText(model.getUname());
        if (!TextUtils.isEmpty(profitLabel)) {
            viewHolder.tv_label.setText(profitLabel);
        }

        viewHolder.tv_popular.setText(model.getYield());
        ViewUtil.loadRoundAvatar(arg2.getContext(), model.getUid(), viewHolder.iv_userface);

        int upImageId = R.drawable.ic_popular_up;

        // The trailing icon is always the up drawable, whatever the yield value.
        viewHolder.tv_popular.setCompoundDrawablesWithIntrinsicBounds(0, 0, upImageId, 0);

        viewHolder.running_tv1.setText(model.getExchangRatioText());
        viewHolder.running_tv2.setText(model.getVictoryText());
        viewHolder.running_tv3.setText(model.getShapRatioText());

        viewHolder.exhange_rate.setText(model.getVolume());
        viewHolder.per_profit.setText(model.getProfit());
        viewHolder.amplitude.setText(model.getFluctuateRatio());
        viewHolder.exhange_text.setText(volumeLabel);

        // Progress is reset to 0 first, so a recycled row never shows the previous entry's rings.
        // Collapsed rows stay at 0, and expanded rows animate up from 0.
        viewHolder.pb1.setProgress(0);
        viewHolder.pb2.setProgress(0);
        viewHolder.pb3.setProgress(0);

        viewHolder.pb1.setMarkerEnabled(false);
        viewHolder.pb2.setMarkerEnabled(false);
        viewHolder.pb3.setMarkerEnabled(false);

        // Only expanded entries show the detail section and run the three progress animations.
        viewHolder.expandView.setVisibility(model.isExpand() ? View.VISIBLE : View.GONE);
        if (model.isExpand()) {
            ViewUtil.animateProgress(viewHolder.pb1, model.getExchangRatio());
            ViewUtil.animateProgress(viewHolder.pb2, model.getVictoryRatio());
            ViewUtil.animateProgress(viewHolder.pb3, model.getShapRatio());
        }

        // Only 1 counts as followed. 0 or any other value gets the outlined, blue not-followed
        // style.
        if (model.getIsIronFans() == 1) {
            viewHolder.tv_follow.setText(R.string.rank_isIronFans);
            viewHolder.tv_follow.setBackgroundResource(R.drawable.button_round_background);
            viewHolder.tv_follow.setTextColor(Color.WHITE);
        } else {
            viewHolder.tv_follow.setText(R.string.rank_isnoIronFans);
            viewHolder.tv_follow.setBackgroundResource(R.drawable.bg_textview_round_stroke);
            viewHolder.tv_follow.setTextColor(PackageUtil.getColor(R.color.blue_18B4ED));
        }

        // Toggles this entry. Through updateExpand, opening it also closes any other open row.
        viewHolder.viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateExpand(model.getUid(), !model.isExpand());
            }
        });

        viewHolder.tv_go_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.startHomePage(mFragment.getActivity(), model.getUid());
            }
        });

        viewHolder.tv_go_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.showStockTrack(mFragment.getActivity(), model.getUid(), model.getUname(), model.getUgender());
            }
        });

        // A user who is not logged in gets a toast, and a visitor account gets the login dialog.
        // Only a full account sends a request, and the row changes only after the fragment's
        // request succeeds.
        viewHolder.tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserInfoManager.getInstance().isLoggedIn()) {
                    TipsTool.showToast(R.string.app_login_please);
                } else if (StringUtil.isVisitor(UserInfoManager.getInstance().getEmail())) {
                    DialogUtils.showVisitLoginDialog(mFragment.getActivity());
                } else {
                    if (model.getIsIronFans() == 0) { //用户未关注
                        mFragment.httpPostDoTrace(model.getUid());
                    } else {
                        mFragment.httpPostCancelTrace(model.getUid());
                    }
                }
            }
        });


        return cellView;
    }

    /**
     * Reuses convertView only when its tag is a ViewHolder. Otherwise it inflates a new row and
     * tags it with a new holder.
     */
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        if (convertView == null || convertView.getTag() == null ||
                !(convertView.getTag() instanceof ViewHolder)) {
            convertView = getLayoutInflater(mFragment.getActivity()).inflate(R.layout.list_item_profit_rank_v2, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }


        // A null or non-ProfitRank item is left unbound, so the returned row keeps whatever
        // content it already had.
        Object obj = getItem(position);
        if (obj != null && obj instanceof ProfitRank) {
            bindData(position, convertView, parent, vh);
        }
        return convertView;
    }
}
