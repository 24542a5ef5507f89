/*
 * Lets the user compose and publish a post with an optional image, emoji, mention or topic
 * placeholders, and an optional copy to Sina Weibo. Publishing takes two server replies, tracked
 * in requestStep. The menu action sets step 1 and asks MaiboAPI.checkContent to vet the text.
 * onDataLoaded then sends either the post or a review for weiboId as step 0, and the step-0 reply
 * broadcasts a refresh, may re-post through StatusesAPI and finishes the activity. Images flow
 * from handleActionType through the permission callbacks and onActivityResult into a Handler that
 * decodes the preview bitmap. Arguments read in onViewCreated preset the text, the title and
 * review mode.
 */
package net.galvalin.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sina.weibo.sdk.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.emoji.Emoji;
import net.galvalin.android.emoji.EmojiFragment;
import net.galvalin.android.emoji.EmojiViewPagerAdapter;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.Device;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.AndroidMPermissionUtil;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.FileUtils;
import net.galvalin.android.util.ImagePictureUtil;
import net.galvalin.android.util.SimpleTextWatcher;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.Utils;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.util.netstate.NetWorkUtil;

import org.json.JSONObject;

/**
 * 发微博
 */
public class WeiboPubFragment extends MaiboFragment implements RequestListener {

    /**
     * Filled by the generated injector during onCreateView and nulled by its reset. cbSyncVip and
     * cbSyncBlog also decide whether the post is marked VIP and whether it is copied to Sina Weibo
     * after publishing.
     */
    CheckBox cbSyncVip;
    CheckBox cbSyncBlog;
    ImageButton emojiButton;
    ImageButton pictureButton;
    ImageButton mentionButton;
    ImageButton topicButton;
    TextView clearText;
    View imageLayout;
    ImageView imageView;
    ImageView clearImageView;
    EditText inputEdit;

