/*
 * Binds the three views of InvestmentListAdapter.ConditionViewHolder by resource id, casting
 * tv_filter and tv_catalog to TextView and keeping R.id.view as a plain View.
 */
package net.galvalin.android.activity.investment.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class InvestmentListAdapter$ConditionViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final InvestmentListAdapter.ConditionViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_filter, "field 'filter'");
        target.filter = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_catalog, "field 'catalog'");
        target.catalog = (TextView) view;
        view = finder.findRequiredView(source, R.id.view, "field 'view'");
        target.view = view;
    }

    /**
     * Nulls the same three fields that inject assigns, releasing the holder's references to the
     * row.
     */
    public static void reset(InvestmentListAdapter.ConditionViewHolder target) {
        target.filter = null;
        target.catalog = null;
        target.view = null;
    }
}
