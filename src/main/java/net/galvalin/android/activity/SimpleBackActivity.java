package net.galvalin.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.fragment.MaiboFragment;
import net.galvalin.android.phone.R;

/**
 * Hosts the fragment of the SimpleBackPage named by the BUNDLE_KEY_PAGE extra, with the
 * BUNDLE_KEY_ARGS bundle as its arguments and the page's title.
 */
public class SimpleBackActivity extends MaiBoActivity {
    protected Fragment fragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getLayoutId() == 0) {
            setContentView(R.layout.activity_simple_fragment);
        }
        SimpleBackPage page = SimpleBackPage.getPageByValue(getIntent().getIntExtra("BUNDLE_KEY_PAGE", 0));
        initActionBar();
        setTitle(page.getTitle());
        try {
            fragment = (Fragment) page.getClz().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        fragment.setArguments(getIntent().getBundleExtra("BUNDLE_KEY_ARGS"));
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    // Pages start pickers from the activity, so results go on to the page.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode & 0xffff0000) == 0) { // the fragment's own requests are routed by super
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (fragment instanceof MaiboFragment && ((MaiboFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
