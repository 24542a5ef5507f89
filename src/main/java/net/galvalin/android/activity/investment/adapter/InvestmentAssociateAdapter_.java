/*
 * Feeds a list with one header row, one tag row and then one row per stock associate, all read
 * from a single InvestmentAssociate that the adapter owns and refills by copying. getItemViewType
 * maps a position to a row kind, getItemView sends it to the matching builder, and each builder
 * reuses a recycled view only when its tag holds the matching holder class. The follow and
 * invitation updaters change that shared object in place and then refresh the list. Clicks go to
 * the supplied listener or open screens directly.
 */
package net.galvalin.android.activity.investment.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import net.galvalin.android.activity.investment.InvestmentAssociateFragment_;
import net.galvalin.android.activity.investment.InvestmentCatalogActivity;
import net.galvalin.android.activity.investment.OnInvestmentClickListener;
import net.galvalin.android.activity.investment.viewholder.InvestmentViewHolder;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.CreateTime;
import net.galvalin.android.entity.Investment;
import net.galvalin.android.entity.InvestmentAssociate;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.widget.BadgeView;
import net.galvalin.android.widget.MGridView;

public class InvestmentAssociateAdapter_ extends ListBaseAdapter {
    private static final int ITEM_VIEW_TYPE_HEAD = 0;
    private static final int ITEM_VIEW_TYPE_TAG = 1;
    private static final int ITEM_VIEW_TYPE_ASSOCIATE = 2;

    private Activity mContext;
    private InvestmentAssociateFragment_ mFragment;
    private OnInvestmentClickListener mListener;

    /**
     * Owned copy of the data: setIAssociate copies lists into it instead of keeping the caller's
     * object, and every row reads from it.
     */
    private InvestmentAssociate mIAssociate = new InvestmentAssociate();
    /**
     * Filter view of the most recently bound tag row; null until the tag row has been drawn at
     * least once.
     */
    private View mTutorialView;

    public InvestmentAssociateAdapter_(InvestmentAssociateFragment_ fragment,
                                       OnInvestmentClickListener listener) {
        // The activity is read only once, here, so the fragment must already be attached when the
        // adapter is built; later inflation and navigation use this stored activity.
        mContext = fragment.getActivity();
        mFragment = fragment;
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // Two fixed rows (header and tag) come before the stock rows, so 3 stock associates give a
        // count of 5, and an empty list still gives 2.
        return mIAssociate.getStockAssociates().size() + 2;
    }

    public View getTutorialView() {
        return mTutorialView;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 yields the goods list, position 1 the associates list, and from 2 on the
        // stock associate at position - 2; e.g. position 4 returns stock entry 2, and a position
        // past the end returns null instead of throwing.
        return position == 0 ? mIAssociate.getGoods() :
                position == 1 ? mIAssociate.getAssociates() :
                        position < (mIAssociate.getStockAssociates().size() + 2) ?
                                mIAssociate.getStockAssociates().get(position - 2) : null;
    }

    @Override
    public void clearItems() {
        // Empties every list but leaves the invitation count as it is and does not refresh the
        // list.
        mIAssociate.getGoods().clear();
        mIAssociate.getStockPlates().clear();
        mIAssociate.getAssociates().clear();
        mIAssociate.getStockAssociates().clear();
        mIAssociate.getCreateTimes().clear();
    }

    public InvestmentAssociate getIAssociate() {
        return mIAssociate;
    }

