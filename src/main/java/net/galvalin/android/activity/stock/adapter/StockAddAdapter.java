/*
 * Shows a list of stocks the user can tick to add. Each row has the name, the full code, a
 * halt-status badge and an add/added icon. A stock's checked flag comes from the preset code list
 * given to the constructor, or from markCheckedStocks when an Investment is set, and tapping the
 * icon flips it. After each tap, updateInvestmentFromSelection rewrites the Investment's associate
 * groups from the flags of every listed stock, and the optional listener is told the new state.
 */
package net.galvalin.android.activity.stock.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboCore;
import net.galvalin.android.entity.AssociateStocks;
import net.galvalin.android.entity.Investment;
import net.galvalin.android.entity.Stock;
import net.galvalin.android.phone.R;

public class StockAddAdapter extends ListBaseAdapter
{
    /**
     * Optional; when null, taps still toggle the stock and sync the investment, but nothing is
     * notified.
     */
    OnItemCheckChangeListener onItemCheckChangeListener;
    /**
     * Codes to show as checked. A code is removed here once its stock is unchecked by a tap. May
     * be null.
     */
    ArrayList<String> checkedStockCodes;
    private Investment investment;

    public StockAddAdapter()
    {
    }

    public StockAddAdapter(ArrayList<String> checkedStockCodes)
    {
        this.checkedStockCodes = checkedStockCodes;
    }

    public final void setOnItemCheckChangeListener(OnItemCheckChangeListener onItemCheckChangeListener)
    {
        this.onItemCheckChangeListener = onItemCheckChangeListener;
    }

    public final Investment getInvestment()
    {
        return investment;
    }

    public final void setInvestment(Investment investment)
    {
        this.investment = investment;
    }

    @Override
    protected final View getItemView(final int position, View convertView, ViewGroup parent)
    {
        final ViewHolder viewHolder;
        // Only a view already tagged with this adapter's ViewHolder is reused; any other view is
        // replaced by a freshly inflated row.
        if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ViewHolder)
        {
            viewHolder = (ViewHolder) convertView.getTag();
        } else
        {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_stock_add, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        Object item = getItem(position);
        // Items that are not a Stock leave the row's recycled content unchanged.
        if (item != null && item instanceof Stock)
        {
            final Stock stock = (Stock) item;
            final String stockCode = stock.getStockCode();
            viewHolder.stockName.setText(stock.getStockName());
            viewHolder.stockCode.setText("(" + stock.getFullStockCode() + ")");
            String stockStatusName = MaiboCore.getStockStatusName(stock.getHaltStatus());
            viewHolder.stockState.setText(stockStatusName);
            viewHolder.stockState.setBackgroundResource(MaiboCore.getStockStatusBackground(stock.getHaltStatus()));
            // The badge is hidden when MaiboCore gives an empty status name for the halt status.
            viewHolder.stockState.setVisibility(TextUtils.isEmpty(stockStatusName) ? View.GONE : View.VISIBLE);
            // Preset codes only ever set the flag to true here; they never clear it.
            if (checkedStockCodes != null && checkedStockCodes.contains(stockCode))
            {
                stock.setChecked(true);
            }

            if (stock.isChecked())
            {
                viewHolder.checkBox.setImageResource(R.drawable.ic_stock_added);
            } else
            {
                viewHolder.checkBox.setImageResource(R.drawable.ic_stock_add);
            }


            // A new listener is set on each bind so it captures this row's stock and code rather
            // than those of an earlier use of the recycled view.
            viewHolder.checkBox.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    stock.setChecked(!stock.isChecked());

                    notifyDataSetChanged();

                    updateInvestmentFromSelection();

                    // Without this removal, the next bind would find the code in the preset list
                    // and tick the stock again.
                    if (checkedStockCodes != null && checkedStockCodes.contains(stockCode) && !stock.isChecked())
                    {
                        checkedStockCodes.remove(stockCode);
                    }

                    if (onItemCheckChangeListener != null)
                    {
                        // The stock is put on the clicked view's tag so the listener can tell
                        // which row changed.
                        view.setTag(stock);
                        onItemCheckChangeListener.onCheckChanged(view, stock.isChecked());
                    }
                }
            });
        }

        return convertView;
    }

    /**
     * Sets each stock's checked flag, in place, to whether the investment holds its code, and
     * returns the same list. With a null list or no investment the list comes back untouched.
     */
    public final List<Stock> markCheckedStocks(List<Stock> stocks)
    {
        if (stocks != null && investment != null)
        {
            for (int i = 0; i < stocks.size(); i++)
            {
                Stock stock = stocks.get(i);
                String stockCode = stock.getStockCode();
                stock.setChecked(investment.containsStock(stockCode));
            }
        }
        return stocks;
    }

    /**
     * Walks every listed Stock and mirrors its checked flag into the investment; does nothing when
     * no investment is set.
     */
    public final void updateInvestmentFromSelection()
    {
        if (investment != null)
        {
            for (int i = 0; i < getItemCount(); i++)
            {
                Object item = getItem(i);
                if (item != null && item instanceof Stock)
                {
                    Stock s = (Stock) item;
                    if (s.isChecked())
                    {
                        String tag = s.getStockTag();
                        // A negative index means no associate group with this tag exists yet.
                        int associateIndex = investment.containsAssociate(tag);
                        if (associateIndex >= 0)
                        {
                            // Skipping codes the investment already holds keeps a stock from being
                            // added twice to its group.
                            if (!investment.containsStock(s.getStockCode()))
                            {
                                investment.getAssociateStocks().get(associateIndex).getStocks().add(s);
                            }
                        } else
                        {
                            // For example, a checked stock whose tag matches no group creates a
                            // new group named after that tag, using the stock's colour and holding
                            // just that stock.
                            AssociateStocks temp = new AssociateStocks();
                            temp.setName(tag);
                            temp.setColor(s.getColor());
                            temp.getStocks().add(s);
                            investment.getAssociateStocks().add(temp);
                        }
                    } else
                    {
                        // The two returned indices are passed to removeStock. If either is
                        // negative the code is not held, so nothing is removed.
                        int[] stockIndex = investment.findStockByCode(s.getStockCode());
                        if (stockIndex[0] >= 0 && stockIndex[1] >= 0)
                        {
                            investment.removeStock(stockIndex[0], stockIndex[1]);
                        }
                    }
                }
            }
        }
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are positions, so they change whenever the list changes.
        return position;
    }

    public interface OnItemCheckChangeListener
    {
        void onCheckChanged(View view, boolean isChecked);
    }

    /**
     * Holds a row's views so that rebinding skips repeated lookups; ButterKnife.inject fills the
     * fields.
     */
    static class ViewHolder
    {
        TextView stockName;
        TextView stockCode;
        TextView stockState;
        ImageView checkBox;

        public ViewHolder(View view)
        {
            ButterKnife.inject(this, view);
        }
    }

}
