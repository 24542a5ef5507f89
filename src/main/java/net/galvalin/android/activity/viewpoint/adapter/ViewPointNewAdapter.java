/*
 * Fills a newest-viewpoint row from an ArticleItem in the shared ViewPointAdapter layout: theme
 * picture, title, author name and round avatar, with the creation time moved into the label.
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
 * 最新观点Adapter
 */
public class ViewPointNewAdapter extends ViewPointAdapter {
	@Override
	protected final View bindView(int position, View view, ViewGroup parent, ViewHolder holder) {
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
			// Time, badge and marker are hidden on every bind, because this list never shows them
			// and a recycled row may come with them still set.
			holder.time.setVisibility(View.GONE);
			holder.flag.setVisibility(View.GONE);
			holder.good.setVisibility(View.INVISIBLE);

			holder.label.setVisibility(View.VISIBLE);
			// The label carries the formatted creation time in place of a price or comment count.
			holder.label.setText(StringUtil.formatTime(item.getCtime()));
			holder.label.setBackgroundResource(R.drawable.ic_viewpoint_blue_label);

			Picasso.with(parent.getContext()).load(item.getAuthorPic()).transform(MaiboApp.getInstance().getCircleTransform()).into(holder.face);
		}
		return view;
	}
}
