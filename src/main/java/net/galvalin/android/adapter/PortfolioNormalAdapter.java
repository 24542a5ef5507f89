/*
 * Shows a list of PortfolioItem rows, keeping them in its own list instead of the base adapter's
 * storage. The overridden clearItems, getItemCount and getItem all read that private list, and
 * addItems2 appends to it. getItemView binds each item through a reused PortfolioViewHolder.
 */
package net.galvalin.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.activity.investment.viewholder.PortfolioViewHolder;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.PortfolioItem;
import net.galvalin.android.phone.R;

public class PortfolioNormalAdapter extends ListBaseAdapter {
    
    private List<PortfolioItem> items2 = new ArrayList<PortfolioItem>();

    private Context context;

    public PortfolioNormalAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final void clearItems() {
        items2.clear();
    }

    @Override
    public final int getItemCount() {
        return items2.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end yields null, which getItemView skips.
        if (position < items2.size()) {
			return this.items2.get(position);
        } else {
            return null;
        }
    }

    public final void addItems2(List<PortfolioItem> items) {
        // A null batch is ignored; otherwise items are appended after any already held and the
        // list is redrawn.
        if (items != null) {
            items2.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    protected final View getItemView(int position, View convertView, ViewGroup parent) {
        PortfolioViewHolder holder = null;
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof PortfolioViewHolder)) {
            LayoutInflater layoutInflater = getLayoutInflater(context);
            // Passing parent with attach false lets the row use the parent's layout params without
            // being added to it.
            convertView = layoutInflater.inflate(R.layout.list_item_portfolio, parent, false);
            holder = new PortfolioViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PortfolioViewHolder) convertView.getTag();
        }
        Object itObj = getItem(position);
        if (itObj != null) {
            if (itObj instanceof PortfolioItem) {
                holder.bindPortfolioItem((PortfolioItem) itObj);
            }
        }
        return convertView;
    }
    
}
