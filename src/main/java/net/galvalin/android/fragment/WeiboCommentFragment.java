/*
 * Comment editor screen: it wires a text field to an emoji panel, picture, mention and topic
 * buttons, and publishes the comment in two server round trips. The publish menu action sets
 * submitState to 1 and requests a content check, and onDataLoaded reads submitState to tell the
 * two responses apart. A passing check switches the state to 0 and calls sendComment; the post
 * response then shows a toast and, on success, posts bus events and finishes the activity.
 * Pictures chosen from the gallery or taken with the camera come back through onActivityResult,
 * where a worker thread decodes them, prepares a thumb_ file and hands the bitmap to imageHandler
 * for display. View fields are injected and the EventBus registration made in onCreateView;
 * onDestroyView undoes the registration and onViewCreated applies the arguments.
 */
package net.galvalin.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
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

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.galvalin.android.activity.home.TalkViewPagerFragment;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.emoji.Emoji;
import net.galvalin.android.emoji.EmojiFragment;
import net.galvalin.android.emoji.EmojiViewPagerAdapter;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.Device;
import net.galvalin.android.entity.KeyValue;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.FileUtils;
import net.galvalin.android.util.ImageUtils;
import net.galvalin.android.util.MethodsCompat;
import net.galvalin.android.util.SimpleTextWatcher;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.util.netstate.NetWorkUtil;

/**
 * 评论页
 */
public class WeiboCommentFragment extends MaiboFragment {
    /**
     * Target weibo id, read from the arguments in onViewCreated and sent by both post calls in
     * sendComment.
     */
    protected int weiboId;
    protected String refUname;
    /**
     * Id of the comment being replied to; defaults to 0 when the argument is absent.
     */
    protected int commentId;
    /**
     * 0 shows the sync-to-weibo checkbox; a value above 0 routes sendComment through
     * postCommentWithStringId, and any other value uses postComment.
     */
    private int commentType;
    /**
     * Created once per fragment instance, placed into the emoji_keyboard_fragment container in
     * onCreateView, and toggled against the soft keyboard by the emoji button.
     */
    private final EmojiFragment emojiFragment = new EmojiFragment();
    /**
     * Null until onCreateOptionsMenu runs, which can happen after text has already changed.
     */
    private MenuItem publishMenuItem;

