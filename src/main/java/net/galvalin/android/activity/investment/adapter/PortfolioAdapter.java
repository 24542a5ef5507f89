/*
 * Feeds a list in which row 0 is a header holding a grid of stock plates, row 1 is a tag row with
 * links to VIP, grassroot and more-portfolio pages, and each later row is one PortfolioItem. All
 * rows read a single PortfolioIndex that the adapter owns. setIndex, updateGoods,
 * updateStockPlates and appendPortfolioItems copy parts of a fetched index into it, while
 * updateFollowState edits one item's popularity in place. getItemViewType maps positions to types
 * 0, 1 and 2, and getItemView builds the matching layout with its own holder class.
 */
package net.galvalin.android.activity.investment.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;

import net.galvalin.android.activity.investment.OnPortfolioClickListener;
import net.galvalin.android.activity.investment.PortfolioAssociateFragment;
import net.galvalin.android.activity.investment.viewholder.PortfolioViewHolder;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.Investment;
import net.galvalin.android.entity.PortfolioIndex;
import net.galvalin.android.entity.PortfolioItem;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.widget.ExpandGridView;

public class PortfolioAdapter extends ListBaseAdapter {
    /**
     * Never reassigned after construction; the update methods change its lists, so a reference
     * taken from getIndex stays current.
     */
    private PortfolioIndex index = new PortfolioIndex();
    Activity activity;
    private PortfolioAssociateFragment fragment;
    OnPortfolioClickListener clickListener;

    public PortfolioAdapter(PortfolioAssociateFragment fragment, OnPortfolioClickListener l) {
        // The activity is read once here, so the fragment must already be attached. It is used to
        // inflate rows and to start the linked pages.
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        this.clickListener = l;
    }

    @Override
    public final int getItemCount() {
        // Header row and tag row come before the portfolio items
        return index.getPortfolioItemList().size() + 2;
    }

    @Override
    public Object getItem(int i) {
        // Position 0 yields the goods list, 1 the whole item list, and i >= 2 the item at i - 2.
        // For example, with 5 items, i = 6 returns item 4 and i = 7 returns null.
        return i == 0 ? index.getGoods() : i == 1 ? index.getPortfolioItemList() : i < index.getPortfolioItemList().size() + 2 ? index.getPortfolioItemList().get(i - 2) : null;
    }

    @Override
    public final void clearItems() {

    }

    public final void clearGoods() {
        index.getGoods().clear();
    }

    public final void clearStockPlates() {
        index.getStockPlates().clear();
    }

    public final void clearPortfolioItems() {
        index.getPortfolioItemList().clear();
    }

    public final PortfolioIndex getIndex() {
        return index;
    }

    // 头部数据（轮播、VIP开关）复制到适配器自己的 index，板块和组合列表另行更新
    public final void setIndex(PortfolioIndex index) {
        // Goods are copied into a new list, so later changes to the passed index's goods do not
        // reach this adapter.
        this.index.setGoods(new ArrayList<Investment>(index.getGoods()));
        this.index.setVipPortfolioSwitch(index.getVipPortfolioSwitch());
    }

    public final void updateFollowState(int portfolioId, int foolow) {
        // Only the first item with a matching portfolioId is changed. If none matches, nothing
        // changes but the list still refreshes.
        for (int i = 0; i < index.getPortfolioItemList().size(); i++) {
            PortfolioItem item = index.getPortfolioItemList().get(i);
            if (portfolioId != item.getPortfolioId()) {
                continue;
            }
            int follows = item.getTotalPopularity();
            // A foolow of 1 counts as a follow and adds one; any other value subtracts one, so a
            // popularity of 10 becomes 11 or 9.
            if (1 == foolow) {
                follows += 1;
            } else {
                follows -= 1;
            }
            item.setTotalPopularity(follows);
            break;
        }
        notifyDataSetChanged();
    }


    public final void setVipPortfolioSwitch(int status) {
        index.setVipPortfolioSwitch(status);
        notifyDataSetChanged();
    }

    public final void updateGoods(PortfolioIndex index) {
        if (index != null) {
            // Clear followed by addAll replaces the content while keeping the same list object; a
            // null index is ignored without a refresh.
            this.index.getGoods().clear();
            this.index.getGoods().addAll(index.getGoods());
            notifyDataSetChanged();
        }

    }

