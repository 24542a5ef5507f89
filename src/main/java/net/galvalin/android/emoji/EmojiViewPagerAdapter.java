/*
 * Pages emojis for a ViewPager: each page is a 7-column GridView whose cells come from
 * EmojiGridAdapter, with one extra trailing cell drawn as a delete icon. Taps on a page go to the
 * OnClickEmojiListener given to the constructor, either as the tapped Emoji or as a backspace
 * call. The grid view itself is both the page's view and its key, which is what isViewFromObject
 * compares.
 */
package net.galvalin.android.emoji;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.List;

import net.galvalin.android.util.DensityUtils;

/**
 * 表情分页：每页一个 7 列网格，最后一格是退格键。
 */
public class EmojiViewPagerAdapter extends PagerAdapter {

	public interface OnClickEmojiListener {
		void onEmojiClicked(Emoji emoji);

		void onBackspaceClicked();
	}

	private final Activity activity;
	private final List<List<Emoji>> pages;
	private final OnClickEmojiListener listener;

	public EmojiViewPagerAdapter(Activity activity, List<List<Emoji>> pages, OnClickEmojiListener listener) {
		this.activity = activity;
		this.pages = pages;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final List<Emoji> emojis = pages.get(position);
		GridView grid = new GridView(activity);
		grid.setNumColumns(7);
		grid.setAdapter(new EmojiGridAdapter(emojis));
		// With 20 emojis on a page the grid has 21 cells, so index 20 and only that index calls
		// onBackspaceClicked. With a null listener every tap is ignored.
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
				if (listener == null) {
					return;
				}
				if (index < emojis.size()) {
					listener.onEmojiClicked(emojis.get(index));
				} else {
					listener.onBackspaceClicked();
				}
			}
		});
		container.addView(grid);
		return grid;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	private class EmojiGridAdapter extends BaseAdapter {
		private final List<Emoji> emojis;

		EmojiGridAdapter(List<Emoji> emojis) {
			this.emojis = emojis;
		}

		@Override
		public int getCount() {
			// The extra count is the backspace cell; an empty page still shows that one cell.
			return emojis.size() + 1;
		}

		@Override
		public Object getItem(int position) {
			return position < emojis.size() ? emojis.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled ImageView is reused, but size, padding and image are set again every
			// time, because the view may have shown a different cell.
			ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
			int size = DensityUtils.dip2px(activity, 40);
			view.setLayoutParams(new GridView.LayoutParams(size, size));
			int padding = DensityUtils.dip2px(activity, 6);
			view.setPadding(padding, padding, padding, padding);
			view.setImageResource(position < emojis.size() ? emojis.get(position).getResId()
					: android.R.drawable.ic_input_delete);
			return view;
		}
	}
}
