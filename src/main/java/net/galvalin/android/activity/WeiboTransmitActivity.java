/*
 * Screen for reposting a weibo with an optional comment and emoji. onCreate takes either a
 * serialized weibo or only its id from the intent, binds the views, and shows the original post;
 * if only the id was given, it first fetches the post through WeiboDetailHandler. The send menu
 * item builds the text in content and sends it to MaiboAPI.checkContent. ContentCheckHandler then
 * submits the repost using activity.weibo and activity.content, and onResponse handles the reply:
 * it broadcasts a refresh and finishes. The fields weibo and content are shared with the nested
 * handlers, so weibo must be set before a send can succeed.
 */
package net.galvalin.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.emoji.Emoji;
import net.galvalin.android.emoji.EmojiFragment;
import net.galvalin.android.emoji.EmojiViewPagerAdapter;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.Device;
import net.galvalin.android.entity.LongWeibo;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.util.WeiboUtil;
import net.galvalin.android.view.text.TweetTextView;

public class WeiboTransmitActivity extends MaiBoActivity implements EmojiViewPagerAdapter.OnClickEmojiListener {

    // Views below are bound by WeiboTransmitActivity$$ViewInjector
    EditText        inputEdit;

    ImageView       emojiButton;

    View            weiboLayout;

    View            transmitView;

    /**
     * Read from the intent only when no weibo object was passed. It is 0 when the extra is absent.
     */
    private int     weiboId;

    /**
     * Set either from the intent extra or by WeiboDetailHandler. ContentCheckHandler and
     * onResponse read its id when submitting and broadcasting.
     */
    LongWeibo       weibo;
    /**
     * Final text to post. It is written when send is pressed and read later by
     * ContentCheckHandler, so it has to stay unchanged until the check request returns.
     */
    String          content;

    /**
     * Text from the "Text" extra. It prefills the input and is used at send time to detect input
     * the user left unchanged.
     */
    private String sharedText;

    /**
     * A single instance per activity, placed into the emoji_keyboard_fragment container during
     * onCreate.
     */
    private final EmojiFragment emojiFragment = new EmojiFragment();

    @Override
    public final int getLayoutId() {
        return R.layout.weibo_transmit;
    }

