/*
 * Shows a promotional image popup for an Announce at most once per image URL per user. start
 * compares the URL with the one stored for the current uid and launches only when it differs.
 * onCreate reads the Announce extra, binds views, sizes the image from the screen size and keeps
 * the container hidden until Picasso loads the image. Any click closes the popup, and a click on
 * the image first opens the announce page with its share fields.
 */
package net.galvalin.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.common.AppManager;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.Announce;
import net.galvalin.android.entity.Device;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.util.config.IConfig;

public class ActiveActivity extends MaiBoActivity implements View.OnClickListener {
    RelativeLayout groupView;
    ImageView activeImage;

    private Announce announce;

    /**
     * 启动Activity前判断该活动是否之前已经显示过，
     * 显示过的则不在显示
     */
    public static void start(final Context context, final Announce active) {
        final IConfig config = MaiboApp.getInstance().getConfig();
        final String uid = UserInfoManager.getInstance().getUid();
        final String prefix = "net.galvalin.android.activity.ActiveActivity.ACTIVE_";
        // The key is per uid, so each user signed in on the device keeps their own last-shown URL.
        final String activeKey = prefix + uid;
        final String lastActiveImgUrl = config.getString(activeKey, "");
        final String imgUrl = active.getActImgUrl();
        if (!StringUtil.isEqual(imgUrl, lastActiveImgUrl)) {
            // The URL is saved before the launch, so the same image is not offered again even if
            // this launch never shows.
            config.putString(activeKey, imgUrl);

            final Intent intent = new Intent(context, ActiveActivity.class);
            intent.putExtra("net.galvalin.intent.Model", active);
            context.startActivity(intent);
        }
    }

    @Override
    public final int getLayoutId() {
        // Returns 0 because onCreate sets the layout itself with setContentView.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active);
        final Intent intent = getIntent();
        if (intent != null && intent.hasExtra("net.galvalin.intent.Model"))
            announce = (Announce) intent.getSerializableExtra("net.galvalin.intent.Model");

        // Must follow setContentView, because the injector looks the views up in the inflated
        // content.
        ButterKnife.inject(this);

        AppManager.getAppManager();
        AppManager.addActivity(this);

        activeImage.setOnClickListener(this);
        groupView.setOnClickListener(this);
        // Stays hidden until the image loads. If loading fails, onError leaves it hidden, so the
        // popup shows nothing.
        groupView.setVisibility(View.GONE);

        final float windowWidth = Device.getScreenWidth();
        final float windowHeight = Device.getScreenHeight();

        // 按屏幕尺寸调整 ImageView 大小
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activeImage.getLayoutParams();

        // The image is scaled against a 1080x1920 reference: on a 720x1280 screen, the width is
        // 800*720/1080 = 533 and the height is 1200*1280/1920 = 800.
        params.width = (int) (800 * windowWidth / 1080);
        params.height = (int) (1200 * windowHeight / 1920);

        activeImage.setLayoutParams(params);

        Picasso.with(ActiveActivity.this).load(announce.getActImgUrl()).placeholder(R.color.transparent).into(activeImage, new Callback() {
            @Override
            public void onSuccess() {
                groupView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks on both the image and the background container reach finish below; only the image
        // opens the web page first.
        switch (v.getId()) {
            case R.id.iv_active:
                Bundle arg = new Bundle();
                arg.putString("net.galvalin.intent.Title", announce.getActTitle());
                arg.putString("net.galvalin.intent.url", announce.getActUrl());
                arg.putString("net.galvalin.intent.share_title", announce.getShareTitle());
                arg.putString("net.galvalin.intent.share_content", announce.getShareContent());
                arg.putString("net.galvalin.intent.share_url", announce.getShareUrl());
                arg.putString("net.galvalin.intent.share_img_url", announce.getShareImgUrl());
                ViewUtil.startSimpleBack(this, SimpleBackPage.WEBVIEW, arg);
                break;
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // 设置Activity的退出动画
        overridePendingTransition(R.anim.dummy, android.support.design.R.anim.abc_fade_out);
    }
}
