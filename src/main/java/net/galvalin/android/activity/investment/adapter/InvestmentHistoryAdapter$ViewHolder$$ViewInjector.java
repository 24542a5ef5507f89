/*
 * Binds and unbinds the nine view fields of InvestmentHistoryAdapter.ViewHolder. inject looks up
 * each view by resource id in the given source and casts it to the field's type. reset nulls the
 * same fields so the holder no longer refers to the row's views.
 */
package net.galvalin.android.activity.investment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class InvestmentHistoryAdapter$ViewHolder$$ViewInjector {
    /**
     * findRequiredView gets a description naming the target field, which ButterKnife uses in the
     * exception it throws when the id is absent from the source. That exception stops injection at
     * that point, so later fields stay unset. A cast fails with ClassCastException if the layout
     * has a different widget type under an id.
     */
    public static void inject(ButterKnife.Finder finder, final InvestmentHistoryAdapter.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_expect_yield, "field 'tvExpectYield'");
        target.tvExpectYield = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_date_lock, "field 'tvDateLock'");
        target.tvDateLock = (TextView) view;
        view = finder.findRequiredView(source, R.id.layout_history, "field 'layout'");
        target.layout = view;
        view = finder.findRequiredView(source, R.id.iv_date_lock, "field 'ivDateLock'");
        target.ivDateLock = (ImageView) view;
        view = finder.findRequiredView(source, R.id.iv_img, "field 'icon'");
        target.icon = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_total_yield, "field 'tvTotalYield'");
        target.tvTotalYield = (TextView) view;
        view = finder.findRequiredView(source, R.id.view, "field 'line'");
        target.line = view;
        view = finder.findRequiredView(source, R.id.tv_label, "field 'tvLable'");
        target.tvLable = (TextView) view;
    }

    /**
     * Clears the same nine fields that inject assigns. A field added to one method needs a
     * matching line in the other.
     */
    public static void reset(InvestmentHistoryAdapter.ViewHolder target) {
        target.tvName = null;
        target.tvExpectYield = null;
        target.tvDateLock = null;
        target.layout = null;
        target.ivDateLock = null;
        target.icon = null;
        target.tvTotalYield = null;
        target.line = null;
        target.tvLable = null;
    }
}
