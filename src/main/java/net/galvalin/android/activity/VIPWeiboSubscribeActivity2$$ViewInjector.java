/*
 * Wires the seven widgets of VIPWeiboSubscribeActivity2 from a source into the activity's fields,
 * and clears them again. inject asks the Finder for each id, casts the view to the field's widget
 * type and stores it. reset nulls the same seven fields, so after reset the activity must not
 * touch these views until inject runs again.
 */
package net.galvalin.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class VIPWeiboSubscribeActivity2$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.VIPWeiboSubscribeActivity2 target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source. The quoted field name only
    // labels that failure message.
    view = finder.findRequiredView(source, R.id.tv_user_enough_or_not, "field 'tvWeiboSubscribeEnough'");
    target.tvWeiboSubscribeEnough = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_commit_exchange, "field 'btnCommitExchange'");
    target.btnCommitExchange = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_user_account, "field 'tvWeiboSubscribeBean'");
    target.tvWeiboSubscribeBean = (TextView) view;
    view = finder.findRequiredView(source, R.id.btn_bean_exchange, "field 'btnExchangeBean'");
    target.btnExchangeBean = (Button) view;
    view = finder.findRequiredView(source, R.id.tv_use_readbean, "field 'tvWeiboSubscribeUse'");
    target.tvWeiboSubscribeUse = (TextView) view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.tv_subscribe_vip_weibo, "field 'tvWeiboSubscribe'");
    target.tvWeiboSubscribe = (TextView) view;
  }

  public static void reset(net.galvalin.android.activity.VIPWeiboSubscribeActivity2 target) {
    target.tvWeiboSubscribeEnough = null;
    target.btnCommitExchange = null;
    target.tvWeiboSubscribeBean = null;
    target.btnExchangeBean = null;
    target.tvWeiboSubscribeUse = null;
    target.tabs = null;
    target.tvWeiboSubscribe = null;
  }
}
