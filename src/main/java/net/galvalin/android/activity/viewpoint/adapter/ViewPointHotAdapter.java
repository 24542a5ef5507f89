/*
 * Fills a hot-viewpoint row from an ArticleItem in the shared ViewPointAdapter layout: theme
 * picture, title, author, formatted time, a comment-count label, the new badge, the rising-fast
 * marker and the round avatar. Each view's visibility is set on every bind, since a recycled row
 * keeps whatever the last item left.
 */
package net.galvalin.android.activity.viewpoint.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.squareup.picasso.Picasso;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.entity.ArticleItem;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;

/**
 * 热门观点Adapter
 */
public class ViewPointHotAdapter extends ViewPointAdapter {

	@Override
	protected final View bindView(int position, View view, ViewGroup parent,
			ViewHolder holder) {
		final Object obj = getItem(position);
		if(obj != null && obj instanceof ArticleItem){
			final ArticleItem item = (ArticleItem)obj;
			if (URLUtil.isNetworkUrl(item.getThemePic())) {
				holder.image.setVisibility(View.VISIBLE);
				Picasso.with(parent.getContext()).load(item.getThemePic()).into(holder.image);
			} else {
				holder.image.setVisibility(View.GONE);
			}

			holder.title.setText(item.getTitle());
			holder.name.setText(item.getAuthorName());

			holder.time.setVisibility(View.VISIBLE);
			holder.time.setText(StringUtil.formatTime(item.getCtime()));

			// The label shows only when the comment count is above zero; a count of 0 hides it
			// entirely with GONE.
			if (item.getComment() > 0) {
				holder.label.setVisibility(View.VISIBLE);
				holder.label.setBackgroundResource(R.drawable.ic_viewpoint_blue_label);
				holder.label.setText(parent.getContext().getString(R.string.viewpoint_comment_format, StringUtil.formatNumberComma(item.getComment())));
			} else {
				holder.label.setVisibility(View.GONE);
			}

			// Any nonzero flag shows the new badge.
			if (item.getFlag() == 0) {
				holder.flag.setVisibility(View.GONE);
			} else {
				holder.flag.setVisibility(View.VISIBLE);
				holder.flag.setImageResource(R.drawable.ic_viewpoint_new);
			}

			// A nonzero rise value shows the rising-fast text and icon; zero makes the marker
			// INVISIBLE so its space stays.
			if (item.getRise() == 0) {
				holder.good.setVisibility(View.INVISIBLE);
			} else {
				holder.good.setVisibility(View.VISIBLE);
				holder.good.setText(R.string.viewpoint_rise_fast);
				holder.good.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rise_fast, 0, 0, 0);
			}

			Picasso.with(parent.getContext()).load(item.getAuthorPic()).transform(MaiboApp.getInstance().getCircleTransform()).into(holder.face);
		}
		return view;
	}
}