    /**
     * These view fields are assigned by the view injector during onCreateView and are null before
     * that.
     */
    CheckBox cbSyncWeibo;
    ImageButton emojiButton;
    ImageButton pictureButton;
    ImageButton mentionButton;
    ImageButton trendSoftwareButton;
    TextView clearText;
    View imageLayout;
    ImageView imageView;
    ImageView clearImageView;
    EditText contentEdit;
    // 图片缩略图的位置
    String cameraImagePath, thumbPath;
    /**
     * Starts empty and is copied into the editor in onCreateView; the topic option of the picture
     * dialog replaces it with the tweet_topic argument.
     */
    String tweetTopic = "";
    /**
     * Set by the loader thread in onActivityResult once a thumbnail file exists, and cleared when
     * the user removes the picture.
     */
    File thumbFile;

    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
        // Opens the soft keyboard with the screen and resizes the window so the input row stays
        // visible above it.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_weibo_pub, menu);
        publishMenuItem = menu.findItem(R.id.detail_menu_pub);
    }

    /**
     * Called on every text change; it returns at once while the menu has not been inflated.
     */
    public final void checkPublishMenu() {
        if (publishMenuItem == null) return;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.detail_menu_pub:
                // Checks run in order: network, login, non-empty text, length. Each failure shows
                // feedback and breaks out without sending anything.
                if (!NetWorkUtil.isNetworkAvailable(mActivity)) {
                    TipsTool.showToast(R.string.network_not_connected);
                    break;
                }
                if (!UserInfoManager.getInstance().isLoggedIn()) {
                    ViewUtil.startLoginPage((Context) mActivity);
                    break;
                }
                // Trimmed first, so text made only of spaces counts as empty and is refused.
                String content = contentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    contentEdit.requestFocus();
                    TipsTool.showToast(R.string.error_comment_content_empty);
                    break;
                }
                if (content.length() > Integer.MAX_VALUE) {
                    TipsTool.showToast(R.string.tips_content_too_long);
                    break;
                }
                // The keyboard is hidden before the request goes out.
                Device.hideSoftInput(getActivity().getCurrentFocus());
                // 先校验内容，通过后再提交评论
                submitState = 1;
                // Only the content check is sent here; submitState 1 makes onDataLoaded treat the
                // reply as the check result and send the comment afterwards.
                MaiboAPI.checkContent(content, mHttpHandler);
                break;
        }
        // Returns true for every item, including ids other than publish.
        return true;
    }

    public final CheckBox getCbSyncWeibo() {
        return cbSyncWeibo;
    }

    public final ImageButton getEmojiButton() {
        return emojiButton;
    }

    public final EditText getContentEdit() {
        return contentEdit;
    }

    /** The row of picture, mention, topic and emoji buttons. */
    public final View getOptionView() {
        // Depends on pictureButton sitting in the same parent row as the other option buttons, and
        // on injection having run.
        return (View) pictureButton.getParent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching; the container only supplies layout parameters.
        View view = inflater.inflate(R.layout.fragment_comment_pub, container,
                false);
        // Injection has to precede the listener setup below, which dereferences the injected
        // fields.
        ButterKnife.inject(this, view);
        setHasOptionsMenu(true);
        // The fragment itself receives these clicks; onClick dispatches on the view id.
        emojiButton.setOnClickListener(this);
        pictureButton.setOnClickListener(this);
        mentionButton.setOnClickListener(this);
        trendSoftwareButton.setOnClickListener(this);
        clearText.setOnClickListener(this);
        // 设置最大输入字数
        clearText.setText(Integer.MAX_VALUE + "");
        clearImageView.setOnClickListener(this);
        cbSyncWeibo.setText(R.string.pub_weibo);
        // After each edit clearText shows Integer.MAX_VALUE minus the current length, e.g. 5
        // characters typed shows 2147483642.
        contentEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 设置输入框可输入的字符数
                clearText.setText(Integer.MAX_VALUE - s.length() + "");
                checkPublishMenu();
            }
        });
        String topic = tweetTopic;
        if (StringUtil.isEmpty(tweetTopic)) {
            topic = tweetTopic;
        }
        // Prefills the editor with tweetTopic and puts the cursor at the end; onViewCreated, which
        // runs later, may overwrite this with an @mention.
        contentEdit.setText(topic);
        contentEdit.setSelection(contentEdit.getText().toString().length());
        // Puts the emoji panel into its container; commit is asynchronous, so the panel attaches
        // on a later pass of the fragment manager.
        getFragmentManager().beginTransaction()
                .replace(R.id.emoji_keyboard_fragment, emojiFragment).commit();
        // An emoji tap appends its value to the end of the text, not at the cursor, and then moves
        // the cursor to the end.
        emojiFragment.setListener(new EmojiViewPagerAdapter.OnClickEmojiListener() {
            @Override
            public final void onEmojiClicked(Emoji emoji) {
                String oldContent = contentEdit.getText().toString();
                StringBuffer newContent = new StringBuffer(oldContent);
                newContent.append(emoji.getValue());
                contentEdit.setText(newContent);
                contentEdit.setSelection(newContent.length());
            }

            @Override
            public final void onBackspaceClicked() {
                // When the trimmed text ends with ']' and contains '[', everything from the last
                // '[' is cut, e.g. "hi[smile]" becomes "hi". Trailing spaces are also lost,
                // because the text is trimmed first.
                String oldContent = contentEdit.getText().toString().trim();
                if (oldContent.endsWith("]") && oldContent.lastIndexOf("[") >= 0) {
                    oldContent = oldContent.substring(0,
                            oldContent.lastIndexOf("["));
                    contentEdit.setText(oldContent);
                    contentEdit.setSelection(oldContent.length());
                } else {
                    // Otherwise a down-action DEL key event flagged as coming from the soft
                    // keyboard is dispatched, so the editor deletes at its own selection as a
                    // normal key press would.
                    KeyEvent keyEvent = new KeyEvent(0L, 0L, 0,
                            KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                            KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                    contentEdit.dispatchKeyEvent(keyEvent);
                }
            }
        });
        // Registered here and unregistered in onDestroyView, so bus events reach this fragment
        // only while its view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the injected views exist and an @mention set here replaces
        // the topic text set there.
        Bundle args = getArguments();
        if (args != null) {
            // Missing keys yield 0 or null, so with no type argument commentType is 0 and the sync
            // checkbox stays visible.
            commentType = args.getInt("net.galvalin.intent.Type");
            weiboId = args.getInt("net.galvalin.intent.weibo_id");
            commentId = args.getInt("net.galvalin.intent.comment_id");
            refUname = args.getString("net.galvalin.intent.ref_uname");
            ViewUtil.setVisible(cbSyncWeibo, commentType == 0);
            if (!TextUtils.isEmpty(refUname)) {
                // A reply starts as "@name " with the cursor after the space, e.g. refUname "bob"
                // gives "@bob " and a cursor at 5.
                contentEdit.setText("@" + refUname + " ");
                contentEdit.setSelection(contentEdit.getText().toString()
                        .length());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each Integer posted to the default bus while
     * registered; the value is used as a drawable resource for the emoji button.
     */
    public void onEventMainThread(Integer integer) {
        emojiButton.setImageResource(integer);
    }

    @Override
    public final boolean onBackPressed() {
        return super.onBackPressed();
    }

    /**
     * Receives the decoded bitmap from the loader thread in onActivityResult; only messages with
     * what 1 and a non-null obj change the views.
     */
    final Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1 && msg.obj != null) {
                imageView.setImageBitmap((Bitmap) msg.obj);
                imageLayout.setVisibility(View.VISIBLE);
                // Empty text gets a default caption that is fully selected, so the first keystroke
                // replaces it.
                if (contentEdit.length() == 0) {
                    String text = "图片分享";
                    contentEdit.setText(text);
                    contentEdit.setSelection(0, text.length());
                }
                Device.showSoftInput(contentEdit);
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; each branch handles one button or clear control.
        int viewId = view.getId();
        if (viewId == R.id.ib_picture) {
            // The emoji panel is closed before the picture dialog opens.
            emojiFragment.closeEmojiPanel();
            // 选择要拍照还是从相册选择
            AlertDialog.Builder dialog = DialogUtils.createBuilder(mActivity);
            dialog.setTitle(R.string.choose_picture);
            dialog.setNegativeButton(R.string.cancel, null);
            // which is the index of the tapped entry in R.array.choose_picture; the code acts on
            // 0, 1 and 3, and any other index does nothing.
            dialog.setItems(R.array.choose_picture,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:// 选择相册
                                    // Below API 19 ACTION_GET_CONTENT is used, from 19 ACTION_PICK
                                    // on the external image store; both return under request code
                                    // 0.
                                    if (Build.VERSION.SDK_INT < 19) {
                                        Intent intent = new Intent();
                                        intent.setAction(Intent.ACTION_GET_CONTENT);
                                        intent.setType("image/*");
                                        startActivityForResult(Intent
                                                        .createChooser(intent, "选择图片"), 0
                                        );
                                    } else {
                                        Intent i = new Intent(
                                                Intent.ACTION_PICK,
                                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                        i.setType("image/*");
                                        // 获取到相册所选中的图片
                                        startActivityForResult(Intent
                                                        .createChooser(i, "选择图片"), 0
                                        );
                                    }
                                    break;
                                case 1:// 照相
                                    // cachePath stays empty when external storage is not mounted,
                                    // which leads to the toast below instead of launching the
                                    // camera.
                                    String cachePath = "";
                                    if (Environment.getExternalStorageState()
                                            .equals(Environment.MEDIA_MOUNTED)) {
                                        cachePath = Environment
                                                .getExternalStorageDirectory()
                                                .getAbsolutePath()
                                                + "/GalvaLin/Camera/";
                                        // 不存在创建之
                                        File outDir = new File(cachePath);
                                        if (!outDir.exists()) {
                                            outDir.mkdirs();
                                        }
                                    }
                                    // 创建拍照文件的路径
                                    if (StringUtil.isEmpty(cachePath)) {
                                        TipsTool.showToast("无法保存照片，请检查SD卡是否挂载");
                                    } else {
                                        // Names follow galvalin_yyyyMMddHHmmss.png, so two shots in
                                        // the same second share a file.
                                        String dateFormat = new SimpleDateFormat(
                                                "yyyyMMddHHmmss")
                                                .format(new Date());
                                        String name = "galvalin_" + dateFormat
                                                + ".png";
                                        Uri expPath = Uri.fromFile(new File(
                                                cachePath, name));
                                        // Remembered so onActivityResult can load the file the
                                        // camera writes through EXTRA_OUTPUT; request code 1
                                        // selects that branch there.
                                        cameraImagePath = cachePath + name;
                                        Intent intent = new Intent(
                                                MediaStore.ACTION_IMAGE_CAPTURE);
                                        intent.putExtra(
                                                MediaStore.EXTRA_OUTPUT,
                                                expPath);
                                        startActivityForResult(intent, 1);
                                    }

                                    break;
                                case 3:// 话题
                                    // Replaces the whole text with the tweet_topic argument; the
                                    // argument has to be present, because its length positions the
                                    // cursor.
                                    Bundle bundle = getArguments();
                                    if (bundle != null) {
                                        String topic = bundle
                                                .getString("tweet_topic");
                                        tweetTopic = topic;
                                        if (contentEdit != null)
                                            contentEdit.setText(topic);
                                        if (contentEdit != null)
                                            contentEdit.setSelection(topic
                                                    .length());
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
            dialog.create().show();
        } else if (viewId == R.id.ib_mention) {
            // 点击提到某人
            int editContentSize = contentEdit.getText().length();
            if (editContentSize < Integer.MAX_VALUE) {
                String str = "@请输入用户名 ";
                int stop = 0;
                int start;
                if (Integer.MAX_VALUE - editContentSize >= str.length()) {
                    // 没有超出，正常添加
                    start = contentEdit.getSelectionStart() + 1;
                    stop = str.length() + start - 2;
                } else {
                    // 超出了，截取一下
                    int availableSize = Integer.MAX_VALUE - editContentSize;
                    if (availableSize < str.length()) {
                        str = str.substring(0, availableSize);
                    }
                    start = contentEdit.getSelectionStart() + 1;
                    stop = str.length() + start - 1;
                }
                if (start > Integer.MAX_VALUE || stop > Integer.MAX_VALUE) {
                    start = Integer.MAX_VALUE;
                    stop = Integer.MAX_VALUE;
                }
                // Inserted at the same cursor position that start was computed from, so the
                // selection lands inside the inserted text.
                contentEdit.getText().insert(contentEdit.getSelectionStart(),
                        str);
                contentEdit.setSelection(start, stop);
                // The emoji panel is hidden and the keyboard shown so the user can type over the
                // selected placeholder.
                if (emojiFragment.isEmojiShown()) {
                    emojiFragment.hideEmoji();
                }
                Device.showSoftInput(contentEdit);
            }
        } else if (viewId == R.id.ib_trend_software) {
            // Same scheme as the mention button with "#请输入话题名称#" (9 characters). With the cursor
            // at 0, start is 1 and stop is 9 + 1 - 2 = 8, selecting the seven characters between
            // the two '#'.
            int editContentSize = contentEdit.getText().length();
            if (editContentSize < Integer.MAX_VALUE) {
                String str = "#请输入话题名称#";
                int stop = 0;
                int start;
                if (Integer.MAX_VALUE - editContentSize >= str.length()) {
                    start = contentEdit.getSelectionStart() + 1;
                    stop = str.length() + start - 2;
                } else {
                    int availableSize = Integer.MAX_VALUE - editContentSize;
                    if (availableSize < str.length()) {
                        str = str.substring(0, availableSize);
                    }
                    start = contentEdit.getSelectionStart() + 1;
                    stop = str.length() + start - 1;
                }
                if (start > Integer.MAX_VALUE || stop > Integer.MAX_VALUE) {
                    start = Integer.MAX_VALUE;
                    stop = Integer.MAX_VALUE;
                }
                contentEdit.getText().insert(contentEdit.getSelectionStart(),
                        str);
                contentEdit.setSelection(start, stop);
                if (emojiFragment.isEmojiShown()) {
                    emojiFragment.hideEmoji();
                }
                Device.showSoftInput(contentEdit);
            }
        } else if (viewId == R.id.tv_clear) {
            if (!"".equals(contentEdit.getText().toString())) {
            }
        } else if (viewId == R.id.iv_clear_img) {
            // Removing the picture drops thumbFile but leaves cameraImagePath as it was.
            imageView.setImageBitmap(null);
            imageLayout.setVisibility(View.GONE);
            thumbFile = null;
        } else if (view.getId() == R.id.ib_emoji_keyboard) {
            // Toggle: with the panel hidden, the keyboard is hidden and the emoji panel shown;
            // otherwise the panel is hidden and the keyboard returns.
            if (!emojiFragment.isEmojiShown()) {
                emojiFragment.hideKeyboard();
                emojiFragment.showEmoji();
            } else {
                emojiFragment.hideEmoji();
                EmojiFragment.showKeyboard(contentEdit);
            }
        }
    }

    public void onActivityResult(final int requestCode, int resultCode,
                                 final Intent data) {
        // Any result other than RESULT_OK leaves the current picture state untouched.
        if (resultCode == Activity.RESULT_OK) {
            // Decoding and thumbnail file work run on a new thread; views are only changed through
            // imageHandler on the main thread.
            new Thread() {
                private String filePath;

                public void run() {
                    Bitmap bitmap = null;
                    // Gallery: a file path resolved from the uri becomes cameraImagePath,
                    // otherwise the uri is decoded directly. When MethodsCompat.isSupported()
                    // returns true, a thumbnail looked up by file name is tried, and as a last
                    // resort the whole file at cameraImagePath is decoded.
                    if (requestCode == 0) {
                        // 从相册
                        if (data == null)
                            return;
                        Uri uri = data.getData();
                        if (uri != null) {
                            filePath = ImageUtils.getImagePath(uri, getActivity());
                        }
                        if (filePath != null) {
                            cameraImagePath = filePath;
                        } else {
                            bitmap = ImageUtils.loadBitmapFromUri(uri,
                                    getActivity());
                        }
                        if (MethodsCompat.isSupported()) {
                            String catPath = FileUtils
                                    .getFileName(cameraImagePath);
                            if (catPath != null)
                                bitmap = ImageUtils.loadThumbnail(getActivity(),
                                        catPath);
                        }
                        if (bitmap == null) {
                            // 最后一次尝试
                            if (!StringUtil.isEmpty(cameraImagePath)) {
                                bitmap = ImageUtils.loadBitmap(cameraImagePath);
                            }
                        }
                    } else if (requestCode == 1
                            && !StringUtil.isEmpty(cameraImagePath)) {
                        // 从摄像头
                        bitmap = ImageUtils.loadBitmap(cameraImagePath);
                    }

                    // Only a decoded bitmap leads to thumbnail preparation and display; if
                    // decoding yields nothing, the screen stays as it was.
                    if (bitmap != null) {
                        String cachePath = Environment
                                .getExternalStorageDirectory().getAbsolutePath()
                                + "/GalvaLin/Camera/";
                        File outDir = new File(cachePath);
                        if (!outDir.exists()) {
                            outDir.mkdirs();
                        }

                        // 生成缩略图
                        String fileName = FileUtils
                                .getFileName(cameraImagePath);
                        // A picked file that is already a thumb_ file in the camera folder is
                        // reused as the thumbnail. Otherwise thumb_<name> in that folder is reused
                        // when present or created from cameraImagePath, e.g. photo.png becomes
                        // thumb_photo.png.
                        String oriImagePath = cachePath + fileName;
                        if (fileName.startsWith("thumb_")
                                && new File(oriImagePath).exists()) {
                            thumbPath = oriImagePath;
                            thumbFile = new File(thumbPath);
                        } else {
                            String thumbName = "thumb_" + fileName;
                            thumbPath = cachePath + thumbName;
                            File thumbPathFile = new File(thumbPath);
                            if (thumbPathFile.exists()) {
                                thumbFile = new File(thumbPath);
                            } else {
                                try {
                                    getActivity();
                                    ImageUtils.createImageThumbnail(
                                            cameraImagePath,
                                            thumbPath);
                                    thumbFile = new File(thumbPath);
                                } catch (IOException e) {
                                    // If thumbnail creation throws, thumbFile keeps its previous
                                    // value, but the bitmap is still sent for display.
                                    e.printStackTrace();
                                }
                            }
                        }
                        // what 1 matches the check in imageHandler.
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = bitmap;
                        imageHandler.sendMessage(msg);
                    }
                }
            }.start();
        }
    }

    // 提交分为两步，先校验内容，再提交评论
    protected void sendComment() {
        // A commentType above 0 sends the weibo id as a string; otherwise the int id goes to
        // postComment. The checkbox is sent as 1 or 0, and submitState is already 0, so the reply
        // is read as the post result.
        if (commentType > 0)
            MaiboAPI.postCommentWithStringId(String.valueOf(weiboId), contentEdit.getText()
                            .toString(), commentId, cbSyncWeibo.isChecked() ? 1 : 0,
                    mHttpHandler);
        else
            MaiboAPI.postComment(weiboId,
                    contentEdit.getText().toString(), commentId,
                    cbSyncWeibo.isChecked() ? 1 : 0, mHttpHandler);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reopens the keyboard and closes the emoji panel; the analytics event started
        // here is ended in onPause.
        EmojiFragment.showKeyboard(contentEdit);
        emojiFragment.hideEmoji();
        MobclickAgent.onEventBegin(mActivity, "MAIN_CE");
    }

    @Override
    public void onPause() {
        super.onPause();
        Device.hideSoftInput(contentEdit);
        MobclickAgent.onEventEnd(mActivity, "MAIN_CE");
    }

    /**
     * 1 while a content check is pending and 0 for the post reply; it starts at 0.
     */
    private int submitState;

    @Override
    public final void onDataLoaded(String response) {
        super.onDataLoaded(response);
        CommonEntity ret = CommonEntity.parse(response);
        switch (submitState) {
            case 1:
                // 内容校验
                hideLoading();
                // A passing check resets the state to 0 before sending, so the next response is
                // handled as the post result.
                if (ret.isOk()) {
                    submitState = 0;
                    sendComment();
                } else {
                    // Code 24100 gets a confirmation dialog, other failure codes show nothing
                    // here, and the state stays 1, so the next publish starts with another check.
                    if (ret.getCode() == 24100) {
                        DialogUtils.showConfirmDialog(
                                getActivity(),
                                getString(R.string.app_tip),
                                getString(R.string.error_check_content),
                                getString(R.string.ok), null, null);
                    }
                }
                break;
            case 0:
                hideLoading();
                // The server message is shown whether or not the post succeeded.
                TipsTool.showToast(ret.getMessage());
                if (ret.isOk()) {
                    // On success, the two class-name strings and a KeyValue carrying the trimmed
                    // text are posted to the default bus, then the hosting activity is finished.
                    EventBus.getDefault().post(TalkViewPagerFragment.class.getSimpleName());
                    EventBus.getDefault().post(WeiboCommentListFragment.class.getSimpleName());
                    EventBus.getDefault().post(new KeyValue("ViewPointDetailFragment", contentEdit
                            .getText().toString().trim()));
                    getActivity().finish();
                }
                break;
        }
    }
}
