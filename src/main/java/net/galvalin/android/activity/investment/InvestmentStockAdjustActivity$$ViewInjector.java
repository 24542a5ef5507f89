/*
 * Binds the six views that InvestmentStockAdjustActivity declares with @InjectView. inject looks
 * up each id in the given source through the ButterKnife finder and casts the view into the
 * matching field. reset sets the same fields back to null.
 */
package net.galvalin.android.activity.investment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class InvestmentStockAdjustActivity$$ViewInjector {
    /**
     * findRequiredView throws, quoting the field name, when an id is absent, so the searched
     * layout must contain all six ids; source is whatever the finder searches, such as the
     * activity itself.
     */
    public static void inject(final ButterKnife.Finder finder, final net.galvalin.android.activity.investment.InvestmentStockAdjustActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_tip, "field 'mTextView'");
        target.mTextView = (TextView) view;
        view = finder.findRequiredView(source, R.id.pb_available_progress, "field 'availableProgress'");
        target.availableProgress = (ProgressBar) view;
        view = finder.findRequiredView(source, R.id.tv_available_percent, "field 'availablePercent'");
        target.availablePercent = (TextView) view;
        view = finder.findRequiredView(source, R.id.explain, "field 'explain'");
        target.explain = (EditText) view;
        view = finder.findRequiredView(source, R.id.button_add, "field 'mButtonAdd'");
        target.mButtonAdd = (Button) view;
        view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
        target.mListView = (ListView) view;
    }

    /**
     * Clears every reference that inject set, so the target no longer holds these views.
     */
    public static void reset(net.galvalin.android.activity.investment.InvestmentStockAdjustActivity target) {
        target.mTextView = null;
        target.availableProgress = null;
        target.availablePercent = null;
        target.explain = null;
        target.mButtonAdd = null;
        target.mListView = null;
    }
}
