/*
 * Binds one investment row and fills it from an Investment model. initInvestment sets the name and
 * image, and the change value through ViewUtil. It then builds styled text for the follower count
 * and the creator line. The subtitle is built from associated catalogs.
 */
package net.galvalin.android.activity.investment.viewholder;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import net.galvalin.android.entity.AssociateCatalog;
import net.galvalin.android.entity.Investment;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.ViewUtil;

public class InvestmentViewHolder {
	@InjectView(R.id.iv_investment_image)
	public ImageView ivIImage;
	@InjectView(R.id.tv_increment_followcount)
	public TextView followCount;
	@InjectView(R.id.tv_investment_pxchg)
	public TextView tvYeild;
	@InjectView(R.id.tv_investment_sub_title)
	public TextView tvSubTitle;
	@InjectView(R.id.tv_investment_name)
	public TextView tvIName;
	@InjectView(R.id.tv_increment_creator)
	public TextView creator;

	public InvestmentViewHolder(View view) {
		ButterKnife.inject(this, view);
	}

	/**
	 * isShowCreater is inverted before it reaches setVisible, so passing true gives the creator
	 * view false.
	 */
	public void initInvestment(Investment model, boolean isShowCreater) {
		tvIName.setText(model.getName());
		ViewUtil.initInvestmentImg(model.getPortfolioCode(), ivIImage);
		ViewUtil.initInvestmentProfit(tvYeild, model.getPxchg());
		ViewUtil.setVisible(creator, !isShowCreater);
		int color = PackageUtil.getColor(R.color.gray_333333);
		String countText = String.valueOf(model.getFollowedCount());
		String suffixText = followCount.getContext().getString(
				R.string.investment_follow_suffix);
		SpannableString countSpan = new SpannableString(countText
				+ suffixText);
		// For count 12, the text is "12" plus the suffix: characters 0 to 2 are scaled by 1.3 and
		// drawn black, and the suffix is drawn gray.
		countSpan.setSpan(new RelativeSizeSpan(1.3f), 0, countText.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		countSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
				countText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		countSpan.setSpan(new ForegroundColorSpan(color), countText.length(),
				countSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		followCount.setText(countSpan);
		// The creator line is the prefix in gray followed by the user name in blue; a null name
		// becomes the text "null" through String.valueOf.
		countText = String.valueOf(model.getUname());
		suffixText = creator.getContext().getString(
				R.string.investment_creator_prefix);
		SpannableString creatorSpan = new SpannableString(suffixText + countText);
		creatorSpan.setSpan(new ForegroundColorSpan(color), 0,
				suffixText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		creatorSpan.setSpan(new ForegroundColorSpan(PackageUtil.getColor(R.color.blue_18B4ED)),
				suffixText.length(), creatorSpan.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		creator.setText(creatorSpan);

		StringBuffer sb = new StringBuffer();
		String middle = tvSubTitle.getContext().getString(
				R.string.investment_tags);
		String key = "";
		String value = "";
		List<AssociateCatalog> targets = model.getAssociateCatalogs();
		// Catalog id 3 supplies the left tag and id 4 the right one, and a later match overwrites
		// an earlier one.
		for (int i = 0; targets != null && i < targets.size(); i++) {
			AssociateCatalog catalog = targets.get(i);
			if (catalog.getCatalogId() == 3) {
				key = catalog.getName();
			} else if (catalog.getCatalogId() == 4) {
				value = catalog.getName();
			}
		}

		// Only when both tags are non-empty is the subtitle set; otherwise tvSubTitle keeps
		// whatever text it already had.
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
			sb.append(key).append(" ").append(middle).append(" ").append(value);
			SpannableString span = new SpannableString(sb.toString());
			// Only the right tag is enlarged. For "A x BC", the span covers positions 4 to 6.
			span.setSpan(new RelativeSizeSpan(1.3f),
					sb.toString().length() - value.length(),
					sb.toString().length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvSubTitle.setText(span);
		}
	}
}
