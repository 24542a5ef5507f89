/*
 * Lists search results as Investment rows showing name and code, with the radio image hidden.
 * checked keeps at most one row selected and redraws, getChecked finds it, and
 * addCheckedToProfitLines appends a profit line built from it to the Investment passed to
 * setInvestment. contains reports whether a portfolio code is already among those profit lines.
 */
package net.galvalin.android.activity.investment.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.Investment;
import net.galvalin.android.entity.InvestmentProfit;
import net.galvalin.android.phone.R;

public class InvestmentSearchV2Adapter extends ListBaseAdapter {

    /**
     * Target whose profit lines receive the selection. While it is null, contains returns false
     * and addCheckedToProfitLines does nothing.
     */
    private Investment mInvestment;

    public Investment getInvestment() {
        return mInvestment;
    }

    public void setInvestment(Investment model) {
        mInvestment = model;
    }

    /**
     * Positions past the end are ignored with no redraw, and the position must not be negative.
     * Every item must be an Investment. All checked items are cleared first, so checked(1, true)
     * after row 4 was checked leaves only row 1 checked, and passing false leaves none.
     */
    public void checked(int position, boolean isChecked) {
        if (items.size() > position) {
            for (int i = 0; i < items.size(); i++) {
                Investment model = (Investment) items.get(i);
                if (model.isChecked()) {
                    model.setChecked(false);
                }
            }
            ((Investment) items.get(position)).setChecked(isChecked);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the first checked item in list order, or null when none is checked or the list is
     * empty.
     */
    public Investment getChecked() {
        for (int i = 0; i < items.size(); i++) {
            Investment model = (Investment) items.get(i);
            if (model.isChecked()) {
                return model;
            }
        }
        return null;
    }

    /**
     * An empty or null code never matches. Any other code is compared with equals against each
     * profit line's portfolio code, returning true at the first match.
     */
    public boolean contains(String code) {
        boolean result = false;
        if (mInvestment != null && mInvestment.getProfitLines() != null) {
            List<InvestmentProfit> models = mInvestment.getProfitLines();
            for (int i = 0; i < models.size(); i++) {
                if (TextUtils.isEmpty(code)) {
                    continue;
                }
                if (code.equals(models.get(i).getPortfolioCode())) {
                    return true;
                }
            }
        }
        return result;
    }

    /**
     * Copies only portfolioCode, fPortfolioCode and name into a new InvestmentProfit. It does not
     * call contains, so a repeated call adds the same code again. It expects getProfitLines to be
     * non-null once mInvestment is set.
     */
    public void addCheckedToProfitLines() {
        Investment investment = getChecked();
        if (mInvestment != null && investment != null) {
            InvestmentProfit model = new InvestmentProfit();
            model.setPortfolioCode(investment.getPortfolioCode());
            model.setfPortfolioCode(investment.getfPortfolioCode());
            model.setName(investment.getName());
            mInvestment.getProfitLines().add(model);
        }
    }

    @Override
    protected View getItemView(int position, View view, ViewGroup container) {
        ViewHolder holder;
        // A view is reused only when it carries this ViewHolder. Inflating with attachToRoot false
        // takes layout params from the container without adding the row to it.
        if (view == null
                || (view.getTag() == null || !(view.getTag() instanceof ViewHolder))) {
            view = LayoutInflater.from(container.getContext()).inflate(
                    R.layout.list_item_investment_search, container, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Object obj = getItem(position);

        if (null != obj && (obj instanceof Investment)) {
            Investment model = (Investment) obj;
            holder.stockName.setText(model.getName());
            holder.stockCode.setText("(" + model.getfPortfolioCode() + ")");
            // The radio image is set to GONE on every bind, so the checked state is not visible in
            // the row; it stays in the model, where getChecked reads it.
            holder.checkBox.setVisibility(View.GONE);
            if (model.isChecked()) {
                holder.checkBox.setImageResource(R.drawable.btn_radio_investment_on);
            } else {
                holder.checkBox.setImageResource(R.drawable.btn_radio_investment);
            }
        }
        return view;
    }

    static class ViewHolder {
        @InjectView(android.R.id.icon)
        ImageView checkBox;
        @InjectView(android.R.id.text1)
        TextView stockName;
        @InjectView(android.R.id.text2)
        TextView stockCode;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
