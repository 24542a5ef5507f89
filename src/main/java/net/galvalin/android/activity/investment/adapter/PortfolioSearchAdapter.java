/*
 * Renders portfolio search results, one row per PortfolioItem from the base adapter's data. Each
 * row shows the portfolio name, its code in parentheses, and a radio image chosen by the item's
 * checked state.
 */
package net.galvalin.android.activity.investment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.PortfolioItem;
import net.galvalin.android.phone.R;

public class PortfolioSearchAdapter extends ListBaseAdapter {

    @Override
    protected final View getItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a view already tagged with this ViewHolder is reused; any other convertView is
        // replaced by a freshly inflated row.
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_investment_search, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        Object item = getItem(position);
        // A null or non-PortfolioItem entry leaves the recycled row's previous content in place.
        if (item != null && item instanceof PortfolioItem) {
            final PortfolioItem portfolioItem = (PortfolioItem) item;
            holder.stockName.setText(portfolioItem.getPortfolioName());
            // The code is wrapped in parentheses, so a code of 600 shows as "(600)".
            holder.stockCode.setText("(" + portfolioItem.getPortfolioCode() + ")");
            // The image view is hidden on every row, while its drawable is still chosen from
            // isChecked below.
            holder.checkBox.setVisibility(View.GONE);
            if (portfolioItem.isChecked()) {
                holder.checkBox.setImageResource(R.drawable.btn_radio_investment_on);
            } else {
                holder.checkBox.setImageResource(R.drawable.btn_radio_investment);
            }
        }

        return convertView;
    }

    static class ViewHolder {
        TextView stockName;

        TextView stockCode;

        ImageView checkBox;

        public ViewHolder(View itemView) {
            ButterKnife.inject(this, itemView);
        }
    }
}
