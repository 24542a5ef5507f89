/*
 * Runs a rich-text editor for a long post: title and summary fields plus an HTML editor page in a
 * WebView that calls back through the JsInteration bridge. Sending validates the form, then chains
 * server calls tracked by requestMode: a content check (2), one-by-one uploads of each inserted
 * local image (0), then swapping server paths into the HTML and publishing (1), with an optional
 * Sina status update. The HTML is only available asynchronously from JavaScript, so each send and
 * each exit first asks the page for its content and continues in a bridge callback. Drafts
 * (fields, HTML, label, price, image ids and paths) persist in the app config and are restored in
 * onCreate.
 */
package net.galvalin.android.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.sina.weibo.sdk.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.LWBUploadImage;
import net.galvalin.android.entity.LWBUploadImageData;
import net.galvalin.android.entity.LWBUploadImageEntity;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.AndroidMPermissionUtil;
import net.galvalin.android.util.DensityUtils;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.FileUtils;
import net.galvalin.android.util.ImagePictureUtil;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.Utils;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.util.config.IConfig;
import net.galvalin.android.view.scrollview.WScrollview;
import net.galvalin.android.view.webview.JsWebViewEdit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the RequestListener for the Sina status call, the scroll listener of the WScrollview
 * and the size listener of the editor WebView. Responses to MaiboAPI calls land in onResponse and
 * onFailure, keyed by requestMode.
 */
public class LongWeiboJsEditActivity extends MaiBoActivity implements RequestListener, WScrollview.OnScrollViewListener, JsWebViewEdit.OnWebviewSizeChangedListener {

    /**
     * Value of inputMode while the body editor is being edited; only in this mode do new images,
     * keyboard appearance, font-bar toggles and WebView resizes scroll the page to the end.
     */
    private static final int INPUT_MODE_CONTENT = 2;

    WScrollview mScrollview;

    EditText mArticleTitle;

    EditText mArticleSummary;

    JsWebViewEdit mJsWebView;

    CheckBox mSinaChk;

    Button mPriceBtn;

    LinearLayout mFontView;

    LinearLayout mBoldView;
    CheckBox mBoldChk;

    LinearLayout mItalicView;
    CheckBox mItalicChk;

    LinearLayout mH1View;
    CheckBox mH1Chk;
    LinearLayout mH2View;
    CheckBox mH2Chk;
    LinearLayout mH3View;
    CheckBox mH3Chk;
    LinearLayout mH4View;
    CheckBox mH4Chk;

    /**
     * Runs two actions on the main thread: what 0 removes the image whose id string is in obj, and
     * what 1 calls scrollToEnd, usually sent with a 100 ms delay after a layout change.
     */
    Handler handler;

    // request mode: 0: upload image, 1: publish, 2: check content
    private int requestMode;

    private String title;
    private String summary;
    /**
     * Last HTML received from the editor page; htmlContent sets it and saveDraft stores it.
     */
    String content;
    String label;
    /**
     * Price as typed, kept as text; getPrice converts it to an int wherever a number is needed.
     */
    String price;
    /**
     * Field inside the most recent price dialog, read when that dialog's OK button is pressed.
     */
    EditText priceEdit;
    /**
     * Ids of inserted images in insertion order; uploads follow this order, so the last id ends up
     * supplying the cover.
     */
    ArrayList<Integer> imageIds;
    /**
     * Local scaled file path for each image id, used for uploading and for the draft.
     */
    HashMap<Integer, String> imagePaths;
    /**
     * Server file path for each image id, filled as uploads succeed and read by insertImages.
     */
    private HashMap<Integer, String> uploadedPaths;
    /**
     * Position in imageIds of the image whose upload response is awaited.
     */
    private int uploadIndex;
    /**
     * Last successfully uploaded image; its file path and aid are sent to publishLwb as cover and
     * aid.
     */
    private LWBUploadImageEntity uploadedImage;

    private Oauth2AccessToken accessToken;

    /**
     * Set when the measured keyboard height is 0 and cleared once a keyboard appearance has
     * triggered a scroll, so each showing of the keyboard scrolls once.
     */
    private boolean keyboardHidden;
    private int inputMode;
    /**
     * Time of the last accepted format click, used for the 100 ms throttle.
     */
    private long lastClickTime;

