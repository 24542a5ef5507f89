/*
 * Binds SplashActivity's splash image and root layout by resource ID into its package-private
 * fields during inject, and sets both back to null in reset.
 */
package net.galvalin.android.activity;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class SplashActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SplashActivity target, Object source) {
    target.splashView = (android.widget.ImageView) finder.findRequiredView(source, R.id.imageView01, "field 'mSplashView'");
    target.layout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.layout, "field 'mLayout'");
  }
  public static void reset(SplashActivity target) {
    target.splashView = null;
    target.layout = null;
  }
}
