/*
 * Shows traders in a sticky-header list with one section, where the user picks a single default
 * account. Each row shows a name, an avatar, and a radio icon and separator driven by the Trader's
 * checked flag. setCheckedPosition and selectDefaultAccount write that flag, and getCheckedTrader
 * reads it back. Those three methods cast every entry in items to Trader, so the list must hold
 * only Trader objects.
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

import net.galvalin.android.MaiboApp;
import net.galvalin.android.adapter.BaseStickyListHeaderAdapter;
import net.galvalin.android.entity.Trader;
import net.galvalin.android.phone.R;

public class DefaultAccountListAdapter extends BaseStickyListHeaderAdapter {

    public DefaultAccountListAdapter(Activity context) {
        super(context);
    }

    /**
     * 重写父类方法
     */
    @Override
    public final View getHeaderView(int position, View convertView, ViewGroup parent) {
        // A fresh header is inflated on every call and the passed convertView is ignored. It
        // reuses the open-account header layout, sets the default-account text and hides the
        // open-account link.
        convertView = getLayoutInflater(activity).inflate(R.layout.v2_list_sticky_header_openaccount, null);
        TextView tvNoAccount = (TextView) convertView.findViewById(R.id.tv_no_account);
        TextView tvOpenAccount = (TextView) convertView.findViewById(R.id.tv_open_account);
        tvNoAccount.setText(R.string.trading_trader_default_account);
        tvOpenAccount.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    protected final View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view is reused only when its tag is this adapter's ViewHolder. Untagged views
        // and views of other row types are inflated anew, so the cast in the else branch cannot
        // fail.
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_defaultaccount, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Object obj = getItem(position);
        // A null item returns the row unbound, so a recycled view keeps whatever it showed last.
        if (null == obj) {
            return convertView;
        }

        if (obj instanceof Trader) {
            Trader trader = (Trader) obj;
            holder.nameText.setText(trader.getName());
            if (!TextUtils.isEmpty(trader.getImgUrl())) {
                Picasso.with(activity).load(trader.getImgUrl()).placeholder(R.color.gray_F0F0F0).into(holder.icon);
            } else {
                // The pending Picasso load for this recycled ImageView is cancelled first, so a
                // late image from the row it showed earlier cannot overwrite the cleared drawable.
                Picasso.with(activity).cancelRequest(holder.icon);
                holder.icon.setImageDrawable(null);
            }
            // Unchecked rows hide the separator with INVISIBLE rather than GONE, so the row height
            // is the same whether or not the trader is checked.
            if (trader.isChecked()) {
                holder.separator.setVisibility(View.VISIBLE);
                holder.checkedIcon.setImageResource(R.drawable.btn_radio_default_trader_on);
            } else {
                holder.separator.setVisibility(View.INVISIBLE);
                holder.checkedIcon.setImageResource(R.drawable.btn_radio_default_trader_off);
            }
        }
        return convertView;
    }

    /**
     * ListView中的每一个Item的视图使用ViewHolder来持有
     */
    static class ViewHolder {
        ImageView checkedIcon;
        ImageView icon;
        TextView nameText;
        View separator;

        public ViewHolder(View convertView) {
            ButterKnife.inject(this, convertView);
        }
    }

    @Override
    public final long getHeaderId(int position) {
        // Every position returns header id 0, so the whole list shares a single sticky header.
        return 0;
    }

    /**
     * Works as a single-choice toggle. It clears every trader and then sets only the one at
     * position to the given value, so at most one stays checked. For example, position 2 with
     * checked=false leaves none checked. A position at or beyond the item count changes nothing
     * and skips the refresh.
     */
    public final void setCheckedPosition(int position, boolean checked) {
        if (position < getItemCount()) {
            for (int i = 0; i < getItemCount(); ++i) {
                Trader trader = (Trader) items.get(i);
                trader.setChecked(false);
                if (position == i) {
                    trader.setChecked(checked);
                }
            }
            notifyDataSetChanged();
        }
    }

    public final void selectDefaultAccount() {
        // Checks the first trader whose name equals the name stored in MaiboApp, then stops. It
        // does not uncheck other traders and does not notify the list itself.
        for (int i = 0; i < getItemCount(); i++) {
            Trader trader = (Trader) items.get(i);
            //根据MaiboApp中的保存的默认的Trader名称进行check
            String defaultName = MaiboApp.getDefaultTrader();
            if (defaultName.equals(trader.getName())) {
                trader.setChecked(true);
                break;
            }
        }
    }

    /**
     * Returns the first checked trader in list order, or null when none is checked.
     * DefaultAccountListFragment's confirm handler turns that null into an empty saved default.
     */
    public final Trader getCheckedTrader() {
        for (int i = 0; i < getItemCount(); ++i) {
            Trader trader = (Trader) items.get(i);
            if (trader.isChecked()) {
                return trader;
            }
        }
        return null;
    }

}
