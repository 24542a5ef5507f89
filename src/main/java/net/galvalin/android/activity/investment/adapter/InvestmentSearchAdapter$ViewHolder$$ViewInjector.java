/*
 * Binds InvestmentSearchAdapter.ViewHolder to the platform ids icon, text1 and text2, so the row
 * layout must use these android.R ids. reset nulls the same three fields.
 */
package net.galvalin.android.activity.investment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class InvestmentSearchAdapter$ViewHolder$$ViewInjector {
    /**
     * A lookup throws an exception naming the field when its id is absent from the source, and the
     * fields after it stay unset.
     */
    public static void inject(ButterKnife.Finder finder, final InvestmentSearchAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, android.R.id.icon, "field 'checkBox'");
        target.checkBox = (ImageView) view;
        view = finder.findRequiredView(source, android.R.id.text1, "field 'stockName'");
        target.stockName = (TextView) view;
        view = finder.findRequiredView(source, android.R.id.text2, "field 'stockCode'");
        target.stockCode = (TextView) view;
    }

    public static void reset(InvestmentSearchAdapter.ViewHolder target) {
        target.checkBox = null;
        target.stockName = null;
        target.stockCode = null;
    }
}
