/*
 * Holds the views of one stock row and fills them from a Stock through the static bind. The
 * constructor injects the views from the row. bind sets the name, code, dynamic text and price,
 * then colors and fills the change-ratio cell from the snapshot sign.
 */
package net.galvalin.android.activity.stock;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.common.MaiboCore;
import net.galvalin.android.entity.Stock;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.ViewUtil;

/**
 * 股票的ViewHolder
 */
public class StockViewHolder {

    public TextView stockNameView;

    public TextView stockCodeView;

    public TextView dynamicView;

    public TextView priceView;

    public TextView pxchgRatioView;

    /**
     * 根据数据设置holder的内容
     */
    public static void bind(Context context, StockViewHolder holder, Stock data) {
        // The dynamic type decides the label text and, below, whether the label shows and whether
        // the suspended text replaces the ratio.
        final int dynamic = data.getDynamicType();
        final String dynamicContent = MaiboCore.getNoticeTypeName(dynamic);
        holder.stockNameView.setText(data.getStockName());
        holder.stockCodeView.setText(data.getFullStockCode());
        holder.dynamicView.setText(dynamicContent);
        holder.priceView.setText(StringUtil.formatPrice(data.getStockSnap().getLastpx()));

        ViewUtil.setVisible(holder.dynamicView, dynamic != 99 ? true : false);
        int color0 = PackageUtil.getStockColors()[0];
        int color1 = PackageUtil.getStockColors()[1];
        int color2 = PackageUtil.getStockColors()[2];
        // Type 8 shows the suspended string on the third color. Otherwise "+" picks color 0, "-"
        // picks color 1, and any other sign picks color 2.
        if (dynamic == 8) {
            holder.pxchgRatioView.setBackgroundColor(color2);
            holder.pxchgRatioView.setText(context.getString(R.string.stock_suspended));
        } else {
            String sign = data.getStockSnap().getSign();
            String pxRatio = data.getStockSnap().getPxchgRatio();
            holder.pxchgRatioView.setBackgroundColor(
                    "+".equals(sign) ? color0 : ("-".equals(sign) ? color1 : color2));
            // An empty or null sign becomes a space, e.g. ratio "1.2%" shows as " 1.2%", while
            // sign "+" gives "+1.2%".
            sign = TextUtils.isEmpty(sign) ? " " : sign;
            holder.pxchgRatioView.setText(sign + pxRatio);
        }
    }

    public StockViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
