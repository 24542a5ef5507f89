/*
 * Binds the eleven views of a StockViewHolderV2 row by id and clears them in reset. inject
 * resolves each id in source through the ButterKnife finder, whose findRequiredView fails when a
 * view is absent; the quoted names feed only that failure message. Ids match fields one to one, so
 * every id must stay in the layout.
 */
package net.galvalin.android.activity.stock;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class StockViewHolderV2$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final StockViewHolderV2 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.stockNameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
    target.stockCodeView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tvTag'");
    target.tagView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.priceView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_dynamic, "field 'tvDynamic'");
    target.dynamicView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pxchg_ratio, "field 'tvPxchgRatio'");
    target.pxchgRatioView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_pxchg, "field 'tvPxchg'");
    target.pxchgView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_mk_value, "field 'tvMkValue'");
    target.mkValueView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_mk_yield, "field 'tvMkYiled'");
    target.mkYieldView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_mk_pb, "field 'tvMkPb'");
    target.mkPbView = (TextView) view;
    // changeBgView is kept as a plain View and is the target of the timed background highlight.
    view = finder.findRequiredView(source, R.id.layout_change, "field 'changeBg'");
    target.changeBgView = view;
  }

  /**
   * Nulls all eleven fields; a pending BgResetHandler message still holds its own view reference
   * in msg.obj.
   */
  public static void reset(StockViewHolderV2 target) {
    target.stockNameView = null;
    target.stockCodeView = null;
    target.tagView = null;
    target.priceView = null;
    target.dynamicView = null;
    target.pxchgRatioView = null;
    target.pxchgView = null;
    target.mkValueView = null;
    target.mkYieldView = null;
    target.mkPbView = null;
    target.changeBgView = null;
  }
}