    /**
     * Picker intent last started; it is passed with the result data to
     * ImagePictureUtil.getImagePath to find the picked file.
     */
    private Intent pendingIntent;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, LongWeiboJsEditActivity.class);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // The id arrives as text from JavaScript, so entries are compared by their
                        // decimal string and every match is removed. The editor image is removed
                        // before the checks, even when the list is empty or the id blank.
                        String imageId = (String) msg.obj;
                        mJsWebView.removeImage(imageId);
                        if (imageIds == null || imageIds.isEmpty() || StringUtil.isEmpty(imageId)) {
                            return;
                        }
                        Iterator<Integer> iterator = imageIds.iterator();
                        while (iterator.hasNext()) {
                            if (String.valueOf(iterator.next()).equals(imageId)) {
                                iterator.remove();
                            }
                        }
                        break;
                    case 1:
                        scrollToEnd();
                        break;
                }
            }
        };
        imageIds = new ArrayList<>();
        imagePaths = new HashMap<>();
        uploadedPaths = new HashMap<>();
        IConfig config = MaiboApp.getInstance().getConfig();
        title = config.getString("longweibo_edit_title", "");
        summary = config.getString("longweibo_edit_summary", "");
        content = config.getString("longweibo_edit_content", "");
        label = config.getString("longweibo_edit_label", "");
        price = config.getString("longweibo_edit_price", "");

        // Image ids and paths are stored as two comma-joined strings in matching order. They are
        // restored only when both are non-empty and split into the same count: "12,34" with
        // "/a.jpg,/b.jpg" gives imageIds [12, 34] with 12 → /a.jpg and 34 → /b.jpg. A blank id
        // piece becomes 0.
        String id = config.getString("longweibo_edit_image_ids", "");
        String path = config.getString("longweibo_edit_image_paths", "");
        if (!StringUtil.isEmpty(id) && !StringUtil.isEmpty(path)) {
            String[] ids = id.split(",");
            String[] paths = path.split(",");
            if (ids != null && paths != null && ids.length > 0 && paths.length > 0) {
                if (ids.length == paths.length) {
                    for (int i = 0; i < ids.length; i++) {
                        int imageId = 0;
                        if (!StringUtil.isEmpty(ids[i])) {
                            imageId = Integer.parseInt(ids[i]);
                        }
                        imageIds.add(imageId);
                        imagePaths.put(imageId, paths[i]);
                    }
                }
            }
        }

        // Views must be bound here, before the listener and WebView setup below uses them.
        ButterKnife.inject(this);
        initActionBar();

        setTitle("");

        mPriceBtn.setOnClickListener(this);
        mBoldView.setOnClickListener(this);
        mItalicView.setOnClickListener(this);
        mH1View.setOnClickListener(this);
        mH2View.setOnClickListener(this);
        mH3View.setOnClickListener(this);
        mH4View.setOnClickListener(this);
        mJsWebView.setOnTouchListener(new OnWebViewTouchListener());
        mJsWebView.setOnWebviewSizeChangedListener(this);

        mScrollview.setOnScrollViewListener(this);
        mScrollview.getViewTreeObserver().addOnGlobalLayoutListener(new OnViewGlobalLayoutListener());

        // The price button is shown only when UserInfoManager reports the user as host; otherwise
        // it takes no space.
        mPriceBtn.setVisibility(UserInfoManager.getInstance().isHost() ? View.VISIBLE : View.GONE);

        // Registers for String events delivered to onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mJsWebView.loadUrl("file:///android_asset/longweibo/editor.html");
        mJsWebView.getSettings().setJavaScriptEnabled(true);
        // JavaScript in the editor page reaches the JsInteration methods under the name "android".
        mJsWebView.addJavascriptInterface(new JsInteration(), "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mJsWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            mJsWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // Editor padding is 30 dp in pixels, for example 90 px on a screen with density 3.
        mJsWebView.setEditorPadding(DensityUtils.dip2px(this, 30.0F));
        mJsWebView.initEditor();
        mJsWebView.setPlaceholder(getString(R.string.longweibo_edit_content_tip));
        mArticleTitle.setText(title);
        mArticleSummary.setText(summary);
        // Draft HTML is pushed into the editor only when non-empty.
        if (!StringUtil.isEmpty(content)) {
            mJsWebView.setHtml(content);
        }
        // The price button keeps its layout-defined look unless the draft holds a price.
        if (!StringUtil.isEmpty(price)) {
            updatePriceButton();
        }

        // A failure to load the stored token is logged and leaves accessToken unset; the send path
        // reads the token again when Sina sharing is checked.
        try {
            accessToken = Utils.loadAccessToken(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the camera and 1 the gallery, as started by openCamera and
        // openGallery; results other than RESULT_OK are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0: //camera
                case 1: //gallery
                    try {
                        // Each step returns quietly when a path is empty or a file is missing, so
                        // a failed pick inserts nothing.
                        String path = ImagePictureUtil.getImagePath(this, pendingIntent, data);
                        if (StringUtil.isEmpty(path)) {
                            return;
                        }
                        File file = new File(path);
                        if (!file.exists()) {
                            return;
                        }
                        // The scaled copy, not the original, is what gets inserted, stored in the
                        // draft and later uploaded.
                        String scalePath = ImagePictureUtil.getScaledImagePath(this, path);
                        if (StringUtil.isEmpty(scalePath)) {
                            return;
                        }
                        file = new File(scalePath);
                        if (!file.exists()) {
                            return;
                        }
                        // The id is a random int from 1 to 1000000; for example, Math.random() of
                        // 0.25 gives 250001. It links the img element in the page to its entries
                        // in imageIds and imagePaths.
                        int imageId = (int) (1 + Math.random() * 1000000);
                        imageIds.add(imageId);
                        imagePaths.put(imageId, scalePath);

                        // The page shows the image from its local file URL until insertImages
                        // swaps in the server path.
                        mJsWebView.insertImage("file:///" + scalePath, "dachshund", scalePath, imageId);
                        if (inputMode == INPUT_MODE_CONTENT) {
                            handler.sendEmptyMessageDelayed(1, 100);
                        }

                        // Only the camera's original file is deleted once the scaled copy is in
                        // place; gallery files are left where they are.
                        if (requestCode == 0) {
                            FileUtils.deleteFile(path);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_longweibo_send, menu);
        MenuItem fontItem = menu.findItem(R.id.longweibo_menu_font_a);
        MenuItem labelItem = menu.findItem(R.id.longweibo_menu_label);
        // Icons reflect state: the font icon is highlighted while the font bar is shown, and the
        // label icon while a label is set. supportInvalidateOptionsMenu re-runs this after either
        // changes.
        fontItem.setIcon(mFontView.getVisibility() == View.VISIBLE ? R.drawable.ic_font_a_click : R.drawable.ic_font_a);
        labelItem.setIcon(StringUtil.isEmpty(label) ? R.drawable.ic_label : R.drawable.ic_label_click);
        //NOTICE: hide label menu
        labelItem.setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Cases that fully handle the item set this to false so the superclass does not also act
        // on it.
        boolean shouldCallSuper = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home goes through onBackPressed so the save-draft prompt applies there too.
                onBackPressed();
                shouldCallSuper = false;
                break;
            case R.id.longweibo_menu_font_a:
                // Hiding the font bar also unchecks the headings and removes the heading in the
                // editor.
                if (mFontView.getVisibility() == View.VISIBLE) {
                    clearHeadingChecks(true);
                }
                mFontView.setVisibility(mFontView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                supportInvalidateOptionsMenu();
                if (inputMode == INPUT_MODE_CONTENT) {
                    handler.sendEmptyMessageDelayed(1, 100);
                }
                break;
            case R.id.longweibo_menu_label:
                Bundle data = new Bundle();
                data.putString("net.galvalin.intent.Text", label);
                ViewUtil.startSimpleBack(this, SimpleBackPage.LONGWEIBOLABEL, data);
                break;
            case R.id.longweibo_menu_add_image:
                // Images go only into the body, so the item does nothing while the title or
                // summary has focus.
                if (mArticleTitle.isFocused() || mArticleSummary.isFocused()) {
                    shouldCallSuper = false;
                    break;
                }

                DialogUtils.showPictureChooser(this, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                // When the permission request returns false the picker opens at
                                // once; otherwise onRequestPermissionsResult opens it after a
                                // grant.
                                if (!AndroidMPermissionUtil.requestCameraPermission(LongWeiboJsEditActivity.this)) {
                                    openCamera();
                                }
                                break;
                            case 1:
                                if (!AndroidMPermissionUtil.requestStoragePermission(LongWeiboJsEditActivity.this, null)) {
                                    openGallery();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });

                break;
            case R.id.longweibo_menu_send:

                // The token is read again from storage; a missing or expired token stops the send
                // with a dialog.
                if (mSinaChk.isChecked()) {
                    accessToken = AccessTokenKeeper.readAccessToken(this);
                    if (accessToken == null
                            || !accessToken.isSessionValid()) {
                        AlertDialog.Builder builder = DialogUtils.createBuilder(this);
                        builder.setTitle(R.string.app_tip);
                        builder.setMessage(R.string.weibo_token_existed);
                        builder.setPositiveButton(R.string.ok, null);
                        builder.create().show();
                        shouldCallSuper = false;
                        break;
                    }
                }
                // Checks run in order: token, non-empty title, title of at most 30 characters,
                // then a summary only when the price is above 0. The first failure shows a message
                // and stops the send.
                String title = mArticleTitle.getText().toString().trim();
                if (StringUtil.isEmpty(title)) {
                    TipsTool.showToast(R.string.error_longweibo_title_empty);
                    shouldCallSuper = false;
                    break;
                }
                if (title.length() > 30) {
                    TipsTool.showToast(R.string.longweibo_edit_title_limit);
                    shouldCallSuper = false;
                    break;
                }
                String summary = mArticleSummary.getText().toString().trim();
                if (getPrice() > 0 && StringUtil.isEmpty(summary)) {
                    TipsTool.showToast(R.string.longweibo_edit_summary_empty);
                    shouldCallSuper = false;
                    break;
                }
                // Sending continues asynchronously: the page returns its HTML to
                // htmlContentCallback, which in mode 2 starts the server content check.
                startLoad();
                requestMode = 2;
                mJsWebView.requestHtmlContent();
                break;
        }
        return shouldCallSuper && super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denied result goes to the superclass without opening anything; after a grant, code 0
        // opens the gallery and code 1 the camera.
        if (AndroidMPermissionUtil.getGrantResult(grantResults) != PackageManager.PERMISSION_GRANTED) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        switch (requestCode) {
            case 0: //open gallery
                openGallery();
                break;
            case 1: //open Camera
                openCamera();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; the page hands its HTML to htmlContent, which either
        // finishes or offers to save a draft.
        mJsWebView.requestHtmlOnExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Uploads one local file in mode 0; onResponse starts the next upload from there.
     */
    private void uploadImage(String imagePath) {
        requestMode = 0;
        MaiboAPI.uploadImage(new File(imagePath), responseHandler);
    }

    /**
     * Switches to publish mode and points each img element at its server path from uploadedPaths
     * before refreshing it. It then asks for the final HTML, which htmlContentCallback publishes.
     * With no images it only asks for the HTML.
     */
    private void insertImages() {
        requestMode = 1;
        if (imageIds != null && !imageIds.isEmpty()) {
            for (int imageId : imageIds) {
                mJsWebView.replaceImage(imageId, uploadedPaths.get(imageId));
                mJsWebView.refreshImage(imageId);
            }
        }
        mJsWebView.requestHtmlContent();
    }

    @Override
    protected final boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public final void setInputMode(int mode) {
        this.inputMode = mode;
    }

    @Override
    public final void onWebviewSizeChanged(int w, int h) {
        if (h < w) {
            if (inputMode == INPUT_MODE_CONTENT) {
                scrollToEnd();
            }
        }
    }

    @Override
    public void onComplete(String response) {

    }

    @Override
    public void onWeiboException(WeiboException e) {

    }

    @Override
    public final void onFailure(String errorMessage) {
        super.onFailure(errorMessage);
        stopLoad();
    }

    @Override
    public final void onResponse(String response) {
        super.onResponse(response);
        CommonEntity entity = CommonEntity.parse(response);
        switch (requestMode) {
            case 0:
                if (!entity.isOk()) {
                    stopLoad();
                    TipsTool.showToast(entity.getMessage());
                    break;
                }
                // For an upload, the server path is stored under the id at uploadIndex and the
                // index moves on. With three images, responses move it 0→1→2→3, and the third
                // response calls insertImages instead of uploading again.
                if (entity.isOk() && imageIds != null && !imageIds.isEmpty()) {
                    LWBUploadImage image = LWBUploadImage.fromJson(response);
                    if (image != null) {
                        LWBUploadImageData data = image.getData();
                        if (data != null) {
                            LWBUploadImageEntity entity1 = data.getInfo();
                            if (entity1 != null) {
                                this.uploadedImage = entity1;
                                uploadedPaths.put(imageIds.get(uploadIndex), entity1.getFilePath());
                                uploadIndex++;
                                if (imageIds.size() == uploadIndex) {
                                    insertImages();
                                } else {
                                    if (imageIds.size() - 1 >= uploadIndex) {
                                        uploadImage(imagePaths.get(imageIds.get(uploadIndex)));
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case 1:
                // After a successful publish, the new post id forms a link. If Sina is checked and
                // the token is valid, a status with the share text and link is posted. The draft
                // is then cleared and a refresh broadcast is sent.
                stopLoad();
                if (entity.isOk()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject dataJson = jsonObject.getJSONObject("data");
                        if (dataJson != null) {
                            String id = dataJson.getString("lwb_id");

                            StatusesAPI statusesAPI;
                            if (mSinaChk.isChecked()) {
                                if (accessToken != null && accessToken.isSessionValid()) {
                                    statusesAPI = new StatusesAPI(this, "YOUR_WEIBO_APP_KEY", accessToken);
                                    String link = MaiboAPI.getBaseUrl() + "/longweibo/detail/" + id;
                                    StringBuilder sb = new StringBuilder();
                                    String content = getString(R.string.longweibo_share_sina_content, mArticleTitle.getText().toString().trim());
                                    // The share text is cut to 120 characters before the link is
                                    // appended; a 150-character text keeps its first 120.
                                    if (content.length() > 120) {
                                        content = content.substring(0, 120);
                                    }

                                    sb.append(content).append(link);
                                    statusesAPI.update(sb.toString(), "0.0",
                                            "0.0", this);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    clearDraft();
                    ViewUtil.sendBroadcastAction(this, "net.galvalin.intent.action.WEIBO_REFRESH");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    TipsTool.showToast(entity.getMessage());
                }
                break;
            case 2:
                // A passed check restarts loading and uploads the first image from index 0, or
                // goes straight to insertImages when there are no images.
                stopLoad();
                if (entity.isOk()) {
                    startLoad();
                    if (imageIds != null && !imageIds.isEmpty()) {
                        uploadIndex = 0;
                        uploadImage(imagePaths.get(imageIds.get(uploadIndex)));
                    } else {
                        insertImages();
                    }
                } else {
                    // Only server code 24100 gets a dialog; other refusals end with the loading
                    // state cleared and nothing shown.
                    if (entity.getCode() == 24100) {
                        DialogUtils.showConfirmDialog(LongWeiboJsEditActivity.this, getString(R.string.app_tip), getString(R.string.error_check_content), getString(R.string.ok), null, null);
                    }
                }
                break;
        }
    }

    /**
     * Takes label text posted on the EventBus and refreshes the menu so the label icon matches.
     */
    public void onEventMainThread(String labelText) {
        this.label = labelText;
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_price:
                // The OK button stores the trimmed text as the price and restyles the button. The
                // field is filled with the current price only after the dialog is shown.
                final AlertDialog.Builder builder = DialogUtils.createBuilder(this);
                builder.setTitle(R.string.longweibo_edit_price_con);
                builder.setPositiveButton(R.string.app_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        price = priceEdit.getText().toString().trim();
                        updatePriceButton();
                    }
                });
                View view = getLayoutInflater().inflate(R.layout.dialog_price, null, false);
                priceEdit = (EditText) view.findViewById(R.id.edit_price);
                builder.setView(view);
                builder.create().show();
                priceEdit.setText(price);
                break;
            case R.id.lin_bold:
                // Each format row toggles its checkbox first and toggles it back when
                // shouldIgnoreFormatClick rejects the click, so a rejected tap leaves the state as
                // it was.
                mBoldChk.toggle();
                if (shouldIgnoreFormatClick()) {
                    mBoldChk.setChecked(!mBoldChk.isChecked());
                    break;
                }
                mJsWebView.focusEditor();
                // Bold and italic are independent checks that map to one of four editor styles:
                // both on gives setBoldItalic, and both off gives setNormal.
                if (mBoldChk.isChecked() && mItalicChk.isChecked()) {
                    mJsWebView.setBoldItalic();
                } else if (mBoldChk.isChecked() && !mItalicChk.isChecked()) {
                    mJsWebView.setBold();
                } else if (mItalicChk.isChecked() && !mBoldChk.isChecked()) {
                    mJsWebView.setItalic();
                } else {
                    mJsWebView.setNormal();
                }
                break;
            case R.id.lin_italic:
                mItalicChk.toggle();
                if (shouldIgnoreFormatClick()) {
                    mItalicChk.setChecked(!mItalicChk.isChecked());
                    break;
                }
                mJsWebView.focusEditor();
                if (mItalicChk.isChecked() && mBoldChk.isChecked()) {
                    mJsWebView.setBoldItalic();
                } else if (mItalicChk.isChecked() && !mBoldChk.isChecked()) {
                    mJsWebView.setItalic();
                } else if (mBoldChk.isChecked() && !mItalicChk.isChecked()) {
                    mJsWebView.setBold();
                } else {
                    mJsWebView.setNormal();
                }
                break;
            case R.id.lin_h1:
                mH1Chk.toggle();
                if (shouldIgnoreFormatClick()) {
                    mH1Chk.setChecked(!mH1Chk.isChecked());
                    break;
                }
                // Headings are exclusive. A tap on a checked heading removes it, and a tap on an
                // unchecked one applies that level; the other three checks are cleared either way.
                if (!mH1Chk.isChecked()) {
                    mH1Chk.setChecked(false);
                    mJsWebView.removeHeading();
                } else {
                    mH1Chk.setChecked(true);
                    mJsWebView.setHeading(1);
                }
                mH2Chk.setChecked(false);
                mH3Chk.setChecked(false);
                mH4Chk.setChecked(false);
                break;
            case R.id.lin_h2:
                mH2Chk.toggle();
                if (shouldIgnoreFormatClick()) {
                    mH2Chk.setChecked(!mH2Chk.isChecked());
                    break;
                }
                if (!mH2Chk.isChecked()) {
                    mH2Chk.setChecked(false);
                    mJsWebView.removeHeading();
                } else {
                    mH2Chk.setChecked(true);
                    mJsWebView.setHeading(2);
                }
                mH1Chk.setChecked(false);
                mH3Chk.setChecked(false);
                mH4Chk.setChecked(false);
                break;
            case R.id.lin_h3:
                mH3Chk.toggle();
                if (shouldIgnoreFormatClick()) {
                    mH3Chk.setChecked(!mH3Chk.isChecked());
                    break;
                }
                if (!mH3Chk.isChecked()) {
                    mH3Chk.setChecked(false);
                    mJsWebView.removeHeading();
                } else {
                    mH3Chk.setChecked(true);
                    mJsWebView.setHeading(3);
                }
                mH1Chk.setChecked(false);
                mH2Chk.setChecked(false);
                mH4Chk.setChecked(false);
                break;
            case R.id.lin_h4:
                mH4Chk.toggle();
                if (shouldIgnoreFormatClick()) {
                    mH4Chk.setChecked(!mH4Chk.isChecked());
                    break;
                }
                if (!mH4Chk.isChecked()) {
                    mH4Chk.setChecked(false);
                    mJsWebView.removeHeading();
                } else {
                    mH4Chk.setChecked(true);
                    mJsWebView.setHeading(4);
                }
                mH1Chk.setChecked(false);
                mH2Chk.setChecked(false);
                mH3Chk.setChecked(false);
                break;
        }
    }

    // Formatting only applies while the editor has focus, at most once per 100 ms
    private boolean shouldIgnoreFormatClick() {
        if (mArticleTitle.isFocused() || mArticleSummary.isFocused()) {
            return true;
        }
        if (!mJsWebView.isFocused()) {
            return true;
        }
        // A click is accepted once at least 100 ms have passed, and only accepted clicks move
        // lastClickTime. With lastClickTime at 1000, a click at 1050 is rejected and one at 1100
        // is accepted.
        long current = System.currentTimeMillis();
        boolean allowed = lastClickTime + 100 <= current;
        if (allowed) lastClickTime = current;
        return !allowed;
    }

    /**
     * Unchecks all four heading boxes; removeFormat also strips the heading in the editor, which
     * hiding the font bar asks for and the page's refreshUIStatus call does not.
     */
    private void clearHeadingChecks(boolean removeFormat) {
        mH1Chk.setChecked(false);
        mH2Chk.setChecked(false);
        mH3Chk.setChecked(false);
        mH4Chk.setChecked(false);
        if (removeFormat) {
            mJsWebView.removeHeading();
        }
    }

    /**
     * A price above 0 is shown in the pressed style, so "15" shows 15 in the price text; a price
     * of 0 or an empty price shows the tip in the normal style.
     */
    final void updatePriceButton() {
        int value = getPrice();
        if (value > 0) {
            mPriceBtn.setText(getString(R.string.longweibo_edit_price, value));
            mPriceBtn.setTextColor(getResources().getColor(R.color.gray_F6F6F6));
            mPriceBtn.setBackgroundResource(R.drawable.bg_round_price_pressed);
        } else {
            mPriceBtn.setText(getString(R.string.longweibo_edit_price_tip));
            mPriceBtn.setPressed(false);
            mPriceBtn.setTextColor(getResources().getColor(R.color.gray_62696C));
            mPriceBtn.setBackgroundResource(R.drawable.bg_round_price);
        }
    }

    private int getPrice() {
        // An empty price, or one too long for an int, means 0.
        return StringUtil.toInt(price, 0);
    }


    /**
     * Scrolls to the bottom only while ViewUtil reports the summary field as fully visible.
     */
    final void scrollToEnd() {
        if (ViewUtil.isFullyVisible(mArticleSummary)) {
            mScrollview.fullScroll(View.FOCUS_DOWN);
        }
    }

    /**
     * Ids and paths are joined with commas in the same order so onCreate can pair them by
     * position; with no images both are stored empty. The content saved is the HTML last received
     * from the page, not read again here.
     */
    private void saveDraft() {
        String ids = "";
        String paths = "";
        if (imageIds != null && !imageIds.isEmpty()) {
            StringBuilder idBuilder = new StringBuilder();
            StringBuilder pathBuilder = new StringBuilder();
            for (int i = 0; i < imageIds.size(); i++) {
                if (i > 0) {
                    idBuilder.append(",");
                    pathBuilder.append(",");
                }
                idBuilder.append(imageIds.get(i));
                pathBuilder.append(imagePaths.get(imageIds.get(i)));
            }
            ids = idBuilder.toString();
            paths = pathBuilder.toString();
        }
        IConfig config = MaiboApp.getInstance().getConfig();
        config.putString("longweibo_edit_title", mArticleTitle.getText().toString().trim());
        config.putString("longweibo_edit_summary", mArticleSummary.getText().toString().trim());
        config.putString("longweibo_edit_content", content);
        config.putString("longweibo_edit_label", label);
        config.putString("longweibo_edit_price", price);
        config.putString("longweibo_edit_image_ids", ids);
        config.putString("longweibo_edit_image_paths", paths);
    }

    /**
     * Empties every draft key read by onCreate, then finishes the activity.
     */
    final void clearDraft() {
        IConfig config = MaiboApp.getInstance().getConfig();
        config.putString("longweibo_edit_title", "");
        config.putString("longweibo_edit_summary", "");
        config.putString("longweibo_edit_content", "");
        config.putString("longweibo_edit_label", "");
        config.putString("longweibo_edit_price", "");
        config.putString("longweibo_edit_image_ids", "");
        config.putString("longweibo_edit_image_paths", "");
        finish();
    }

    final void openCamera() {
        // Request code 0 is what onActivityResult treats as the camera; the gallery uses 1.
        pendingIntent = ImagePictureUtil.createCameraIntent();
        startActivityForResult(pendingIntent, 0);
    }

    final void openGallery() {
        pendingIntent = ImagePictureUtil.createGalleryIntent((String) null);
        startActivityForResult(pendingIntent, 1);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_longweibo_edit;
    }

    public class OnViewGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            mScrollview.getWindowVisibleDisplayFrame(r);
            int screenHeight = mScrollview.getRootView().getHeight();
            int keyboardHeight = screenHeight - r.bottom;

            if (keyboardHidden && keyboardHeight > 100 && inputMode == INPUT_MODE_CONTENT) {
                scrollToEnd();
                keyboardHidden = false;
            }
            if (keyboardHeight == 0) {
                keyboardHidden = true;
            }
        }
    }

    /**
     * The editor page's JavaScript calls these methods on a WebView thread, not the main thread,
     * so most of them hand their work to runOnUiThread or the handler.
     */
    public class JsInteration {

        @JavascriptInterface
        public void showDialog(final String contentId, String imagePath) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = DialogUtils.createBuilder(LongWeiboJsEditActivity.this);
                    builder.setItems(R.array.delete_picture, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = contentId;
                            handler.sendMessage(msg);
                        }
                    });
                    builder.create().show();
                }
            });
        }

        @JavascriptInterface
        public void htmlContent(final String html) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Answers requestHtmlOnExit. Body text counts as present once tags whose first
                    // character after '<' is none of "(img)" are stripped, along with every U+200E
                    // mark; "<p></p>" alone counts as empty. Any title, summary, body or price
                    // above 0 leads to the save prompt.
                    content = html;
                    boolean hasTitle = mArticleTitle.getText().toString().trim().length() > 0;
                    boolean hasSummary = mArticleSummary.getText().toString().trim().length() > 0;
                    boolean hasContent = !StringUtil.isEmpty(html.replaceAll("<[^(img)][^>]*>", "").replaceAll("\u200e", ""));
                    boolean shouldSave = hasTitle || hasSummary || hasContent || getPrice() > 0;
                    if (shouldSave) {
                        AlertDialog.Builder builder = DialogUtils.createBuilder(LongWeiboJsEditActivity.this);
                        builder.setTitle(R.string.longweibo_edit_save_status_title);
                        builder.setMessage(R.string.longweibo_edit_save_status_content);
                        builder.setNegativeButton(R.string.app_unsave, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining empties the stored draft, and clearDraft finishes the
                                // activity.
                                clearDraft();
                            }
                        });
                        builder.setPositiveButton(R.string.app_save, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LongWeiboJsEditActivity.this.saveDraft();
                                finish();
                            }
                        });
                        builder.create().show();
                    } else {
                        LongWeiboJsEditActivity.this.finish();
                    }
                }
            });
        }

        @JavascriptInterface
        public void htmlContentCallback(String content) {
            String body = content.replaceAll("<[^(img)][^>]*>", "").replaceAll("\u200e", "");
            if (StringUtil.isEmpty(body)) {
                stopLoad();
                TipsTool.showToast(R.string.error_longweibo_content_empty);
            } else if (requestMode == 2) {
                MaiboAPI.checkContent(mArticleTitle.getText().toString().trim() + mArticleSummary.getText().toString().trim() + content, responseHandler);
            } else if (requestMode == 1) {
                // Cover and aid come from the last uploaded image, or are empty strings when none
                // was uploaded; the host flag is sent as "1" or "0".
                String cover = uploadedImage != null ? uploadedImage.getFilePath() : "";
                String aid = uploadedImage != null ? String.valueOf(uploadedImage.getAid()) : "";
                MaiboAPI.publishLwb(mArticleTitle.getText().toString().trim(), mArticleSummary.getText().toString().trim(), content, label,
                        String.valueOf(getPrice()), UserInfoManager.getInstance().isHost() ? "1" : "0", cover, aid, responseHandler);
            }
        }

        @JavascriptInterface
        public void refreshUIStatus() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    clearHeadingChecks(false);
                }
            });
        }
    }

    public class OnWebViewTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            mScrollview.requestDisallowInterceptTouchEvent(false);
            return false;
        }
    }
}
