/*
 * Feeds a LinearBaseAdapter list with an author's other viewpoints, reusing ViewPointAdapter's row
 * layout and holder. Each row shows the theme picture, the round author face, the title, name,
 * time and read count, hides the flag and label, and passes row clicks to the listener the host
 * sets.
 */
package net.galvalin.android.activity.viewpoint.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.entity.ArticleDetailData;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.view.linearlistview.LinearBaseAdapter;

/**
 * 作者的更多观点Adapter
 */
public class ViewPointMoreAdapter extends LinearBaseAdapter {
	private List<ArticleDetailData> viewPoints = new ArrayList<ArticleDetailData>();
	private OnItemClickListener itemClickListener;

	public interface OnItemClickListener {
		void onViewPointClick(ArticleDetailData detail);
	}

	public final void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	/**
	 * The list is kept by reference without a notify, and it must not be null because getCount
	 * reads its size.
	 */
	public final void setViewPoints(List<ArticleDetailData> viewPoints) {
		this.viewPoints = viewPoints;
	}

	@Override
	public int getCount() {
		return viewPoints.size();
	}

	@Override
	public Object getItem(int position) {
		return viewPoints.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored, so the image
		// visibility below always starts from the layout's own state.
		convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_viewpoint, parent, false);
		ViewPointAdapter.ViewHolder holder = new ViewPointAdapter.ViewHolder(convertView);
		final ArticleDetailData item = viewPoints.get(position);
		// Only http or https theme pictures are loaded; any other value hides the image.
		if (URLUtil.isNetworkUrl(item.getThemePic())) {
			Picasso.with(parent.getContext()).load(item.getThemePic()).into(holder.image);
		} else {
			holder.image.setVisibility(View.GONE);
		}
		Picasso.with(parent.getContext()).load(item.getAuthorPic()).transform(MaiboApp.getInstance().getCircleTransform()).into(holder.face);
		holder.title.setText(item.getTitle());
		holder.name.setText(item.getAuthorName());
		holder.time.setText(StringUtil.formatTime(item.getCtime()));
		holder.flag.setVisibility(View.GONE);
		holder.label.setVisibility(View.GONE);
		holder.good.setText(parent.getContext().getString(R.string.viewpoint_read_count, String.valueOf(item.getReadCount())));
		// The listener is read at click time, so a listener set after binding still gets clicks;
		// the final item keeps this row's data for the handler.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onViewPointClick(item);
				}
			}
		});
		return convertView;
	}
}
