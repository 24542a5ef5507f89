/*
 * Grid adapter over a weibo's media list, in which each cell is an ImageView showing that media's
 * middle-size thumbnail.
 */
package net.galvalin.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import net.galvalin.android.entity.LongWeiboMedia;
import net.galvalin.android.util.DensityUtils;
import net.galvalin.android.util.WeiboUtil;

/** The thumbnails of a weibo with several pictures, in its grid. */
public class WeiboImageAdatper extends BaseAdapter {

	private final List<LongWeiboMedia> medias;

	public WeiboImageAdatper(List<LongWeiboMedia> medias) {
		this.medias = medias;
	}

	@Override
	public int getCount() {
		return medias.size();
	}

	@Override
	public Object getItem(int position) {
		return medias.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reused cells come back as the ImageView built here. New ones get full width and a fixed
		// 90dp height converted to pixels, for example 270px at density 3.
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(parent.getContext());
			image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					DensityUtils.dip2px(parent.getContext(), 90)));
		}
		// The image is loaded again on every bind, reused cells included.
		WeiboUtil.loadImage(image, medias.get(position).getThumbmiddleurl());
		return image;
	}
}
