/*
 * Binds MainActivity's tabHost field to the view with the platform tab host id when inject runs,
 * and clears it again in reset.
 */
package net.galvalin.android.activity;

import butterknife.ButterKnife;

import net.galvalin.android.widget.FragmentTabHost;

// Found by ButterKnife.inject() through its class name
public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, MainActivity target, Object source) {
    target.tabHost = (FragmentTabHost) finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
  }

  public static void reset(MainActivity target) {
    target.tabHost = null;
  }
}
