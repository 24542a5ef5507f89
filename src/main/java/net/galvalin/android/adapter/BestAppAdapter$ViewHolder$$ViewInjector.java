/*
 * Fills and clears the nine view fields of BestAppAdapter's row holder: icon, name, summary, coin
 * labels, progress group and status icon. Each view is looked up by resource id in the row layout
 * passed as source.
 */
package net.galvalin.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class BestAppAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup fails immediately if its id is missing from the layout, so the row layout must
   * contain all nine views. The quoted text only labels the field in that error.
   */
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.adapter.BestAppAdapter.ViewHolder target, Object source) {
    target.appIcon = (ImageView) finder.findRequiredView(source, R.id.iv_app_icon, "field 'appIcon'");
    target.appName = (TextView) finder.findRequiredView(source, R.id.tv_app_name, "field 'appName'");
    target.appSummary = (TextView) finder.findRequiredView(source, R.id.tv_app_summary, "field 'appSummary'");
    target.appCoinStatus = (TextView) finder.findRequiredView(source, R.id.tv_maibo_coin, "field 'appCoinStatus'");
    target.appCoinTip = (TextView) finder.findRequiredView(source, R.id.tv_get_coin_tip, "field 'appCoinTip'");
    target.progressView = (LinearLayout) finder.findRequiredView(source, R.id.progress_view, "field 'progressView'");
    target.progressValue = (TextView) finder.findRequiredView(source, R.id.tv_progrees_value, "field 'progressValue'");
    target.progressBar = (ProgressBar) finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.statusIcon = (ImageView) finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
  }

  /**
   * Nulls every field so the holder stops referencing the row's views; the holder can't be bound
   * again until inject runs.
   */
  public static void reset(net.galvalin.android.adapter.BestAppAdapter.ViewHolder target) {
    target.appIcon = null;
    target.appName = null;
    target.appSummary = null;
    target.appCoinStatus = null;
    target.appCoinTip = null;
    target.progressView = null;
    target.progressValue = null;
    target.progressBar = null;
    target.statusIcon = null;
  }
}
