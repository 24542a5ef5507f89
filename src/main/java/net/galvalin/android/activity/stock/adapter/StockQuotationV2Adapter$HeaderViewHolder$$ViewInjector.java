/*
 * Looks up a group header row's section title text and expand arrow by id and stores them in a
 * StockQuotationV2Adapter.HeaderViewHolder. reset sets both fields back to null.
 */
package net.galvalin.android.activity.stock.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class StockQuotationV2Adapter$HeaderViewHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final StockQuotationV2Adapter.HeaderViewHolder target, Object source)
    {
        target.sectionText = (TextView) finder.findRequiredView(source, R.id.tv_section, "field 'text'");
        target.expandIcon = (ImageView) finder.findRequiredView(source, R.id.iv_section, "field 'expand'");
    }

    public static void reset(StockQuotationV2Adapter.HeaderViewHolder target)
    {
        target.sectionText = null;
        target.expandIcon = null;
    }
}
