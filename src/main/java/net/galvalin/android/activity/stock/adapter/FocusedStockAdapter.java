/*
 * Lists followed Stock items, inflating rows with the Context given at construction and delegating
 * the display of each row to StockViewHolder.bind. Rows are reused through the StockViewHolder
 * kept in each view's tag. Item ids come from each stock's focus id, so the list's ids follow the
 * stock's focus id rather than its row position.
 */
package net.galvalin.android.activity.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import net.galvalin.android.activity.stock.StockViewHolder;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.Stock;
import net.galvalin.android.phone.R;

public class FocusedStockAdapter extends ListBaseAdapter {

    private Context context;

    public FocusedStockAdapter(Context ctx) {
        this.context = ctx;
    }

    @Override
    public long getItemId(int position) {

        // For a position past the end of items, the base adapter's id is returned instead.
        if (items.size() > position)
            return ((Stock) items.get(position)).getStockfocusid();

        return super.getItemId(position);
    }

    @Override
    final protected View getItemView(int position, View convertView, ViewGroup parent) {

        StockViewHolder holder = null;
        // A view is only reused when its tag is a StockViewHolder. Otherwise a new row is inflated
        // from list_item_focusedstock.
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof StockViewHolder) {
            holder = (StockViewHolder) convertView.getTag();
        } else {
            convertView = getLayoutInflater(context).inflate(R.layout.list_item_focusedstock, parent, false);
            holder = new StockViewHolder(convertView);

            convertView.setTag(holder);
        }

        Object obj = getItem(position);

        if (obj != null && obj instanceof Stock) {
            Stock stock = (Stock) obj;
            // Only Stock items are bound. A null or other object leaves the row as it was.
            StockViewHolder.bind(context, holder, stock);
        }

        return convertView;
    }
}
