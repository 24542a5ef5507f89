/*
 * Lists stock index snapshots, one row per StockSnap, showing the name, last price, change and
 * change ratio with a colour bar for direction. setSnaps swaps in the whole list and refreshes,
 * and getView scales the raw numbers down and formats them.
 */
package net.galvalin.android.activity.stock.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.entity.StockSnap;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.PackageUtil;

public class StockSnapAdatper extends BaseAdapter
{
    private final Context context;
    private List<StockSnap> snaps = new ArrayList<StockSnap>();

    public StockSnapAdatper(Context context)
    {
        this.context = context;
    }

    public final void setSnaps(List<StockSnap> snaps)
    {
        // The given list is held as is, so later changes to it show on the next refresh.
        this.snaps = snaps;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return snaps.size();
    }

    @Override
    public Object getItem(int i)
    {
        return snaps.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.stock_index_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // The plain format uses thousands separators and two decimals. The tagged format always
        // prints a sign, so zero shows as +0.00.
        DecimalFormat df = new DecimalFormat("#,###,##0.00");
        DecimalFormat dfTag = new DecimalFormat("+#,###,##0.00;-#,###,##0.00");
        // The first configured colour is used for a rise and the second for anything else.
        int up = PackageUtil.getStockColors()[0];
        int down = PackageUtil.getStockColors()[1];
        double lastPx;
        float pxchg;
        float pxChgRatio;
        StockSnap snap = snaps.get(position);
        // Without a snap or its calc, the row is cleared so a recycled view shows no old data.
        if (snap != null && snap.getCalc() != null)
        {
            pxchg = snap.getCalc().getPxchg();
            pxChgRatio = snap.getCalc().getPxchgratio();
            holder.indexName.setText(snap.getIndexName());
            // The price arrives scaled by 10000. For example, 3245678 becomes round(32456.78) =
            // 32457, which shows as 324.57.
            lastPx = Math.round(Double.valueOf(snap.getLastpx()) / 100);
            holder.indexPrice.setText(df.format(lastPx / 100));
            // The change uses the same scale. For example, 12345 gives round(123.45f) = 123, shown
            // as +1.23; -12345 shows as -1.23.
            double roundedPxchg = Math.round(pxchg / 100) / 100.0;
            holder.indexPxchg.setText(dfTag.format(roundedPxchg));
            // The ratio is scaled by 100. For example, 56 shows as +0.56%.
            holder.indexPxchgRatio.setText(dfTag.format(pxChgRatio / 100) + "%");
            // A change of exactly zero gets the fall colour, since only a positive change counts
            // as a rise.
            holder.indicatorView.setBackgroundColor(pxchg > 0 ? up : down);
        } else
        {
            holder.indexName.setText(snap != null ? snap.getIndexName() : "");
            holder.indexPrice.setText("");
            holder.indexPxchg.setText("");
            holder.indexPxchgRatio.setText("");
            holder.indicatorView.setBackgroundColor(Color.TRANSPARENT);
        }

        return convertView;
    }

    /**
     * Holds a row's views so recycled rows skip the lookups; ButterKnife.inject fills the fields.
     */
    static class ViewHolder
    {
        TextView indexName;
        TextView indexPrice;
        TextView indexPxchg;
        TextView indexPxchgRatio;
        View indicatorView;

        ViewHolder(View view)
        {
            ButterKnife.inject(this, view);
        }
    }
}