    /**
     * Captured when the menu is inflated; checkPublishMenu returns early while it is still null.
     */
    private MenuItem publishMenuItem;
    /**
     * Sina Weibo token. It is loaded in onCreate, re-read from AccessTokenKeeper when a sync is
     * requested in step 1, and checked for a valid session again before the sync request in step
     * 0.
     */
    private Oauth2AccessToken accessToken;
    private String title;
    private final EmojiFragment emojiFragment = new EmojiFragment();
    /**
     * Read from the arguments, and -1 when absent. A positive value other than Integer.MAX_VALUE
     * switches publishing to MaiboAPI.reviewPortfolio and hides the picture and sync controls.
     */
    private int weiboId;
    private String imagePath;
    /**
     * Decoded preview of imageFile. When it is non-null and the VIP box is unchecked, it is
     * uploaded with the Sina copy.
     */
    Bitmap bitmap;
    /**
     * Scaled image passed to MaiboAPI.postWeibo. It is null when no image is attached or after the
     * clear icon is tapped.
     */
    File imageFile;
    private String initialText = "";
    /**
     * Trimmed text captured at publish time, so the second request sends what was checked even if
     * the field changes meanwhile.
     */
    private String content;
    /**
     * Selects the branch taken in onDataLoaded: 1 while the content check is pending, 0 once the
     * actual post or review has been sent.
     */
    private int requestStep;
    /**
     * Intent of the last camera or gallery launch, kept because getImagePath needs it together
     * with the returned data.
     */
    private android.content.Intent pickIntent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the soft keyboard on entry and resizes the window so the input field and toolbar
        // stay above the keyboard.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        accessToken = Utils.loadAccessToken(mActivity);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_weibo_pub, menu);
        publishMenuItem = menu.findItem(R.id.detail_menu_pub);
    }

    public final void checkPublishMenu() {
        if (publishMenuItem == null) {
            return;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.detail_menu_pub:
                // The checks run in order: network, then login, then non-empty text. Each failure
                // shows feedback and consumes the click without sending anything.
                if (!NetWorkUtil.isNetworkAvailable(mActivity)) {
                    TipsTool.showToast(R.string.network_not_connected);
                    return true;
                }
                if (!UserInfoManager.getInstance().isLoggedIn()) {
                    ViewUtil.startLoginPage((Context) mActivity);
                    return true;
                }

                String s = inputEdit.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    inputEdit.requestFocus();
                    TipsTool.showToast(R.string.error_weibo_content_empty);
                    return true;
                }
                if (s.length() > Integer.MAX_VALUE) {
                    TipsTool.showToast(R.string.tips_content_too_long);
                    return true;
                }
                Device.hideSoftInput(getActivity().getCurrentFocus()); // hide the
                // keyboard...
                content = s;
                // The step must be set before the request, because onDataLoaded reads it to know
                // that this reply is the content check.
                requestStep = 1;
                MaiboAPI.checkContent(s, mHttpHandler);
                break;

        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_tweet_pub,
                container, false);
        // Must run before the listener setup below, which dereferences the injected fields.
        ButterKnife.inject(this, rootView);
        setHasOptionsMenu(true);
        emojiButton.setOnClickListener(this);
        pictureButton.setOnClickListener(this);
        mentionButton.setOnClickListener(this);
        topicButton.setOnClickListener(this);
        clearText.setOnClickListener(this);
        clearText.setText(Integer.MAX_VALUE + "");
        clearImageView.setOnClickListener(this);

        // The VIP box appears only for hosts. Term users lose sight of the Sina box, but it keeps
        // its layout slot because it is INVISIBLE rather than GONE.
        cbSyncVip.setVisibility(UserInfoManager.getInstance().isHost() ? View.VISIBLE : View.GONE);
        if (UserInfoManager.getInstance().isTermUser()) {
            cbSyncBlog.setVisibility(View.INVISIBLE);
        }

        inputEdit.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                clearText.setText((Integer.MAX_VALUE - s.length())
                        + "");
                checkPublishMenu();
            }
        });
        // Hosts the emoji keyboard inside this fragment's layout; the listener below routes its
        // taps into inputEdit.
        getFragmentManager().beginTransaction()
                .replace(R.id.emoji_keyboard_fragment, emojiFragment).commit();
        emojiFragment.setListener(new EmojiViewPagerAdapter.OnClickEmojiListener() {
            @Override
            public final void onEmojiClicked(Emoji emojiface) {
                // Appends the emoji at the end of the text, not at the cursor, then moves the
                // cursor to the end.
                String string = inputEdit.getText().toString();
                StringBuffer stringBuffer = new StringBuffer(string).append(emojiface.getValue());
                CharSequence text = stringBuffer;
                inputEdit.setText(text);
                inputEdit.setSelection(text.length());
            }

            @Override
            public final void onBackspaceClicked() {
                String string = inputEdit.getText().toString().trim();
                // Treats a trailing bracketed code as one emoji: for "hi[smile]", everything from
                // the last "[" on is dropped, leaving "hi". Because the text is trimmed first,
                // trailing spaces also disappear in this branch.
                if (string.endsWith("]") && string.lastIndexOf("[") >= 0) {
                    String str = string.substring(0, string.lastIndexOf("["));

                    inputEdit.setText(str);
                    inputEdit.setSelection(str.length());
                } else {

                    // Otherwise, a synthetic key-down event (action 0) for the delete key lets the
                    // EditText remove one character at the cursor, as a keyboard press would.
                    KeyEvent keyEvent = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                            KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                    inputEdit.dispatchKeyEvent(keyEvent);
                }
            }
        });
        // Paired with the unregister call in onDestroyView, so the bus drops this fragment when
        // its view is destroyed.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus handler, delivered on the main thread, for any Integer posted to the default bus.
     * The value is used as a drawable resource id for the emoji toggle button.
     */
    public void onEventMainThread(Integer drawable) {
        emojiButton.setImageResource(drawable);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Runs before the Text argument is applied below, so text set by action 3 is then
            // replaced by that argument.
            handleActionType(arguments.getInt("action_type", -1));
            weiboId = arguments.getInt("net.galvalin.intent.ID", -1);
            title = arguments.getString("net.galvalin.intent.Title");
            // Review mode hides the sync options and image picking, which matches the review
            // request in onDataLoaded, since that request carries no image.
            if (weiboId > 0) {
                cbSyncBlog.setVisibility(View.INVISIBLE);
                cbSyncVip.setVisibility(View.INVISIBLE);
                pictureButton.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(title)) {
                getActivity().setTitle(title);
            }
            initialText = arguments.getString("net.galvalin.intent.Text");
            inputEdit.setText(initialText);
            inputEdit.setSelection(inputEdit.getText().toString().length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_emoji_keyboard:
                // Switches between the emoji panel and the soft keyboard, closing one before
                // opening the other.
                if (!emojiFragment.isEmojiShown()) {
                    emojiFragment.hideKeyboard();
                    emojiFragment.showEmoji();
                } else {
                    emojiFragment.hideEmoji();
                    EmojiFragment.showKeyboard(inputEdit);
                }
                break;
            case R.id.ib_picture:
                emojiFragment.closeEmojiPanel();
                DialogUtils.showPictureChooser(mActivity, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen item index is used directly as the action code: 0 starts the
                        // camera and 1 the gallery.
                        handleActionType(which);
                    }
                });
                break;
            case R.id.ib_mention:
                // Inserts an '@' placeholder at the cursor and selects its six-character prompt,
                // so typing a name replaces it. Example: with the cursor at 5, the eight-character
                // string goes in at 5, beginMen is 6 and endMen is 6+8-2=12. That selects
                // positions 6 to 11, between the '@' and the trailing space.
                int textLength = inputEdit.getText().length();
                if (textLength < Integer.MAX_VALUE) {
                    String strMen = "@请输入用户名 ";
                    int beginMen = 0;
                    int endMen = 0;
                    if (Integer.MAX_VALUE - textLength
                            >= strMen.length()) {
                        beginMen = inputEdit.getSelectionStart() + 1;
                        endMen = beginMen + strMen.length() - 2;
                    } else {
                        int subInd = Integer.MAX_VALUE - textLength;
                        if (subInd < strMen.length()) {
                            strMen = strMen.substring(0, subInd);
                        }
                        beginMen = inputEdit.getSelectionStart() + 1;
                        endMen = beginMen + strMen.length() - 1;
                    }
                    if (beginMen > Integer.MAX_VALUE) {
                        beginMen = Integer.MAX_VALUE;
                    }
                    if (endMen > Integer.MAX_VALUE) {
                        endMen = Integer.MAX_VALUE;
                    }
                    // The cursor is read again here, before the insert, so it still equals the
                    // position used for beginMen.
                    inputEdit.getText().insert(inputEdit.getSelectionStart(), strMen);
                    inputEdit.setSelection(beginMen, endMen);
                    if (emojiFragment.isEmojiShown()) {
                        emojiFragment.hideEmoji();
                    }
                    Device.showSoftInput(inputEdit);
                }
                break;
            case R.id.ib_topic:
                // Same scheme for a topic: the nine-character '#…#' string is inserted at the
                // cursor, and beginTop to endTop covers the seven characters between the hashes.
                // For example, cursor 0 gives a selection from 1 to 8.
                int topLength = inputEdit.getText().length();
                if (topLength < Integer.MAX_VALUE) {
                    String strTop = "#请输入话题名称#";
                    int beginTop = 0;
                    int endTop = 0;
                    if (Integer.MAX_VALUE - topLength
                            >= strTop.length()) {
                        beginTop = inputEdit.getSelectionStart() + 1;
                        endTop = beginTop + strTop.length() - 2;
                    } else {
                        int subInd = Integer.MAX_VALUE - topLength;
                        if (subInd < strTop.length()) {
                            strTop = strTop.substring(0, subInd);
                        }
                        beginTop = inputEdit.getSelectionStart() + 1;
                        endTop = beginTop + strTop.length() - 1;
                    }
                    if (beginTop > Integer.MAX_VALUE) {
                        beginTop = Integer.MAX_VALUE;
                    }
                    if (endTop > Integer.MAX_VALUE) {
                        endTop = Integer.MAX_VALUE;
                    }
                    inputEdit.getText().insert(inputEdit.getSelectionStart(), strTop);
                    inputEdit.setSelection(beginTop, endTop);
                    if (emojiFragment.isEmojiShown()) {
                        emojiFragment.hideEmoji();
                    }
                    Device.showSoftInput(inputEdit);
                }

                break;
            case R.id.iv_clear_img:
                // Clearing imageFile means the next postWeibo call sends no image.
                imageView.setImageBitmap(null);
                imageLayout.setVisibility(View.GONE);
                imageFile = null;
                break;

            case R.id.tv_clear:
                TextUtils.isEmpty(inputEdit.getText().toString());
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored. Camera (0) and gallery (1) results take the
        // same path: resolve the picked path, scale the image, and stop silently if either file is
        // missing.
        if (resultCode == Activity.RESULT_OK) {

            try {
                switch (requestCode) {
                    case 0:
                    case 1:
                        String localPath = ImagePictureUtil.getImagePath(getActivity(),
                                pickIntent, data);
                        if (StringUtil.isEmpty(localPath)
                                || !new File(localPath).exists())
                            return;
                        String scaledPath = ImagePictureUtil.getScaledImagePath(getActivity(),
                                localPath);
                        if (StringUtil.isEmpty(scaledPath) || !new File(scaledPath).exists())
                            return;
                        imagePath = scaledPath;
                        //decode bitmap in handler
                        imageFile = new File(imagePath);
                        // The message only signals: handleMessage decodes from the imageFile
                        // field, not from msg.obj.
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = imageFile;
                        handler.sendMessage(msg);
                        // Only for camera captures is the unscaled localPath deleted after scaling.
                        if (requestCode == 0) {
                            FileUtils.deleteFile(localPath);
                        }

                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Created on the thread that constructs the fragment, so preview updates run there. Only
     * message 1 with a non-null obj is handled.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && msg.obj != null) {
                bitmap = BitmapFactory.decodeFile(imageFile.getPath());
                imageView.setImageBitmap(bitmap);
                imageLayout.setVisibility(View.VISIBLE);
                // An empty field gets a four-character default caption, fully selected from 0 to 4
                // so typing replaces it.
                if (inputEdit.length() == 0) {
                    inputEdit.setText("图片分享");
                    inputEdit.setSelection(0, 4);
                }
                Device.showSoftInput(inputEdit);
            }
        }

    };

    @Override
    public void onResume() {
        super.onResume();
        // Each resume brings back the keyboard with the emoji panel closed, and onPause hides the
        // keyboard again. The analytics begin and end calls use the same event id so that they
        // pair up.
        EmojiFragment.showKeyboard(inputEdit);
        emojiFragment.hideEmoji();
        MobclickAgent.onEventBegin(mActivity, "MAIN_CE");
    }

    @Override
    public void onPause() {
        super.onPause();
        Device.hideSoftInput(inputEdit);
        MobclickAgent.onEventEnd(mActivity, "MAIN_CE");

    }

    /**
     * Action codes: 0 starts the camera, 1 opens the gallery, and 3 presets text from the
     * "tweet_topic" argument; other codes do nothing. For 0 and 1, the launch happens here only
     * when the permission helper returns false; otherwise it is left to
     * onRequestPermissionsResult.
     */
    private void handleActionType(int action) {

        switch (action) {

            case 0:
                if (!AndroidMPermissionUtil.requestCameraPermission(getActivity(), WeiboPubFragment.this)) {
                    startCamera();
                }
                break;
            case 1:
                if (!AndroidMPermissionUtil.requestStoragePermission(getActivity(), WeiboPubFragment.this)) {
                    pickFromGallery();
                }
                break;
            case 3:
                Bundle savedInstanceState = getArguments();
                if (savedInstanceState != null) {
                    String text = savedInstanceState.getString("tweet_topic");
                    initialText = text;
                    if (inputEdit != null) {
                        inputEdit.setText(text);
                    }
                    if (inputEdit != null) {
                        inputEdit.setSelection(text.length());
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Request code 0 marks a camera capture; onActivityResult deletes the unscaled file only for
     * this code.
     */
    private void startCamera() {

        pickIntent = ImagePictureUtil
                .createCameraIntent();
        getActivity().startActivityForResult(pickIntent,
                0);
    }

    private void pickFromGallery() {
        pickIntent = ImagePictureUtil
                .createGalleryIntent((String) null);
        getActivity().startActivityForResult(pickIntent,
                1);
    }

    /**
     * Handles both server replies, with requestStep choosing the branch. Step 1 is the content
     * check: on success it switches to step 0 and sends either the review or the post; on failure
     * only code 24100 shows a dialog, and other failures just hide the loading. Step 0 is the post
     * result: it shows the server message and, on success, broadcasts a refresh, optionally syncs
     * to Sina Weibo and finishes the activity.
     */
    @Override
    public final void onDataLoaded(String result) {
        super.onDataLoaded(result);
        CommonEntity entity = CommonEntity.parse(result);
        switch (requestStep) {
            case 0:
                TipsTool.showToast(entity.getMessage());
                if (entity.isOk()) {
                    Intent intent = new Intent("net.galvalin.intent.action.WEIBO_REFRESH");
                    intent.putExtra("net.galvalin.intent.Type", 0x1001);
                    ViewUtil.sendBroadcastIntent(mActivity, intent);
                    // The Sina copy needs a valid session. Its text is the local text, or a fixed
                    // VIP message when the VIP box is checked, cut to 120 characters and followed
                    // by a link built from the user id and the returned weibo_id. For example, 150
                    // characters become the first 120 plus the link.
                    if (cbSyncBlog.isChecked()) {
                        String response = entity.getResponse();
                        try {
                            if (accessToken != null && accessToken.isSessionValid()) {
                                JSONObject jsonObject = new JSONObject(response);
                                String aid = jsonObject.optString("weibo_id");
                                String subUri = "/space/" + UserInfoManager.getInstance().getUid() + "?sync_share_weibo_id=" + aid;
                                String cont = MaiboAPI.getBaseUrl() + subUri;
                                String str = inputEdit.getText().toString().trim();
                                if (cbSyncVip.isChecked()) {
                                    str = getString(R.string.vip_weibo_expire_content);
                                }
                                if (str.length() > 120) {
                                    str = str.substring(0, 120);
                                }
                                str = str + cont;
                                final StatusesAPI statusesAPI = new StatusesAPI(mActivity, "YOUR_WEIBO_APP_KEY", accessToken);
                                // An image is uploaded only when one was decoded and the post is
                                // not VIP; otherwise a text-only update is sent. The results
                                // arrive in onComplete and onWeiboException.
                                if (bitmap == null) {
                                    statusesAPI.update(str, "0.0", "0.0", this);
                                } else {
                                    if (!cbSyncVip.isChecked())
                                        statusesAPI.upload(str, bitmap,
                                                "0.0", "0.0", this);
                                    else
                                        statusesAPI.update(str, "0.0", "0.0", this);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // Finishes right after sending the sync request, without waiting for its
                    // result.
                    getActivity().finish();
                }
                break;
            case 1:
                hideLoading();
                if (entity.isOk()) {
                    requestStep = 0;
                    // Review path for an existing item: the content is sent without any image.
                    if (weiboId > 0 && weiboId != Integer.MAX_VALUE) {
                        MaiboAPI.reviewPortfolio(weiboId, content, cbSyncVip.isChecked(),
                                mHttpHandler);
                    } else {
                        // When syncing is wanted, the token is re-read first. Without a valid
                        // session, a dialog unticks the box and nothing is posted, so the user
                        // must publish again.
                        if (cbSyncBlog.isChecked()) {
                            // read sina weibo token
                            accessToken = AccessTokenKeeper.readAccessToken(mActivity);
                            if (!(accessToken != null && accessToken.isSessionValid())) {
                                AlertDialog.Builder builder = DialogUtils.createBuilder(mActivity);
                                builder.setTitle(R.string.app_tip).setMessage(R.string.weibo_token_existed);
                                builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        cbSyncBlog.setChecked(false);
                                    }
                                });
                                builder.create().show();
                                return;
                            } else {
                                MaiboAPI.postWeibo(content,
                                        cbSyncVip.isChecked(), imageFile,
                                        mHttpHandler);
                            }
                        } else {
                            MaiboAPI.postWeibo(content,
                                    cbSyncVip.isChecked(), imageFile,
                                    mHttpHandler);
                        }
                    }

                } else {
                    if (entity.getCode() == 24100) {
                        DialogUtils.showConfirmDialog(getActivity(),
                                getString(R.string.app_tip),
                                getString(R.string.error_check_content),
                                getString(R.string.ok), null, null);
                    }
                }
                break;
        }

    }

    /**
     * Successful sync replies are ignored.
     */
    @Override
    public void onComplete(String s) {

    }

    @Override
    public void onWeiboException(WeiboException e) {
        // The toast is shown only while mActivity is set, and its message appends the exception
        // text.
        if (mActivity != null) {
            String msg = e.getMessage();
            TipsTool.showToast(getString(R.string.weibo_sync_failed) + ",msg:" + msg);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a grant continues the flow: request code 0 opens the gallery and 1 the camera.
        // Denials and other codes go to the base class.
        int result = AndroidMPermissionUtil.getGrantResult(grantResults);
        if (result != PackageManager.PERMISSION_GRANTED) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            switch (requestCode) {
                case 0:
                    pickFromGallery();
                    break;
                case 1:
                    startCamera();
                    break;
                default:
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    break;
            }
        }
    }
}
