/*
 * Looks up a portfolio row's views once, so an adapter can keep this holder as the row's tag and
 * skip findViewById on every bind. Views are found by id inside the given row; an id missing from
 * the layout leaves that field null.
 */
package net.galvalin.android.activity.stock;

import android.view.View;
import android.widget.TextView;

import net.galvalin.android.phone.R;

/**
 * 精选组合列表的ViewHolder
 */
public class PortfolioViewHolder {

    public TextView nameView;

    public TextView codeView;

    public TextView statusView;

    public TextView priceView;

    public TextView ratioView;

    public View tagView;

    public View vipView;

    public PortfolioViewHolder(View view) {
        nameView = (TextView) view.findViewById(R.id.tv_name);
        codeView = (TextView) view.findViewById(R.id.tv_code);
        statusView = (TextView) view.findViewById(R.id.tv_dynamic);
        priceView = (TextView) view.findViewById(R.id.tv_price);
        ratioView = (TextView) view.findViewById(R.id.tv_pxchg_ratio);
        tagView = view.findViewById(R.id.tv_tag);
        vipView = view.findViewById(R.id.iv_vip);
    }
}
