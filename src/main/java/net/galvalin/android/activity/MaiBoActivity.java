/*
 * Base screen that wraps each subclass's layout under an AsToolbar and registers the activity with
 * AppManager from onCreate to onDestroy. It offers two request handlers that show a shared
 * progress view while a request runs. responseHandler passes replies to onResponse and failures to
 * onFailure; mHttpHandler passes them to onSucceed and onFailured, so a screen can keep two kinds
 * of request apart. Subclasses call initActionBar() after super.onCreate, since an action bar
 * exists only when getLayoutId() is not 0.
 */
package net.galvalin.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.common.AppManager;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.widget.AsToolbar;

/**
 * Base of the app's screens: a toolbar above the layout of getLayoutId(), two shared request
 * handlers with their hooks, and a loading view.
 */
public abstract class MaiBoActivity extends AppCompatActivity implements View.OnClickListener,
        AsToolbar.OnToolbarDoubleClick {

    /**
     * Four names for the same activity, all set in onCreate.
     */
    protected Activity context;
    protected Activity mContext;
    protected Activity activity;
    protected Activity mActivity;

    /** Created by initLoading(); shown by startLoad() and hidden by stopLoad(). */
    protected View mLoading;

    /**
     * Stays null when getLayoutId() returns 0.
     */
    private AsToolbar toolbar;

    protected AsyncHttpResponseHandler responseHandler = new LoadingHandler(false);

    protected AsyncHttpResponseHandler mHttpHandler = new LoadingHandler(true);

    /** Shows the loading view while a request runs; the two fields differ only in the hooks they call. */
    private class LoadingHandler extends AsyncHttpResponseHandler {
        private final boolean succeedHooks;

        LoadingHandler(boolean succeedHooks) {
            this.succeedHooks = succeedHooks;
        }

        @Override
        public void onStart() {
            super.onStart();
            // startLoad creates the progress view on first use, so a screen needs no setup before
            // its first request.
            startLoad();
        }

        @Override
        public void onFinish() {
            super.onFinish();
            stopLoad();
        }

        @Override
        public void onSuccess(String content) {
            if (succeedHooks) {
                onSucceed(content);
            } else {
                onResponse(content);
            }
        }

        @Override
        public void onFailure(Throwable error, String content) {
            if (succeedHooks) {
                onFailured(content);
            } else {
                MaiBoActivity.this.onFailure(content);
            }
        }
    }

    public abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = mContext = activity = mActivity = this;
        AppManager.addActivity(this);
        // A layout id of 0 skips the wrapper; the subclass then calls setContentView itself and no
        // toolbar or action bar is set up.
        if (getLayoutId() != 0) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            toolbar = new AsToolbar(this);
            toolbar.setBackgroundResource(R.color.colorPrimary);
            root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            View content = getLayoutInflater().inflate(getLayoutId(), root, false);
            // Height 0 with weight 1 gives the content all the space below the toolbar.
            root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            setContentView(root);
            // The toolbar becomes the support action bar before the setupToolbar hook runs.
            setSupportActionBar(toolbar);
            toolbar.setOnToolbarDoubleClickListener(this);
            setupToolbar(toolbar);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the foreground activity app-wide on every resume.
        MaiboApp.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Removes this activity from AppManager, pairing the addActivity in onCreate.
        AppManager.finishActivity(this);
        super.onDestroy();
    }

    /**
     * Hook for subclasses; the base does nothing.
     */
    protected void setupToolbar(Toolbar toolbar) {
    }

    public View getToolbar() {
        return toolbar;
    }

    protected boolean shouldShowHomeAsUp() {
        return true;
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    public final void initActionBar() {
        initActionBar(true);
    }

    /** showTitle false leaves the title to the screen's own toolbar view. */
    public final void initActionBar(boolean showTitle) {
        // Null when getLayoutId() returned 0, in which case nothing changes.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(showTitle);
            actionBar.setDisplayHomeAsUpEnabled(shouldShowHomeAsUp());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen rather than navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onToolbarDoubleClick() {
        // Default does nothing and returns false.
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Called by responseHandler on success; empty unless a subclass overrides it.
     */
    public void onResponse(String content) {
    }

    /**
     * Default failure hook for responseHandler; onFailured below shows the same toast for
     * mHttpHandler.
     */
    public void onFailure(String content) {
        TipsTool.showToast(R.string.httpclient_failed);
    }

    public void onSucceed(String content) {
    }

    public void onFailured(String content) {
        TipsTool.showToast(R.string.httpclient_failed);
    }

    /** Adds a centred, hidden progress view over the content. */
    protected void initLoading() {
        if (mLoading == null) {
            // Added to the window's content frame, so it floats centred over the wrapped layout;
            // the null check means repeat calls add it only once.
            mLoading = new ProgressBar(this);
            mLoading.setVisibility(View.GONE);
            ((ViewGroup) findViewById(android.R.id.content)).addView(mLoading,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    public void startLoad() {
        initLoading();
        ViewUtil.setVisible(mLoading, true);
    }

    public void stopLoad() {
        ViewUtil.setVisible(mLoading, false);
    }

    public final void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public final void share(String title, String content, String url, String imageUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // Content "Read this" with a url u gives "Read this u"; a null url sends the content
        // alone.
        intent.putExtra(Intent.EXTRA_TEXT, url == null ? content : content + " " + url);
        startActivity(Intent.createChooser(intent, "分享到"));
    }

    /** While the emoji panel shows, the soft keyboard stays hidden. */
    public final void setEmojiHidden(boolean hidden) {
        getWindow().setSoftInputMode(hidden ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Static, so code without an activity at hand can show the no-network toast.
     */
    public static void onNetworkDisconnected() {
        TipsTool.showToast(R.string.network_not_connected);
    }
}
