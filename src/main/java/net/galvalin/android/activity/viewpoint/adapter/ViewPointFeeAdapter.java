/*
 * Fills a paid-viewpoint row from an ArticleItem: theme picture, title, author, formatted creation
 * time, a price label, the new badge, the good-comment marker and the round author avatar. Every
 * view's visibility is set on each bind, because rows are recycled between items.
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
 * 付费观点Adapter
 */
public class ViewPointFeeAdapter extends ViewPointAdapter {
	@Override
	protected final View bindView(int position, View view, ViewGroup parent, ViewHolder holder) {
		final Object obj = getItem(position);
		if(obj != null && obj instanceof ArticleItem){
			final ArticleItem item = (ArticleItem)obj;
			// The theme picture shows only for an http or https URL; otherwise the image view is
			// hidden.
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

			holder.label.setVisibility(View.VISIBLE);
			holder.label.setText("￥" + item.getPrice());
			holder.label.setBackgroundResource(R.drawable.ic_viewpoint_blue_label);
			if (item.getFlag() == 0) {
				holder.flag.setVisibility(View.GONE);
			} else {
				holder.flag.setVisibility(View.VISIBLE);
				holder.flag.setImageResource(R.drawable.ic_viewpoint_new);
			}

			// INVISIBLE rather than GONE keeps the marker's space in the row when there is no good
			// comment.
			if (item.getGood() == 0) {
				holder.good.setVisibility(View.INVISIBLE);
			} else {
				holder.good.setVisibility(View.VISIBLE);
				holder.good.setText(R.string.viewpoint_good_comment);
				holder.good.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_good_comment, 0, 0, 0);
			}

			// The avatar is cropped round by the app's shared circle transform.
			Picasso.with(parent.getContext()).load(item.getAuthorPic()).transform(MaiboApp.getInstance().getCircleTransform()).into(holder.face);
		}
		
		return view;
	}
}