    /**
     * Finds the stock entry with the given id and moves its follower count by one: isFollowed 1
     * adds one, any other value subtracts one, so 5 becomes 6 or 4. Only the first match changes,
     * each scanned entry is cast to Investment, and the list refreshes even when no id matches.
     */
    public void updateFollowCount(int id, int isFollowed) {
        for (int pos = 0; pos < mIAssociate.getStockAssociates().size(); pos++) {
            Investment model = (Investment) mIAssociate.getStockAssociates().get(pos);
            if (id == model.getId()) {
                int followCount = model.getFollowedCount();
                if (isFollowed == 1) {
                    followCount++;
                } else {
                    followCount--;
                }
                model.setFollowedCount(followCount);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Same search as updateFollowCount, but stores isFollowed as the entry's follow flag instead
     * of changing the count.
     */
    public void updateFollowState(int id, int isFollowed) {
        for (int pos = 0; pos < mIAssociate.getStockAssociates().size(); pos++) {
            Investment model = (Investment) mIAssociate.getStockAssociates().get(pos);
            if (id == model.getId()) {
                model.setFollowed(isFollowed);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the shown data with a copy of iAssociate; it does not refresh the list, so the rows
     * update only once notifyDataSetChanged is called.
     */
    public void setIAssociate(InvestmentAssociate iAssociate) {
        // A null argument is ignored and the current data stays in place.
        if (null != iAssociate) {
            // Clearing first makes the new data replace the old rather than append to it.
            mIAssociate.clear();
            mIAssociate.setInvitation(iAssociate.getInvitation());

            // Elements are copied into the owned lists, so later additions or removals in the
            // caller's lists do not reach this adapter.
            mIAssociate.getGoods().addAll(iAssociate.getGoods());
            mIAssociate.getStockPlates().addAll(iAssociate.getStockPlates());
            mIAssociate.getAssociates().addAll(iAssociate.getAssociates());
            mIAssociate.getStockAssociates().addAll(iAssociate.getStockAssociates());
            mIAssociate.getCreateTimes().addAll(iAssociate.getCreateTimes());
        }
    }

    /**
     * Changes only the invitation count, which the tag row shows as a badge and passes on when the
     * PK list opens, then refreshes.
     */
    public void setInvitation(int invitation) {
        mIAssociate.setInvitation(invitation);
        notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled(int position) {
        // Only the header row is disabled for list clicks; its plates take taps through the grid's
        // own listener, while the tag and stock rows stay clickable.
        int type = getItemViewType(position);
        return type == ITEM_VIEW_TYPE_ASSOCIATE || type == ITEM_VIEW_TYPE_TAG;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // Every position from 2 up counts as a stock row; positions are not range-checked here.
        switch (position) {
            case 0:
                type = ITEM_VIEW_TYPE_HEAD;
                break;
            case 1:
                type = ITEM_VIEW_TYPE_TAG;
                break;
            default:
                type = ITEM_VIEW_TYPE_ASSOCIATE;
                break;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Three row kinds with ids 0 to 2, so the count is the highest id plus one; a new kind
        // would need its id below this.
        return ITEM_VIEW_TYPE_ASSOCIATE + 1;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View realView = type == ITEM_VIEW_TYPE_HEAD ? getViewForHeader(position, convertView, parent) :
                type == ITEM_VIEW_TYPE_TAG ? getViewForTag(position, convertView, parent) :
                        getViewForStock(position, convertView, parent);
        return realView;
    }

    private View getViewForHeader(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder vh;
        // A view from another row kind fails the tag check and is replaced by a freshly inflated
        // header layout.
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof HeaderViewHolder)) {
            convertView = getLayoutInflater(mContext).inflate(R.layout.list_item_investment_type, null);
            vh = new HeaderViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (HeaderViewHolder) convertView.getTag();
        }

        // A new plate adapter over the stock plates is built on every bind, so plate changes show
        // whenever the header row is redrawn.
        StockPlateAdatper mAdapter = new StockPlateAdatper(mContext, mIAssociate.getStockPlates());
        vh.gridView.setAdapter(mAdapter);
        vh.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Forwards the plate's position inside the grid, not the list position.
                if (null != mListener) {
                    mListener.onItemClick(parent, view, position);
                }
            }
        });
        return convertView;
    }

    static class HeaderViewHolder {
        @InjectView(R.id.gridview)
        MGridView gridView;

        public HeaderViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    private View getViewForTag(int position, View convertView, ViewGroup parent) {
        TagViewHolder vh;
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof TagViewHolder)) {
            convertView = getLayoutInflater(mContext).inflate(R.layout.list_item_investment_center, null);
            vh = new TagViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (TagViewHolder) convertView.getTag();
        }

        // Set on every bind so getTutorialView returns the filter view of the current tag row.
        mTutorialView = vh.filter;

        // The whole tag row is hidden while there are no associates.
        ViewUtil.setVisible(convertView, mIAssociate.getAssociates().size() > 0);

        List<CreateTime> catalogs = mIAssociate.getCreateTimes();
        // The label is set only when the fragment's time index falls inside the create-time list;
        // e.g. index 2 with 2 entries leaves the previous text and click listener in place.
        if (catalogs != null && catalogs.size() > mFragment.getTimeIndex()) {
            vh.catalog.setText(catalogs.get(mFragment.getTimeIndex()).getText());
            vh.catalog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onTagClick(v);
                    }
                }
            });
        }

        // The badge shows the count only when it is positive; zero or a negative value hides it.
        if (mIAssociate.getInvitation() > 0) {
            vh.badge.setText(String.valueOf(mIAssociate.getInvitation()));
            vh.badge.show();
        } else {
            vh.badge.hide();
        }

        vh.layoutpk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users get the PK list for the current invitation count; others are
                // asked to log in first.
                if (UserInfoManager.getInstance().isLoggedIn()) {
                    ViewUtil.showPkList(mContext,
                            mIAssociate.getInvitation());
                } else {
                    DialogUtils.showLoginDialog(mContext);
                }
            }
        });

        vh.filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter opens the catalog screen directly, without going through the
                // listener.
                Intent intent = new Intent(mContext, InvestmentCatalogActivity.class);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    static class TagViewHolder {
        @InjectView(R.id.tv_filter)
        TextView filter;
        @InjectView(R.id.layout_pk)
        View layoutpk;
        @InjectView(R.id.tv_catalog)
        TextView catalog;
        @InjectView(R.id.tv_pk_ofme)
        TextView pkOfme;
        BadgeView badge;

        public TagViewHolder(View view) {
            ButterKnife.inject(this, view);
            // The badge is not bound from the layout; it is built here and anchored to the pkOfme
            // text so each bind can show or hide it.
            badge = new BadgeView(view.getContext(), pkOfme);
            badge.setBadgePosition(6);
            badge.setBackgroundResource(R.drawable.main_badge);
            badge.setBadgeMargin(60);
            badge.setTextColor(Color.WHITE);
        }
    }

    private View getViewForStock(int position, View convertView, ViewGroup parent) {
        InvestmentViewHolder vh;
        // Stock rows use the shared InvestmentViewHolder and inflate against the parent without
        // attaching, unlike the header and tag rows.
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof InvestmentViewHolder)) {
            convertView = getLayoutInflater(mContext).inflate(R.layout.list_item_investment, parent, false);
            vh = new InvestmentViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (InvestmentViewHolder) convertView.getTag();
        }
        Object obj = getItem(position);
        // Entries that are not Investment objects leave the row as it was last bound.
        if (obj != null && (obj instanceof Investment)) {
            Investment model = (Investment) obj;
            vh.initInvestment(model, false);
        }
        return convertView;
    }

    static class PlateViewHolder {
        @InjectView(R.id.gridview)
        MGridView gridView;

        public PlateViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
