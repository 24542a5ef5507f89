/*
 * Wires the seven widgets of WeiboArticleSubscribeActivity from a source into the activity's
 * fields, and clears them again. inject looks up each id through the Finder and casts the view to
 * the field's type, so a layout view of another type fails with a ClassCastException. reset nulls
 * the same seven fields.
 */
package net.galvalin.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class WeiboArticleSubscribeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.WeiboArticleSubscribeActivity target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the source. The quoted field name only
    // labels that failure.
    view = finder.findRequiredView(source, R.id.tv_vip_microblog_order, "field 'weiboSubscribe'");
    target.weiboSubscribe = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_commit_exchange, "field 'btnCommitExchange'");
    target.btnCommitExchange = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUserName'");
    target.tvUserName = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_vip_microblog_fortune, "field 'weiboFortune'");
    target.weiboFortune = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_bean_exchange, "field 'btnExchangeBean'");
    target.btnExchangeBean = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_vip_microblog_readbean_use, "field 'weiboBeanUse'");
    target.weiboBeanUse = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_userface, "field 'ivUserFace'");
    target.ivUserFace = (ImageView) view;
  }

  /**
   * After this runs, the activity's view fields stay null until inject is called again.
   */
  public static void reset(net.galvalin.android.activity.WeiboArticleSubscribeActivity target) {
    target.weiboSubscribe = null;
    target.btnCommitExchange = null;
    target.tvUserName = null;
    target.weiboFortune = null;
    target.btnExchangeBean = null;
    target.weiboBeanUse = null;
    target.ivUserFace = null;
  }
}
