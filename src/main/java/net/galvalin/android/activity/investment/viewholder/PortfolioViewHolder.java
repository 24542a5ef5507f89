/*
 * Fills one portfolio row from a PortfolioItem. bindPortfolioItem picks which yield figure to show
 * from the item's yield type, colours the yield block by portfolio id and formats the follower
 * count. It also shows up to two industry tags and loads the avatar, name, time and VIP mark. The
 * views come from the constructor's ButterKnife.inject, so a holder must be constructed before it
 * is bound. Tapping the yield block writes the new yield type back into the item, so a later
 * rebind of the same item shows the last choice.
 */
package net.galvalin.android.activity.investment.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import net.galvalin.android.entity.PortfolioItem;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.ViewUtil;

public class PortfolioViewHolder {
	
	/**
	 * These fields are public so the injector can assign them; each must exist in the row layout.
	 */
	public FrameLayout layoutProfitTotal;
	public TextView tvProfitTotal;
	public TextView tvProfitType;
	public TextView tvPortfolioName;
	public TextView tvPortfolioFollowcount;
	public TextView tvPortfolioTag1;
	public TextView tvPortfolioTag2;
	public ImageView ivUserface;
	public TextView tvUsername;
	public TextView tvTime;
	public TextView tvVip;
	
	public PortfolioViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
	
	public final void bindPortfolioItem(final PortfolioItem item) {
		// Yield type 1 shows the monthly return, 2 the weekly and 3 the daily; any other value,
		// such as 0, falls back to the total return.
		if (item.getYieldType() == 1) {
			tvProfitType.setText(R.string.investment_month_profit);
			ViewUtil.setRelativeSizeText(tvProfitTotal, item.getReturnMonth());
		} else if (item.getYieldType() == 2) {
			tvProfitType.setText(R.string.investment_week_profit);
			ViewUtil.setRelativeSizeText(tvProfitTotal, item.getReturnWeek());
		} else if (item.getYieldType() == 3) {
			tvProfitType.setText(R.string.investment_day_profit);
			ViewUtil.setRelativeSizeText(tvProfitTotal, item.getReturnDaily());
		} else {
			tvProfitType.setText(R.string.investment_profit_total);
			ViewUtil.setRelativeSizeText(tvProfitTotal, item.getReturnTotal());
		}
		layoutProfitTotal.setBackgroundColor(PackageUtil.getColorByIndex(item.getPortfolioId()));
		// Each click cycles the shown yield: month -> week -> day -> total -> month
		layoutProfitTotal.setOnClickListener(new View.OnClickListener() {
			// This listener replaces the one from any earlier bind of this holder and captures the
			// current item. Each tap moves the type one step and redraws both texts; for example,
			// type 3 becomes 0 and the total return is shown.
			@Override
			public void onClick(View v) {
				if (item.getYieldType() == 1) {
					item.setYieldType(2);
					tvProfitType.setText(R.string.investment_week_profit);
					ViewUtil.setRelativeSizeText(tvProfitTotal, item.getReturnWeek());
				} else if (item.getYieldType() == 2) {
					item.setYieldType(3);
					tvProfitType.setText(R.string.investment_day_profit);
					ViewUtil.setRelativeSizeText(tvProfitTotal, item.getReturnDaily());
				} else if (item.getYieldType() == 3) {
					item.setYieldType(0);
					tvProfitType.setText(R.string.investment_profit_total);
					ViewUtil.setRelativeSizeText(tvProfitTotal, item.getReturnTotal());
				} else {
					item.setYieldType(1);
					tvProfitType.setText(R.string.investment_month_profit);
					ViewUtil.setRelativeSizeText(tvProfitTotal, item.getReturnMonth());
				}
			}
		});
		tvPortfolioName.setText(item.getPortfolioName());
		// The follower line is the formatted popularity, a single space, then a suffix string read
		// through the view's context.
		String suffix = tvPortfolioFollowcount.getContext().getString(R.string.investment_follow_suffix);
		(tvPortfolioFollowcount).setText(
				new StringBuilder()
					.append(StringUtil.formatNumberComma(item.getTotalPopularity()))
					.append(" ").append(suffix).toString());
		List<String> industryNames = item.getIndustries();
		// A null list and an empty list both hide both tags. INVISIBLE rather than GONE keeps
		// their space in the layout. Every branch sets both visibilities, so a reused holder never
		// shows a stale tag.
		if (industryNames != null && industryNames.size() != 0) {
            if (industryNames.size() == 1) {
                tvPortfolioTag1.setVisibility(View.VISIBLE);
                tvPortfolioTag2.setVisibility(View.INVISIBLE);
                CharSequence nameTxt1 = new StringBuilder().append("#").append(industryNames.get(0)).toString();
                tvPortfolioTag1.setText(nameTxt1);
            } else {
                // Only the first two industries appear: ["A","B","C"] renders "#A" and "#B" and
                // drops "C".
                tvPortfolioTag1.setVisibility(View.VISIBLE);
                tvPortfolioTag2.setVisibility(View.VISIBLE);
                CharSequence nameTxt1 = new StringBuilder("#").append(industryNames.get(0)).toString();
                tvPortfolioTag1.setText(nameTxt1);
                CharSequence nameTxt2 = new StringBuilder("#").append(industryNames.get(1)).toString();
                tvPortfolioTag2.setText(nameTxt2);
            }
        } else {
        	tvPortfolioTag1.setVisibility(View.INVISIBLE);
            tvPortfolioTag2.setVisibility(View.INVISIBLE);
        }
		// The avatar is requested by the user id turned into a string.
		ViewUtil.loadRoundAvatar(ivUserface.getContext(), String.valueOf(item.getUid()), ivUserface);
		tvUsername.setText(item.getUname());
		tvTime.setText(StringUtil.formatTime(item.getCreatedDate()));
		// Only vip == 1 shows the mark; any other value removes it from the layout with GONE.
		tvVip.setVisibility(item.getVip() == 1 ? View.VISIBLE : View.GONE);
	}
}