    public final void updateStockPlates(PortfolioIndex index) {
        if (index != null) {
            this.index.getStockPlates().clear();
            this.index.getStockPlates().addAll(index.getStockPlates());
            notifyDataSetChanged();
        }
    }

    public final void appendPortfolioItems(PortfolioIndex index) {
        if (index != null) {
            // Appends rather than replaces, so loading from scratch needs clearPortfolioItems
            // first.
            this.index.getPortfolioItemList().addAll(index.getPortfolioItemList());
            notifyDataSetChanged();
        }

    }

    @Override
    public boolean isEnabled(int position) {
        // Only the header row, type 0, is disabled for list clicks; its grid handles its own item
        // clicks.
        final int type = getItemViewType(position);
        if (type == 2 || type == 1) {
            return true;
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position from 2 onward is type 2, a portfolio row.
        int itemType = 2;

        switch (position) {
            case 0:
                itemType = 0;
                break;
            case 1:
                itemType = 1;
                break;
        }
        return itemType;
    }

    @Override
    public int getViewTypeCount() {
        // Must be larger than the highest type that getItemViewType returns, which is 2, because
        // the list recycles views per type.
        return 3;
    }

    @Override
    protected final View getItemView(int position, View convertView, ViewGroup parent) {
        final int viewType = getItemViewType(position);
        if (viewType == 0) {
            HeaderViewHolder holder;
            // The instanceof check keeps a recycled view of another row type from being cast to
            // the wrong holder.
            if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof HeaderViewHolder) {
                holder = (HeaderViewHolder) convertView.getTag();
            } else {
                convertView = getLayoutInflater(activity).inflate(R.layout.list_item_portfolio_type, null);
                holder = new HeaderViewHolder(convertView);
                convertView.setTag(holder);
            }
            // A new StockPlateAdatper is set on each bind, so the grid always shows the current
            // stock plates list.
            StockPlateAdatper adatper = new StockPlateAdatper(activity, index.getStockPlates());
            holder.gridView.setAdapter(adatper);
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (clickListener != null) {
                        // The listener receives the position inside the grid, not the list
                        // position.
                        clickListener.onPortfolioClick(position);
                    }
                }
            });
            return convertView;
        } else if (viewType == 1) {
            TagViewHolder holder;
            if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof TagViewHolder) {
                holder = (TagViewHolder) convertView.getTag();
            } else {
                convertView = getLayoutInflater(activity).inflate(R.layout.list_item_portfolio_center, null);
                holder = new TagViewHolder(convertView);
                convertView.setTag(holder);
            }
            // Listeners are reattached on each bind, and each one opens a SimpleBack page through
            // the captured activity.
            holder.vipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtil.startSimpleBack(activity, SimpleBackPage.INVESTMENTVIP);
                }
            });

            holder.cggsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtil.startSimpleBack(activity, SimpleBackPage.GRASSROOT);
                }
            });
            holder.filterText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtil.startSimpleBack(activity, SimpleBackPage.MOREPORTFOLIO);
                }
            });
            return convertView;
        } else {
            PortfolioViewHolder holder;
            if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof PortfolioViewHolder) {
                holder = (PortfolioViewHolder) convertView.getTag();
            } else {
                // Portfolio rows inflate against parent with attachToRoot false, so the layout's
                // own layout params are kept. The header and tag rows are inflated with a null
                // parent instead.
                convertView = getLayoutInflater(activity).inflate(R.layout.list_item_portfolio, parent, false);

                holder = new PortfolioViewHolder(convertView);
                convertView.setTag(holder);
            }
            Object item = getItem(position);
            // Binding is delegated to PortfolioViewHolder; a null or non-PortfolioItem leaves the
            // recycled row as it was.
            if (item != null && item instanceof PortfolioItem) {
                PortfolioItem portfolioItem = (PortfolioItem) item;
                holder.bindPortfolioItem(portfolioItem);
            }
            return convertView;
        }
    }


    static class HeaderViewHolder {
        ExpandGridView gridView;

        public HeaderViewHolder(View itemView) {
            ButterKnife.inject(this, itemView);
        }
    }


    /**
     * ButterKnife.inject fills the three views in the constructor, and getItemView then gives each
     * of them a click listener.
     */
    static class TagViewHolder {
        View vipLayout;
        View cggsLayout;

        TextView filterText;

        public TagViewHolder(View itemView) {
            ButterKnife.inject(this, itemView);
        }
    }
}
