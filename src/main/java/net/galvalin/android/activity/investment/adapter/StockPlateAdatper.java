/*
 * Shows a list of stock plates, each with a square icon and a name. The icon side is one twelfth
 * of the screen width. The image comes from the plate's URL through Picasso when one is set, and
 * from ViewUtil by plate code when it is not. Rows are reused through a tagged ViewHolder.
 */
package net.galvalin.android.activity.investment.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.entity.StockPlate;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.ViewUtil;

public class StockPlateAdatper extends BaseAdapter {
	private Activity activity;
	private int itemSize;

	private List<StockPlate> plates = new ArrayList<StockPlate>();

	public StockPlateAdatper(Activity activity, List<StockPlate> plates) {
		this.activity = activity;
		this.plates = plates;
		// Computed once here: a 1080 px wide screen gives 1080 / 12 = 90 px icons.
		itemSize =  ViewUtil.getScreenWidth(activity) / 12; 

	}

	@Override
	public int getCount() {
		return plates.size();
	}

	@Override
	public Object getItem(int position) {
		return getPlate(position);
	}

	private StockPlate getPlate(int position) {
		return plates.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index is used as its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.list_item_stock_plate, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		StockPlate plate = getPlate(position);
		if (plate != null) {
			// 统一处理：没有图标路径的生成地址，有则使用图标地址
			holder.plateName.setText(plate.getName());
			// New layout params are set on each bind, so every icon is itemSize by itemSize.
			holder.plateIcon.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
			if (!StringUtil.isEmpty(plate.getPlateUrl())) {
				// The default plate image shows until the URL image has loaded.
				Picasso.with(holder.plateIcon.getContext())
		        .load(plate.getPlateUrl())
		        .placeholder(R.drawable.image_plate_default)
		        .into(holder.plateIcon);
			} else {
				// An empty or null URL falls back to an image looked up from the plate code.
				ViewUtil.loadPlateImage(plate.getPlateCode(), holder.plateIcon);
			}
			
		}

		return convertView;
	}

	static class ViewHolder {
		ImageView plateIcon;
		TextView plateName;

		ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
