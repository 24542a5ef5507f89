/*
 * Binds the four row views of a stock-add list item into a StockAddAdapter.ViewHolder, and reset
 * clears them again. inject looks up each view by id in source through ButterKnife's finder, and
 * reset nulls every field so the holder stops referencing the row.
 */
package net.galvalin.android.activity.stock.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class StockAddAdapter$ViewHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final StockAddAdapter.ViewHolder target, Object source)
    {
        // The quoted text names the field in the error ButterKnife raises when the required view
        // is missing.
        target.stockName = (TextView) finder.findRequiredView(source, android.R.id.text1, "field 'stockName'");
        target.stockCode = (TextView) finder.findRequiredView(source, android.R.id.text2, "field 'stockCode'");
        target.stockState = (TextView) finder.findRequiredView(source, R.id.tv_stockstate, "field 'stockState'");
        target.checkBox = (ImageView) finder.findRequiredView(source, android.R.id.icon, "field 'checkBox'");
    }

    public static void reset(StockAddAdapter.ViewHolder target)
    {
        target.stockName = null;
        target.stockCode = null;
        target.stockState = null;
        target.checkBox = null;
    }
}
