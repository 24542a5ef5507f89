/*
 * Binds the views of UserFragment's inflated layout to its package-visible fields, and later
 * clears them. inject looks up each id through the ButterKnife Finder, casts the view and stores
 * it on the target. reset sets the same fields back to null, so the fragment no longer holds
 * references to those views. UserFragment calls inject from onCreateView before it registers any
 * click listener, so every field must be set by then.
 */
package net.galvalin.android.activity.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class UserFragment$$ViewInjector {
  /**
   * Every lookup goes through findRequiredView, which throws an exception quoting its third
   * argument when source has no view with that id. A layout lacking any one of these ids aborts
   * injection part-way, leaving earlier fields set and later ones null. The single local view is
   * reused for each lookup.
   */
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.me.UserFragment target, Object source) {
    View view;
    // The cast on the next line throws ClassCastException if the layout gives this id a view that
    // is not an ImageView; the same holds for each TextView and LinearLayout cast below.
    view = finder.findRequiredView(source, R.id.iv_userface, "field 'mAvatar'");
    target.avatar = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_activities_new, "field 'mActivitiesNotify'");
    target.activitiesNotify = (ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_username, "field 'mName'");
    target.nameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_usercomment, "field 'mComment'");
    target.commentView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_count_maibo_coin, "field 'tv_count_maibo_coin'");
    target.maiboCoinView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_count_bean, "field 'tv_count_bean'");
    target.beanView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_stock_strack, "field 'tv_stock_strack'");
    target.stockTrackView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_liveroom, "field 'tv_liveroom'");
    target.liveRoomView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_trade, "field 'tv_trade'");
    target.tradeView = (TextView) view;
    // hostView, like layoutOpenAccount at the end, is stored as a plain View with no cast, so the
    // layout may use any view type for these two ids.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.hostView = view;
    view = finder.findRequiredView(source, R.id.tv_furtune_center, "field 'tv_furtune_center'");
    target.fortuneCenterView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_app_setting, "field 'tv_app_setting'");
    target.appSettingView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'");
    target.messageView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_favorite, "field 'tv_favorite'");
    target.favoriteView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_good_app, "field 'tv_good_app'");
    target.goodAppView = (TextView) view;
    view = finder.findRequiredView(source, R.id.count_mircoblog, "field 'count_mircoblog'");
    target.microblogCountView = (TextView) view;
    view = finder.findRequiredView(source, R.id.count_stock, "field 'count_stock'");
    target.stockCountView = (TextView) view;
    view = finder.findRequiredView(source, R.id.count_follow, "field 'count_follow'");
    target.followCountView = (TextView) view;
    view = finder.findRequiredView(source, R.id.count_fans, "field 'count_fans'");
    target.fansCountView = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_account, "field 'layout_account'");
    target.layoutAccount = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_maibo_coin, "field 'layout_maibo_coin'");
    target.layoutMaiboCoin = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_bean, "field 'layout_bean'");
    target.layoutBean = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_activities, "field 'layout_activities'");
    target.layoutActivities = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_count_stock, "field 'layout_count_stock'");
    target.layoutCountStock = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_count_weibo, "field 'layout_count_weibo'");
    target.layoutCountWeibo = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_count_follow, "field 'layout_count_follow'");
    target.layoutCountFollow = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_count_fans, "field 'layout_count_fans'");
    target.layoutCountFans = (LinearLayout) view;
    // The quoted text only appears in the failure message, so it need not match the field or the
    // id name.
    view = finder.findRequiredView(source, R.id.layout_message, "field 'layout_count_message'");
    target.layoutMessage = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_open_account, "field 'layout_open_account'");
    target.layoutOpenAccount = view;
  }

  /**
   * Nulls exactly the fields inject assigns. After this call, any use of them in UserFragment,
   * such as refreshViews or updateNotifyBadges, throws NullPointerException until inject runs
   * again.
   */
  public static void reset(net.galvalin.android.activity.me.UserFragment target) {
    target.avatar = null;
    target.activitiesNotify = null;
    target.nameView = null;
    target.commentView = null;
    target.maiboCoinView = null;
    target.beanView = null;
    target.stockTrackView = null;
    target.liveRoomView = null;
    target.tradeView = null;
    target.hostView = null;
    target.fortuneCenterView = null;
    target.appSettingView = null;
    target.messageView = null;
    target.favoriteView = null;
    target.goodAppView = null;
    target.microblogCountView = null;
    target.stockCountView = null;
    target.followCountView = null;
    target.fansCountView = null;
    target.layoutAccount = null;
    target.layoutMaiboCoin = null;
    target.layoutBean = null;
    target.layoutActivities = null;
    target.layoutCountStock = null;
    target.layoutCountWeibo = null;
    target.layoutCountFollow = null;
    target.layoutCountFans = null;
    target.layoutMessage = null;
    target.layoutOpenAccount = null;
  }
}
