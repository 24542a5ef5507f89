package net.galvalin.android.activity;

import android.view.View;

/**
 * Forwards clicks on the exchange text to the activity's onClick, which validates the input.
 */
final class ReadBeanActivity$$ViewInjector$1 implements View.OnClickListener {
    final ReadBeanActivity activity;

    ReadBeanActivity$$ViewInjector$1(ReadBeanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onClick(view);
    }
}
