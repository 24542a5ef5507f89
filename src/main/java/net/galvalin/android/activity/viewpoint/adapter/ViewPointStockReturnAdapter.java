/*
 * Backs a list of ArticleStock rows, each showing a stock name, first price, current price and
 * return. setStocks supplies the list and whether details are visible. getView then binds each
 * row, colours the return by its sign and passes row taps to the registered OnItemClickListener.
 */
package net.galvalin.android.activity.viewpoint.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.entity.ArticleStock;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.view.linearlistview.LinearBaseAdapter;

/**
 * 收益率
 */
public class ViewPointStockReturnAdapter extends LinearBaseAdapter {
    /**
     * Starts empty, so getCount returns 0 before setStocks is called.
     */
    private List<ArticleStock> stocks = new ArrayList<>();
    OnItemClickListener itemClickListener;
    private boolean showDetail;

    public interface OnItemClickListener {
        void onItemClick2(ArticleStock stock);
    }

    public final void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    /**
     * Stores the given list itself, not a copy, and does not notify, so the rows read whatever
     * that list holds when they are next bound.
     */
    public final void setStocks(List<ArticleStock> stocks, boolean showDetail) {
        this.stocks = stocks;
        this.showDetail = showDetail;
    }

    @Override
    public int getCount() {
        return stocks.size();
    }

    @Override
    public Object getItem(int position) {
        return stocks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_viewpoint_detail_stock_return_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Object object = getItem(position);

        if (object != null && object instanceof ArticleStock) {
            final ArticleStock stock = (ArticleStock) object;
            String value = stock.getReturnValue();
            // With showDetail false, the name is replaced by a fixed placeholder and both prices
            // by "--", while the return value is still shown.
            holder.stockNameView.setText(showDetail ? stock.getStockName() : "个股");
            holder.stockReturnView.setText(value);
            holder.firstPriceView.setText(showDetail ? String.valueOf(stock.getFirstPrice()) : "--");
            holder.priceView.setText(showDetail ? String.valueOf(stock.getPrice()) : "--");

            int RISE_TYPE = PackageUtil.getStockColors()[0];
            int FALL_TYPE = PackageUtil.getStockColors()[1];
            int PRACTICE_TYPE = PackageUtil.getStockColors()[2];

            // The colour follows the sign prefix of the return text: "+3.5%" takes the first of
            // PackageUtil's stock colours, "-1.2%" the second, and anything else, such as "0.00%",
            // the third.
            int resourceId = value.startsWith("+") ? RISE_TYPE : value.startsWith("-") ? FALL_TYPE : PRACTICE_TYPE;
            holder.stockReturnView.setBackgroundColor(resourceId);

            holder.groupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after the rows were bound
                    // still gets the taps; with none set, a tap does nothing.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick2(stock);
                    }
                }
            });
        }

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 0;
    }


    /**
     * Holds one row's views, which ButterKnife fills through the generated injector when the
     * constructor runs.
     */
    static class ViewHolder {
        LinearLayout groupView;

        TextView stockNameView;

        TextView firstPriceView;

        TextView priceView;

        TextView stockReturnView;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
