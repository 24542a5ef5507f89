/*
 * Shows a mood index detail screen. It reads a title resource and a Focused model from the
 * launching Intent, binds its views, loads a chart page into a WebView and paints the mood's icon,
 * summary, colors and date from the model. A countdown chronometer runs toward the next update
 * time, and on its callback the activity requests the focused mood list again. onResponse then
 * replaces the model from the returned JSON and calls refreshView. The two buttons and the FAQ
 * menu item open other screens with fixed extras.
 */
package net.galvalin.android.activity.moodindex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.activity.MaiBoActivity;
import net.galvalin.android.activity.WebViewTitleActivity;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.Device;
import net.galvalin.android.entity.Focused;
import net.galvalin.android.entity.MoodIndex;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DateUtil;
import net.galvalin.android.util.ImageUtils;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.widget.CountdownChronometer;

public class MoodIndexDetailActivity extends MaiBoActivity
        implements Chronometer.OnChronometerTickListener {

    Button leftButton;
    Button rightButton;
    ImageView iconView;
    TextView summaryView;
    TextView messageView;
    TextView updateTimeView;
    WebView webView;
    ProgressBar progressBar;
    CountdownChronometer countdownView;
    View detailView;
    View bottomView;
    ScrollView scrollView;

    /**
     * String resource id from the Title extra; 0 when the extra is missing.
     */
    private int titleResId;
    /**
     * Current model, read by refreshView: set from the Intent in onCreate and replaced by each
     * parsed response.
     */
    private Focused focused;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_moodindex_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound here, so no bound field may be touched before this line.
        ButterKnife.inject(this);
        initActionBar();

        titleResId = getIntent().getIntExtra("net.galvalin.intent.Title", 0);
        focused = (Focused) getIntent().getSerializableExtra("net.galvalin.intent.Model");


        setTitle(titleResId);
        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);


        webView.getSettings().setJavaScriptEnabled(true);
        // Loading the URL into the same view and returning true keeps link navigation inside this
        // WebView instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(MaiboAPI.buildWebUrl("/index.php?app=csi&mod=Html&act=appStockLine"));
        // Color 0 is fully transparent, so the layout background shows through the page.
        webView.setBackgroundColor(0);

        countdownView.setFormat(getString(R.string.moodindex_update_format));
        // Formatter pattern that prints the second, third and fourth arguments as two-digit,
        // zero-padded numbers joined by colons.
        countdownView.setTimeFormat("%2$02d:%3$02d:%4$02d");
        // The activity is registered here and also implements the tick listener; its
        // onChronometerTick re-requests the data.
        countdownView.setOnCompleteListener(this);


        // Posting defers the scroll until the work already queued on the UI thread has run, so the
        // view starts at its top after the content is laid out.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });

        // The first paint uses the model from the Intent; the request below then refreshes it
        // through onResponse.
        refreshView();

        MaiboAPI.getFocusedMoodList(null, 0, 3, 0, 50, responseHandler);

    }

    /**
     * Rebuilds the screen from focused, which must be non-null here. Mood-specific resources are
     * looked up by names derived from the mood's image key, then the date label and countdown are
     * reset.
     */
    private void refreshView() {

        int actionBarColor = 0;
        int bg = 0;

        messageView.setVisibility(View.GONE);
        countdownView.setVisibility(View.VISIBLE);

        SpannableString fix = null;
        Bitmap iconDraw = null;

        MoodIndex mood = focused.getMoodIndex();
        // With image key "k", the action bar color is "actionbar_k", the icon bitmap is "k_big"
        // and the background drawable is "bg_moodindex_k". Without a MoodIndex, bg stays 0 and the
        // summary and icon keep their previous content.
        if (mood != null) {
            actionBarColor = PackageUtil.getColorId(context, "actionbar_" + mood.getImg());
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(PackageUtil.getColor(actionBarColor)));

            setTitle(titleResId);

            String latest = mood.getLatest();
            String msg = mood.getMsg();
            // The summary is the latest value and the message joined by one space.
            fix = new SpannableString(latest + " " + msg);

            iconDraw = PackageUtil.getBitmapByResourceName(context, mood.getImg() + "_big");
            bg = PackageUtil.getDrawableId(context, "bg_moodindex_" + mood.getImg());
        }

        if (fix != null) {
            summaryView.setText(fix);
        }
        if (iconDraw != null) {
            iconView.setImageBitmap(iconDraw);
        }

        Device.getDisplayMetrics();
        Device.getScreenHeight();
        Bitmap bgBitmap = ImageUtils.decodeResource(bg);
        detailView.setBackgroundDrawable(new BitmapDrawable(bgBitmap));


        updateTimeView.setText(DateUtil.getFormatDate(focused.getTimeStamp(), "yyyy年MM月dd日"));
        long time;
        // Counts down to the model's update time while it is still ahead, otherwise to ten minutes
        // from now: at now = 1,000,000 ms the base becomes 1,600,000 ms.
        if (focused.getUpdateTime() > System.currentTimeMillis()) {
            time = focused.getUpdateTime();
        } else {
            time = System.currentTimeMillis() + 10 * 60 * 1000;
        }
        // Each refresh resets the base and calls start again on the same chronometer.
        countdownView.setBase(time);
        countdownView.start();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_moodindex_faq, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.detail_menu_faq:
                Intent i = new Intent(context, WebViewTitleActivity.class);
                i.putExtra("net.galvalin.intent.Type", 15);
                // The URL extra carries the aboutMoodindex page address, built the same way as the
                // chart URL; the Type value 15 is passed as is.
                i.putExtra("net.galvalin.intent.url", MaiboAPI.buildWebUrl("/index.php?app=csi&mod=Html&act=aboutMoodindex"));
                startActivity(i);
                break;
        }


        // After starting the FAQ screen, the item still falls through to the base handler.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResponse(String json) {
        super.onResponse(json);
        // The whole model is replaced from the JSON, then the screen is redrawn from it.
        this.focused = Focused.parse(json);
        refreshView();
    }

    @Override
    public void onClick(View v) {
        // Both buttons open the same MOODINDEXINFO page; only the position extra differs, 0 for
        // the left button and 1 for the right.
        super.onClick(v);
        if (v == leftButton) {
            Bundle bundle = new Bundle();
            bundle.putInt("net.galvalin.intent.position", 0);
            ViewUtil.startSimpleBack(context, SimpleBackPage.MOODINDEXINFO, bundle);
        } else if (v == rightButton) {
            Bundle bundle = new Bundle();
            bundle.putInt("net.galvalin.intent.position", 1);
            ViewUtil.startSimpleBack(context, SimpleBackPage.MOODINDEXINFO, bundle);
        }
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        // Same request as in onCreate, so each callback leads to onResponse and a full
        // refreshView, which restarts the countdown.
        MaiboAPI.getFocusedMoodList(null, 0, 3, 0, 50, responseHandler);
    }
}
