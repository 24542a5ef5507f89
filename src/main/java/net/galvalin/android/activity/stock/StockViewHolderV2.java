/*
 * Holds the views of one stock row and fills them from a Stock and a sort type. bind first clears
 * every value text, then fills the texts from the stock snapshot when one is present. It flashes
 * the row background when the stock asks for it, colors the values by the snapshot sign, and
 * finally shows only the value column for the sort type. A BgResetHandler owned by this holder
 * undoes the highlight; it receives the background view in a delayed message.
 */
package net.galvalin.android.activity.stock;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.common.MaiboCore;
import net.galvalin.android.entity.Stock;
import net.galvalin.android.entity.StockSnap;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.StringUtil;

/**
 * 股票的ViewHolder
 */
public class StockViewHolderV2 {

    public TextView stockNameView;

    public TextView stockCodeView;

    public ImageView tagView;

    public TextView priceView;

    public TextView dynamicView;

    public TextView pxchgRatioView;

    public TextView pxchgView;

    public TextView mkValueView;

    public TextView mkYieldView;

    public TextView mkPbView;

    public View changeBgView;

    /**
     * The implicit Handler() constructor binds to the looper of the constructing thread, so
     * holders must be created on a looper thread such as the main thread, where the delayed reset
     * then runs.
     */
    private Handler handler = new BgResetHandler(this);

    public StockViewHolderV2(View view) {
        ButterKnife.inject(this, view);
    }

    public final void bind(Stock data, int sortType) {
        // The dynamic text is set on every bind, but unlike StockViewHolder its visibility is left
        // as it is.
        final int dynamic = data.getDynamicType();
        final String dynamicContent = MaiboCore.getNoticeTypeName(dynamic);

        // The tag image is hidden on every bind.
        tagView.setVisibility(View.GONE);

        stockNameView.setText(data.getStockName());
        stockCodeView.setText(data.getFullStockCode());
        dynamicView.setText(dynamicContent);

        // Without a snap the sign stays "", so colors fall to index 2, and the price, change and
        // market texts stay empty.
        priceView.setText("");
        pxchgRatioView.setText("");
        pxchgView.setText("");
        mkValueView.setText("");
        mkYieldView.setText("");
        mkPbView.setText("");
        String sign = "";
        StockSnap stockSnap = data.getStockSnap();
        if (stockSnap != null) {
            sign = stockSnap.getSign();

            priceView.setText(StringUtil.formatPrice(stockSnap.getLastpx()));
            // Sign and value are joined as strings, e.g. sign "-" with ratio "2.10%" shows
            // "-2.10%".
            pxchgRatioView.setText((sign + stockSnap.getPxchgRatio()));
            pxchgView.setText(sign + stockSnap.getPxchg());

            // Double.valueOf throws NumberFormatException on a non-numeric value. Null market
            // fields leave their text empty.
            if (stockSnap.getMarketValue() != null) {
                mkValueView.setText(StringUtil.formatMarketValue(Double.valueOf(stockSnap.getMarketValue())));
            }

            if (stockSnap.getMarketPe() != null) {
                // The market PE string goes into mkYieldView, which is the column shown for sort
                // type 3.
                mkYieldView.setText(stockSnap.getMarketPe());
            }

            if (stockSnap.getMarketPb() != null) {
                mkPbView.setText(stockSnap.getMarketPb());
            }
        }

        // highlight the row, the handler clears it after 3 seconds
        if (data.isDrawBg()) {
            // Pending messages are cancelled first, so only the latest highlight is cleared after
            // its full 3000 ms.
            handler.removeCallbacksAndMessages(null);
            changeBgView.setBackgroundColor(0x4018B4ED);
            // msg.obj carries the view, so BgResetHandler needs no other reference to it.
            Message msg = new Message();
            msg.obj = changeBgView;
            handler.sendMessageDelayed(msg, 3000);
        } else {
            // A plain bind clears the background at once, and a message still pending from an
            // earlier highlight only clears it again.
            changeBgView.setBackgroundColor(0x00000000);
        }

        // Uses the same mapping as StockViewHolder: "+" gives color 0, "-" gives color 1, and any
        // other sign gives color 2. The color is set on every value cell, visible or not.
        int color;
        if ("+".equals(sign)) {
            color = PackageUtil.getStockColors()[0];
        } else if ("-".equals(sign)) {
            color = PackageUtil.getStockColors()[1];
        } else {
            color = PackageUtil.getStockColors()[2];
        }
        priceView.setTextColor(color);
        pxchgView.setTextColor(color);
        pxchgRatioView.setTextColor(color);
        mkValueView.setTextColor(color);
        pxchgRatioView.setTextColor(color);
        mkYieldView.setTextColor(color);
        mkPbView.setTextColor(color);

        // show only the column of the given sort type, all of them otherwise
        switch(sortType) {
            // E.g. sortType 2 leaves only mkValueView visible among the five value cells; the
            // name, code, price and dynamic views are not touched here.
            case 0:
                pxchgRatioView.setVisibility(View.VISIBLE);
                pxchgView.setVisibility(View.GONE);
                mkValueView.setVisibility(View.GONE);
                mkYieldView.setVisibility(View.GONE);
                mkPbView.setVisibility(View.GONE);
                break;
            case 1:
                pxchgRatioView.setVisibility(View.GONE);
                pxchgView.setVisibility(View.VISIBLE);
                mkValueView.setVisibility(View.GONE);
                mkYieldView.setVisibility(View.GONE);
                mkPbView.setVisibility(View.GONE);
                break;
            case 2:
                pxchgRatioView.setVisibility(View.GONE);
                pxchgView.setVisibility(View.GONE);
                mkValueView.setVisibility(View.VISIBLE);
                mkYieldView.setVisibility(View.GONE);
                mkPbView.setVisibility(View.GONE);
                break;
            case 3:
                pxchgRatioView.setVisibility(View.GONE);
                pxchgView.setVisibility(View.GONE);
                mkValueView.setVisibility(View.GONE);
                mkYieldView.setVisibility(View.VISIBLE);
                mkPbView.setVisibility(View.GONE);
                break;
            case 4:
                pxchgRatioView.setVisibility(View.GONE);
                pxchgView.setVisibility(View.GONE);
                mkValueView.setVisibility(View.GONE);
                mkYieldView.setVisibility(View.GONE);
                mkPbView.setVisibility(View.VISIBLE);
                break;
            default:
                pxchgRatioView.setVisibility(View.VISIBLE);
                pxchgView.setVisibility(View.VISIBLE);
                mkValueView.setVisibility(View.VISIBLE);
                mkYieldView.setVisibility(View.VISIBLE);
                mkPbView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
