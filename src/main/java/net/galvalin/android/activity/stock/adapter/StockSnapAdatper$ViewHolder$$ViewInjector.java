/*
 * Finds the five views of a stock index row by id and assigns them to a
 * StockSnapAdatper.ViewHolder: the name, price, change and change-ratio texts, plus a plain
 * indicator view. reset nulls all five so the holder no longer keeps the row's views.
 */
package net.galvalin.android.activity.stock.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class StockSnapAdatper$ViewHolder$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, final StockSnapAdatper.ViewHolder target, Object source)
    {
        target.indexName = (TextView) finder.findRequiredView(source, R.id.tv_indexname, "field 'tv_indexname'");
        target.indexPrice = (TextView) finder.findRequiredView(source, R.id.tv_indexprice, "field 'tv_indexprice'");
        target.indexPxchg = (TextView) finder.findRequiredView(source, R.id.tv_indexpxchg, "field 'tv_indexpxchg'");
        target.indexPxchgRatio = (TextView) finder.findRequiredView(source, R.id.tv_indexpxchgratio, "field 'tv_indexpxchgratio'");
        // Kept as a plain View because only its background colour is ever set.
        target.indicatorView = finder.findRequiredView(source, R.id.view, "field 'view'");
    }

    public static void reset(StockSnapAdatper.ViewHolder target)
    {
        target.indexName = null;
        target.indexPrice = null;
        target.indexPxchg = null;
        target.indexPxchgRatio = null;
        target.indicatorView = null;
    }
}
