/*
 * Binds TutorialActivity's views: inject looks up the image view and the container by resource id
 * through the given finder and casts each into its field, and reset sets both fields back to null.
 */
package net.galvalin.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class TutorialActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.TutorialActivity target, Object source) {
    View view;
    // The description string names the field, so a failed required lookup can say which field it
    // was for.
    view = finder.findRequiredView(source, R.id.iv_img, "field 'mImageViewBound'");
    target.mImageViewBound = (ImageView) view;
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = (RelativeLayout) view;
  }

  public static void reset(net.galvalin.android.activity.TutorialActivity target) {
    target.mImageViewBound = null;
    target.mContainer = null;
  }
}
