package net.galvalin.android.activity;

import android.content.Context;
import android.content.Intent;

import net.galvalin.android.entity.SimpleBackPage;

/**
 * SimpleBackActivity without toolbar or title.
 */
public class SimpleNoTitleActivity extends SimpleBackActivity {

    public static void show(Context context, SimpleBackPage page) {
        Intent intent = new Intent(context, SimpleNoTitleActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        context.startActivity(intent);
    }

    @Override
    public final int getLayoutId() {
        return 0;
    }
}
