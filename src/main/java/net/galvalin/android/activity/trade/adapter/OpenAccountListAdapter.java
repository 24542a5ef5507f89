/*
 * Renders each Trader in the open-account list as a row with optional feature labels, a name and
 * an avatar. getItemView reuses rows through a tagged ViewHolder and resets the labels before
 * binding anything. Picasso loads the avatars using the Context passed to the constructor.
 */
package net.galvalin.android.activity.trade.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.Trader;
import net.galvalin.android.phone.R;
import net.galvalin.android.view.viewgroup.LabelView;

public class OpenAccountListAdapter extends ListBaseAdapter {

    /**
     * Used for the Picasso calls; rows themselves are inflated from the parent's context.
     */
    private Context context;

    public OpenAccountListAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected final View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_openaccount,
                    null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Labels are cleared before the null check, so a recycled row never keeps the tags of the
        // trader it showed last, even when the new item is null.
        holder.labelView.clearLabels();
        Object obj = getItem(position);
        if (null == obj) {
            return convertView;
        }
        if (obj instanceof Trader) {
            Trader trader = (Trader) obj;
            //（1）券商特点显示：有tag则显示，无则不显示
            String[] tags = trader.getTags();
            // A null or empty tags array hides the label view with GONE, so the row gives up that
            // space entirely.
            if (tags != null && tags.length > 0) {
                holder.labelView.setVisibility(View.VISIBLE);
                holder.labelView.setLabels(tags);
            } else {
                holder.labelView.setVisibility(View.GONE);
            }

            //（2）券商名字
            holder.nameView.setText(trader.getName());
            //（3）Trader头像
            if (!TextUtils.isEmpty(trader.getImgUrl())) {
	            Picasso.with(context).load(trader.getImgUrl()).placeholder(R.color.gray_F0F0F0).into(holder.iconView);
            } else {
                // Cancelling first stops an earlier load for this recycled ImageView from
                // replacing the gray fill set on the next line.
                Picasso.with(context).cancelRequest(holder.iconView);
                holder.iconView.setImageResource(R.color.gray_F0F0F0);
            }

            //让控件失去焦点：不可以在item中设置button获取焦点
            holder.labelView.setFocusable(false);
            // A clickable or focusable child would take the touch, and the list's onItemClick for
            // this row would then not fire.
            holder.labelView.setClickable(false);
            holder.labelView.setFocusableInTouchMode(false);
        }
        return convertView;
    }

    /**
     * ListView中的每一个Item的视图使用ViewHolder来持有
     */
    static class ViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView openAccountView;

        LabelView labelView;
        RelativeLayout listItemView;

        public ViewHolder(View convertView) {
            ButterKnife.inject(this, convertView);
        }
    }


}
