/*
 * Builds rows for the viewpoint article lists. getItemView inflates list_item_viewpoint or reuses
 * a recycled row, keeps a ViewHolder in the row's tag, and passes the holder to bindView. Each
 * subclass implements bindView to fill the fields for one item. Because getItemView is final, all
 * subclasses share one layout and one holder.
 */
package net.galvalin.android.activity.viewpoint.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.phone.R;

/**
 * 观点Adapter
 */
public abstract class ViewPointAdapter extends ListBaseAdapter {

	@Override
	protected final View getItemView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A recycled row is reused only if its tag holds a ViewHolder; any other row is inflated
		// again, so the cast in the else branch cannot fail.
		if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_viewpoint, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bindView(position, convertView, parent, holder);
		return convertView;
	}

	/**
	 * 绑定View
	 * 
	 * @param position
	 *            Position
	 * @param view
	 *            View
	 * @param parent
	 *            ViewGroup
	 * @param holder
	 *            ViewHolder
	 * @return View
	 */
	protected abstract View bindView(int position, View view, ViewGroup parent, ViewHolder holder);

	static class ViewHolder {
		ImageView image;
		ImageView face;
		ImageView flag;
		TextView title;
		TextView name;
		TextView time;
		TextView label;
		TextView good;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