    /**
     * Passes only the id, so showWeibo has to fetch the post over the network before it can render
     * anything.
     */
    public static void start(final Context context, final int weiboId) {
        final Intent intent = new Intent(context, WeiboTransmitActivity.class);
        intent.putExtra("net.galvalin.intent.weibo_id", weiboId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 键盘与界面自适应滚动
        ViewUtil.setSoftInputResize(this);

        final Intent intent = getIntent();
        if (intent != null) {
            // When the full weibo arrives here, showWeibo renders it straight away without a
            // detail request.
            if (intent.hasExtra("net.galvalin.intent.weibo")) {
                weibo = (LongWeibo) intent.getSerializableExtra("net.galvalin.intent.weibo");
            }
            if (intent.hasExtra("net.galvalin.intent.Text")) {
                sharedText = intent.getStringExtra("net.galvalin.intent.Text");
            }
        }

        initActionBar();

        // The four view fields stay null until this call, so every listener and setText below has
        // to come after it.
        ButterKnife.inject(this);

        setTitle(R.string.weibo_transpond);
        // Looks up its own views directly. When weibo is null it starts a network request instead
        // of rendering.
        showWeibo();

        transmitView.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);

        // Prefills shared text followed by a space and puts the cursor at the end. For example,
        // "hi" becomes "hi " with the cursor at 3. Without shared text the input starts empty.
        final StringBuilder builder = new StringBuilder();
        if (!StringUtil.isEmpty(sharedText)) {
            builder.append(sharedText);
            builder.append(" ");
        }
        inputEdit.setText(builder.toString());
        inputEdit.setSelection(inputEdit.length());

        getSupportFragmentManager().beginTransaction().replace(R.id.emoji_keyboard_fragment, emojiFragment).commit();
        // Emoji taps and backspace from the fragment reach onEmojiClicked and onBackspaceClicked
        // through this listener.
        emojiFragment.setListener(this);
        // Registration is balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus calls this on the main thread for any Integer posted on the default bus. The value
     * is used as a drawable resource id for the emoji button.
     */
    public void onEventMainThread(final Integer resId) {
        emojiButton.setImageResource(resId);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_send, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        switch (item.getItemId()) {

        case R.id.detail_menu_send:

            // Empty input falls back to the default repost text. Input identical to the shared
            // text gets that default text appended. Example: shared "hi" is prefilled as "hi ",
            // trims to "hi", matches, and becomes "hi " plus the default text.
            content = inputEdit.getText().toString().trim();

            final String text = getString(R.string.weibo_transpond_weibo);
            if (TextUtils.isEmpty(content)) {
                content = text;
            }

            if(StringUtil.isEqual(sharedText, content)) {
                content = content + " " + text;
            }
            emojiFragment.closeEmojiPanel();
            // Sending happens in two steps. This request only checks the text, and sendHandler
            // submits the repost if the check passes.
            MaiboAPI.checkContent(content, sendHandler);
            break;

        default:
            break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Created with the activity, so it already exists before any send can be chosen.
     */
    private AsyncHttpResponseHandler sendHandler = new ContentCheckHandler(this);

    /**
     * Has two paths. With a weibo it fills the avatar, name and content. Without one it requests
     * the detail, and WeiboDetailHandler calls back in here once it has set weibo, so the second
     * call takes the render path.
     */
    final void showWeibo() {
        if (weibo != null) {
            final ImageView faceImage = (ImageView) ViewUtil.findActivityView(this, R.id.iv_userface);
            final TextView nameText = (TextView) ViewUtil.findActivityView(this, R.id.tv_username);
            final TweetTextView contentText = (TweetTextView) ViewUtil.findActivityView(this, R.id.tv_content);

            final String imageUrl = WeiboUtil.getFirstThumbUrl(weibo);
            // The first thumbnail of the post is used in place of the avatar. When there is none,
            // the user's avatar is loaded by uid.
            if (!TextUtils.isEmpty(imageUrl)) {
                WeiboUtil.loadImage(faceImage, imageUrl);
            } else {
                ViewUtil.loadAvatar(context, weibo.getUid(), faceImage);
            }

            nameText.setText(weibo.getUname());
            // When getIsWeiboVip() is 1, the VIP expiry text is shown in place of the post
            // content.
            contentText.setHtmlText(weibo.getIsWeiboVip() == 1 ? weibo.getVipExpireText() : weibo.getContent());
        } else {
            weiboId = getIntent().getIntExtra("net.galvalin.intent.weibo_id", 0);
            MaiboAPI.getWeiboDetail(weiboId, new WeiboDetailHandler(this));
        }
    }

    /**
     * Always appends the emoji value at the end of the text, whatever the cursor position, and
     * then moves the cursor to the end.
     */
    @Override
    public final void onEmojiClicked(final Emoji emoji) {
        final String content = inputEdit.getText().toString();
        final StringBuffer sb = new StringBuffer(content);
        sb.append(emoji.getValue());
        inputEdit.setText(sb);
        inputEdit.setSelection(sb.length());
    }

    /**
     * Removes a trailing bracketed emoji code as a single unit, for example "hello[smile]" becomes
     * "hello". Trailing spaces are trimmed first, so "a[x] " becomes "a". Any other text gets one
     * soft-keyboard DEL key-down, which deletes the way the keyboard would.
     */
    @Override
    public final void onBackspaceClicked() {
        final String content = inputEdit.getText().toString().trim();
        final int start = content.lastIndexOf("[");
        if (content.endsWith("]") && start >= 0) {
            final String str = content.substring(0, start);
            inputEdit.setText(str);
            inputEdit.setSelection(str.length());
        } else {
            final KeyEvent delDown = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                    KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
            inputEdit.dispatchKeyEvent(delDown);
        }
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        final int id = v.getId();
        // Toggles between the emoji panel and the soft keyboard, so only one is visible at a time.
        if (id == R.id.iv_emoji) {
            if (!emojiFragment.isEmojiShown()) {
                emojiFragment.hideKeyboard();
                emojiFragment.showEmoji();
            } else {
                emojiFragment.hideEmoji();
                EmojiFragment.showKeyboard(inputEdit);
            }

        } else if (id == R.id.layout_weibo) {
        } else if (id == R.id.view) {
            Device.showSoftInput(inputEdit);
        }
    }

    /**
     * Shows the server message on every reply. Only a successful reply broadcasts WEIBO_REFRESH
     * with the weibo id and type 4100, returns RESULT_OK, and closes the screen.
     */
    @Override
    public final void onResponse(final String response) {
        super.onResponse(response);
        final CommonEntity comment = CommonEntity.parse(response);
        TipsTool.showToast(comment.getMessage());
        if (comment.isOk()) {
            final Intent intent = new Intent("net.galvalin.intent.action.WEIBO_REFRESH");
            intent.putExtra("net.galvalin.intent.weibo_id", weibo.getWeibId());
            intent.putExtra("net.galvalin.intent.Type", 4100);
            ViewUtil.sendBroadcastIntent(context, intent);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before the activity leaves.
        Device.hideSoftInput(inputEdit);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Lifecycle of the detail request: onStart and onFinish toggle the activity's loading state,
     * and a network failure closes the screen. The parsed result is stored in activity.weibo even
     * when it is not ok. In that case its message is shown and the screen closes.
     */
    static class WeiboDetailHandler extends AsyncHttpResponseHandler {
        final WeiboTransmitActivity activity;

        WeiboDetailHandler(WeiboTransmitActivity activity) {
            this.activity  = activity;

        }

        @Override
        public final void onStart()
        {
            super.onStart();
            activity.startLoad();
        }

        @Override
        public final void onFinish()
        {
            super.onFinish();
            activity.stopLoad();
        }

        @Override
        public final void onFailure(Throwable error)
        {
            super.onFailure(error);
            activity.finish();
        }

        @Override
        public final void onSuccess(String response)
        {
            super.onSuccess(response);
            activity.weibo = LongWeibo.parse(response);
            if (activity.weibo.isOk())
            {
                activity.showWeibo();
                return;
            }
            TipsTool.showToast(activity.weibo.getMessage());
            activity.finish();
        }
    }

    /**
     * Result of the content check. When it is ok, the repost is submitted. Code 24100 shows a
     * confirmation dialog. Any other failing code shows nothing here.
     */
    static class ContentCheckHandler extends AsyncHttpResponseHandler
    {
        final WeiboTransmitActivity activity;

        ContentCheckHandler(WeiboTransmitActivity activity)
        {
            this.activity = activity;
        }

        @Override
        public final void onStart()
        {
            super.onStart();
            activity.startLoad();
        }

        @Override
        public final void onFinish()
        {
            super.onFinish();
            activity.stopLoad();
        }

        @Override
        public final void onSuccess(String response)
        {
            super.onSuccess(response);
            CommonEntity entity = CommonEntity.parse(response);
            if (entity.isOk())
            {
                // Uses the weibo id and the content captured when send was pressed.
                MaiboAPI.submitTranspond(activity.weibo.getWeibId(), activity.content, activity.responseHandler);
                return;
            }
            // content rejected by the server check
            if (entity.getCode() == 24100)
            {
                // Dialog with the app tip title, the content-error message and an OK button. The
                // remaining arguments are null.
                DialogUtils.showConfirmDialog(activity, activity.getString(R.string.app_tip), activity.getString(R.string.error_check_content), activity
                        .getString(R.string.ok), null, null);
            }
        }
    }
}
