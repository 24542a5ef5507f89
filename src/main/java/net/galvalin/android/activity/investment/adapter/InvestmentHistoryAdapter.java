/*
 * Renders one list row per past Investment. getItemView reuses a row that already carries a
 * ViewHolder, or inflates a new one. It then fills the row with the name and code, the actual and
 * expected yields with the percent part enlarged and white, an achieved or failed label,
 * background and icon, and a MM-dd date range. getItem and getLayoutInflater are inherited from
 * ListBaseAdapter. An item that is null or not an Investment leaves the row as inflated or as last
 * filled.
 */
package net.galvalin.android.activity.investment.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.Investment;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DateUtil;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.StringUtil;

public class InvestmentHistoryAdapter extends ListBaseAdapter {

    @Override
    protected View getItemView(int position, View view, ViewGroup container) {
        ViewHolder holder;
        // A recycled view is reused only when its tag is this adapter's ViewHolder, so views from
        // other layouts are never cast. Otherwise a fresh row is inflated with a null root, so its
        // root layout params are not taken from the container.
        if (view == null
                || (view.getTag() == null || !(view.getTag() instanceof ViewHolder))) {
            view = getLayoutInflater(container.getContext()).inflate(
                    R.layout.list_item_investment_history, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        Object obj = getItem(position);

        // Because of this guard, a recycled row given a non-Investment item keeps showing the
        // previous item's text.
        if (null != obj && (obj instanceof Investment)) {
            Investment model = (Investment) obj;

            holder.tvName.setText(
                    model.getName() + "(" + model.getfPortfolioCode() + ")"
            );

            // The spans below cover the last totalYield.length() characters, so the format string
            // must put the percent at its very end. For example, a 20-character text ending in a
            // 6-character percent gets spans over indices 14 to 20.
            String totalYield = StringUtil.formatPercent(model.getPxchg());
            String totalYieldFormat = container.getContext().getString(R.string.investment_actual_yield_format, model.getExpectHoldDays(), totalYield);
            SpannableString spanText = new SpannableString(
                    totalYieldFormat
            );
            // 1.3f draws the percent 30% larger than the rest of the text.
            spanText.setSpan(new RelativeSizeSpan(1.3f),
                    totalYieldFormat.length() - totalYield.length(),
                    totalYieldFormat.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText.setSpan(new ForegroundColorSpan(PackageUtil.getColor(R.color.white)), totalYieldFormat.length() - totalYield.length(),
                    totalYieldFormat.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvTotalYield.setText(spanText);

            String expectYield = StringUtil.formatPercent(model.getExpectYield());
            String expectYieldFormat = container.getContext().getString(R.string.investment_expect_yield_format, model.getExpectHoldDays(), expectYield);
            SpannableString spanText1 = new SpannableString(
                    expectYieldFormat
            );
            // The expected yield uses the same end-of-text span scheme with a 1.2f enlargement.
            // Both format strings receive getExpectHoldDays as their first argument.
            spanText1.setSpan(new RelativeSizeSpan(1.2f),
                    expectYieldFormat.length() - expectYield.length(),
                    expectYieldFormat.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanText1.setSpan(new ForegroundColorSpan(PackageUtil.getColor(R.color.white)), expectYieldFormat.length() - expectYield.length(),
                    expectYieldFormat.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvExpectYield.setText(
                    spanText1
            );
            // Only an achieve value of exactly 1 counts as reached. Any other value, including 0,
            // selects the failed label here and the failed background and icon on the next lines.
            holder.tvLable.setText(model.getAchieve() == 1 ? R.string.investment_target_achive : R.string.investment_target_failed);
            holder.layout.setBackgroundResource(model.getAchieve() == 1 ? R.drawable.bg_investment_history_achive : R.drawable.bg_investment_history_failed);

            holder.icon.setImageResource(model.getAchieve() == 1 ? R.drawable.ic_investment_history_achive : R.drawable.ic_investment_history_failed);
            // Both dates show month and day only, so a range across a year end reads like
            // 12-20~01-05, with no year.
            String formatStartDate = DateUtil.getFormatDate(model.getStartDate(),
                    "MM-dd");
            String formatEndDate = DateUtil.getFormatDate(model.getEndDate(),
                    "MM-dd");
            holder.tvDateLock.setText(formatStartDate + "~" + formatEndDate);
        }
        return view;
    }

    /**
     * Caches the row's views so a reused row needs no lookups. The constructor binds every
     * annotated field through ButterKnife.inject, so each of these ids must exist in the row
     * layout.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_date_lock)
        TextView tvDateLock;
        @InjectView(R.id.iv_date_lock)
        ImageView ivDateLock;
        @InjectView(R.id.tv_expect_yield)
        TextView tvExpectYield;
        @InjectView(R.id.tv_total_yield)
        TextView tvTotalYield;
        @InjectView(R.id.tv_name)
        TextView tvName;
        @InjectView(R.id.iv_img)
        ImageView icon;
        @InjectView(R.id.layout_history)
        View layout;
        @InjectView(R.id.tv_label)
        TextView tvLable;
        @InjectView(R.id.view)
        View line;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }
}
