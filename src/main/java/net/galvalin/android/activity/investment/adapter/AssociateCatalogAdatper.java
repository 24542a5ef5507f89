/*
 * Backs a three-column grid of associate names. The list can start empty or be supplied by the
 * caller, and it grows through addAssociates. getCount pads the count to a multiple of three so
 * the last row is filled with blank cells. getView recycles cells through ViewHolder tags. It
 * paints checked associates blue with white text, unchecked ones white with gray text, and padding
 * cells empty and white.
 */
package net.galvalin.android.activity.investment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.entity.Associate;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.PackageUtil;

public class AssociateCatalogAdatper extends BaseAdapter {
    private Context context;
    /**
     * When the second constructor is used, this is the caller's own list, and getAssociates hands
     * back that same list object.
     */
    private List<Associate> associates = new ArrayList<>();

    public AssociateCatalogAdatper(Context context) {
        this.context = context;
    }

    public AssociateCatalogAdatper(Context context, List<Associate> associates) {
        this.context = context;
        this.associates = associates;
    }

    public final void addAssociates(List<Associate> result) {
        // An empty batch changes nothing, so no refresh is triggered.
        if (!result.isEmpty()) {
            associates.addAll(result);
            notifyDataSetChanged();
        }
    }

    public final List<Associate> getAssociates() {
        return associates;
    }

    /**
     * For example, 7 associates give (7/3+1)*3 = 9 cells, 6 give 6 and 0 give 0.
     */
    @Override
    public int getCount() {
        // Pad the grid up to a full row of three cells
        return associates.size() % 3 == 0 ? associates.size() : (associates.size() / 3 + 1) * 3;
    }

    @Override
    public Associate getItem(int position) {
        return getAssociateAt(position);
    }

    /**
     * Positions past the real list are the padding cells counted by getCount, so they return null
     * instead of throwing.
     */
    private Associate getAssociateAt(int position) {
        return associates.size() > position ? associates.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_grid_portfolio_catalog, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null result here means a padding cell, which the else branch draws.
        Associate associate = getAssociateAt(position);
        if (associate != null) {
            holder.catalogText.setText(associate.getName());
            if (associate.isChecked()) {
                convertView.setBackgroundColor(PackageUtil.getColor(R.color.blue_18B4ED));
                holder.catalogText.setTextColor(PackageUtil.getColor(R.color.white));
            } else {
                convertView.setBackgroundColor(PackageUtil.getColor(R.color.white));
                holder.catalogText.setTextColor(PackageUtil.getColor(R.color.gray_666666));
            }
        } else {
            // A padding cell must reset its text and background because a recycled view may still
            // show a checked associate's blue cell.
            holder.catalogText.setText("");
            convertView.setBackgroundColor(PackageUtil.getColor(R.color.white));
        }
        return convertView;
    }

    /**
     * Caches the catalog TextView so recycled cells skip findViewById.
     */
    static class ViewHolder {
        TextView catalogText;

        ViewHolder(View view) {
            catalogText = (TextView) view.findViewById(R.id.tv_catalog);
        }
    }
}
