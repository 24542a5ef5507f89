/*
 * Binds ActiveActivity's two view fields from the layout and nulls them again in reset;
 * findRequiredView fails if either id is absent.
 */
package net.galvalin.android.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class ActiveActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ActiveActivity target, Object source) {
    target.groupView = (RelativeLayout) finder.findRequiredView(source, R.id.rl_active, "field 'mRlGroupView'");
    target.activeImage = (ImageView) finder.findRequiredView(source, R.id.iv_active, "field 'mImageView'");
  }

  public static void reset(ActiveActivity target) {
    target.groupView = null;
    target.activeImage = null;
  }
}
