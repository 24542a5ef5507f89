/*
 * Lists traders under one sticky header whose link opens the open-account page. Each row shows the
 * trader's name and avatar. It also shows a separator that is visible only when the Trader reports
 * itself as the default.
 */
package net.galvalin.android.activity.trade.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import net.galvalin.android.adapter.BaseStickyListHeaderAdapter;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.entity.Trader;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.ViewUtil;

public class TraderListAdapter extends BaseStickyListHeaderAdapter {

	public TraderListAdapter(Activity context) {
		super(context);
	}

	/**
	 * 重写父类方法
	 */
	@Override
	public final View getHeaderView(final int position, View convertView, final ViewGroup parent) {
		// A new header is inflated on every call and convertView is ignored, so the click listener
		// is attached fresh each time. The listener starts the OPENACCOUNT page from the host
		// activity.
		convertView = getLayoutInflater(activity).inflate(R.layout.v2_list_sticky_header_openaccount, null);
		convertView.findViewById(R.id.tv_open_account).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewUtil.startSimpleBack(activity, SimpleBackPage.OPENACCOUNT);
			}
		});
		return convertView;
	}

	@Override
	protected final View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only views tagged with this adapter's ViewHolder are reused. Anything else is inflated
		// anew so the cast below cannot fail.
		if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_trader, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Object obj = getItem(position);
		if (null == obj) {
			return convertView;
		}

		if (obj instanceof Trader) {
			Trader trader = (Trader) obj;
			holder.nameView.setText(trader.getName());
			if (!TextUtils.isEmpty(trader.getImgUrl())) {
				Picasso.with(activity).load(trader.getImgUrl()).placeholder(R.color.gray_F0F0F0).into(holder.iconView);
			} else {
				// Cancels any in-flight load for this recycled view so it cannot replace the gray
				// fill set below.
				Picasso.with(activity).cancelRequest(holder.iconView);
				holder.iconView.setImageResource(R.color.gray_F0F0F0);
			}
			// INVISIBLE rather than GONE keeps row heights equal whether or not the trader is the
			// default.
			if (trader.isDefault()) {
				holder.separator.setVisibility(View.VISIBLE);
			} else {
				holder.separator.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	/**
	 * ListView中的每一个Item的视图使用ViewHolder来持有
	 */
	static class ViewHolder {
        View separator;
        ImageView iconView;
        TextView nameView;

        public ViewHolder(View convertView) {
            ButterKnife.inject(this, convertView);
        }
    }

	@Override
	public final long getHeaderId(final int position) {
		// Returning 0 for every position gives the whole list one shared header.
		return 0;
	}

}
