/*
 * Hosts a web page in a ProgressWebView and links it to the app. onCreate reads the URL, an
 * optional fixed title and optional share data from the fragment arguments. The page calls
 * callHandler through the "GPP" JavaScript object to read the app version or, on the app's own
 * pages, login details. It can also open native screens, share or close the activity, and replies
 * go back by filling a callback template and running it in the page. File inputs on the page open
 * an action sheet for gallery or camera, and the picture comes back through onActivityResult to
 * whichever WebView callback was stored. EventBus registration lasts from onCreateView to
 * onDestroyView so that update events can reload the page.
 */
package net.galvalin.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.greenrobot.event.EventBus;

import java.io.File;

import net.galvalin.android.activity.LiveRoomV2Activity;
import net.galvalin.android.activity.LoginActivity;
import net.galvalin.android.activity.MobileRegisterActivity;
import net.galvalin.android.activity.investment.PortfolioCreateActivity;
import net.galvalin.android.activity.portfolio.PortfolioInfoActivity;
import net.galvalin.android.activity.stock.StockActivity;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.KeyValue;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.AndroidMPermissionUtil;
import net.galvalin.android.util.ImagePictureUtil;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.view.actionsheet.ActionSheet;
import net.galvalin.android.widget.ProgressWebView;

import org.json.JSONObject;

/**
 * 网页面板
 */
public class WebViewFragment extends MaiboFragment {

    /**
     * Assigned by ButterKnife.inject in onViewCreated, so it is null before that call and every
     * use must come after it.
     */
    @InjectView(R.id.webview)
    protected ProgressWebView webView;

    /**
     * Loaded in onViewCreated, and checked by callHandler with MaiboAPI.isOwnWebUrl before login
     * details are handed out.
     */
    private String url;
    /**
     * The share fields stay null unless their argument keys are present; shareUrl alone decides
     * whether the share menu item shows.
     */
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String shareImageUrl;

    /**
     * Fixed activity title from the arguments; when it is empty, the page's own title from
     * onReceivedTitle is used instead.
     */
    String title;
    /**
     * Pending callback from the single-Uri openFileChooser path; it is answered once and then
     * cleared.
     */
    ValueCallback<Uri> fileCallback;
    /**
     * Pending callback from onShowFileChooser; which of the two callbacks is set decides the
     * request code in launchCamera and launchGallery.
     */
    ValueCallback<Uri[]> filesCallback;
    /**
     * Kept from the last camera or gallery launch so onActivityResult can pass it to
     * ImagePictureUtil.getImagePath along with the returned intent.
     */
    private Intent captureIntent;
    /**
     * Set once an action-sheet item is picked, so a later cancel of the sheet does not answer the
     * pending callback with null; it is cleared again when the chooser finishes or is cancelled.
     */
    boolean chooserHandled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // url stays null when the key is absent and is passed to loadUrl as it is.
            url = args.getString("net.galvalin.intent.url");

            title = args.getString("net.galvalin.intent.Title");
            if(args.containsKey("net.galvalin.intent.share_title")){
                shareTitle = args.getString("net.galvalin.intent.share_title");
            }
            if(args.containsKey("net.galvalin.intent.share_content")){
                shareContent  = args.getString("net.galvalin.intent.share_content");
            }

            if(args.containsKey("net.galvalin.intent.share_url")){
                shareUrl  = args.getString("net.galvalin.intent.share_url");
            }

            if(args.containsKey("net.galvalin.intent.share_img_url")){
                shareImageUrl  = args.getString("net.galvalin.intent.share_img_url");
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroyView, so onEventMainThread receives KeyValue
        // events only while the view exists.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.webview_progress, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // Must run before any use of webView below, because this call assigns it.
        ButterKnife.inject(this, view);
        if (!TextUtils.isEmpty(title)) {
            getActivity().setTitle(title);
        }
        getActivity().setTheme(  R.style.ActionSheetStyleIOS7 );

        // Page scripts reach callHandler through this object under the name GPP.
        webView.getWebView().addJavascriptInterface(this, "GPP");
        webView.getWebView().setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String inTitle) {
                super.onReceivedTitle(view, inTitle);
                // A fixed title from the arguments takes priority; getActivity() is checked
                // because this callback can arrive after the fragment is detached.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(inTitle) && getActivity() != null) {
                    getActivity().setTitle(inTitle);
                }
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                webView.getProgressBar().setProgress(newProgress);
                // The bar stays visible for any value below 100 and hides once loading reports
                // 100.
                if (newProgress != 100) {
                    webView.getProgressBar().setVisibility(View.VISIBLE);
                } else {
                    webView.getProgressBar().setVisibility(View.GONE);
                }
            }

            // Older WebView versions call these openFileChooser overloads by name, so they carry
            // no @Override; all three end here, acceptType is not used, and the single-Uri
            // callback is stored.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                fileCallback = uploadMsg;
                showChooser();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg, acceptType);
            }


            // Returning true tells WebView that the app will answer filePathCallback, which
            // onActivityResult or cancelFileChooser later does.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                filesCallback = filePathCallback;
                showChooser();
                return true;
            }
        });
        webView.getWebView().loadUrl(url);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any non-OK result, such as backing out of the camera or gallery, answers the pending
        // callback with null.
        if (resultCode != Activity.RESULT_OK) {
            cancelFileChooser();
            return;
        }
        // 1001 and 1002 come from launches made while fileCallback was set, and 1005 and 1006 from
        // the other path; camera and gallery share a branch because getImagePath takes both
        // intents.
        if (requestCode == 1002 || requestCode == 1001) {
            if (fileCallback == null) return;

            String filePath = ImagePictureUtil.getImagePath(
                    getActivity(), captureIntent, intent);
            // An empty path gives a null Uri, so a result without a readable file calls
            // fileCallback.onReceiveValue(null).
            Uri result = TextUtils.isEmpty(filePath) || resultCode != Activity.RESULT_OK ? null : Uri.fromFile(new File(filePath));
            fileCallback.onReceiveValue(result);
            fileCallback = null;
        } else if (requestCode == 1006 || requestCode == 1005) {

            if (filesCallback == null) return;

            String filePath = ImagePictureUtil.getImagePath(
                    getActivity(), captureIntent, intent);
            Uri result = TextUtils.isEmpty(filePath) || resultCode != Activity.RESULT_OK ? null : Uri.fromFile(new File(filePath));
            // The array callback gets an empty array, not null, when no file was found.
            if (result != null) {
                filesCallback.onReceiveValue(new Uri[]{result});
            } else {
                filesCallback.onReceiveValue(new Uri[0]);
            }
            filesCallback = null;

        }
        // Re-armed for the next chooser whichever request code arrived.
        chooserHandled = false;

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant result of -1 answers the pending callback with null, and 0 goes on to launch.
        int result = AndroidMPermissionUtil.getGrantResult(grantResults);
        switch (result){
            case -1:
                cancelFileChooser();
            break;
            case 0:
                // Request code 0 opens the gallery and 1 opens the camera.
                switch (requestCode){
                    case 0:
                        launchGallery();
                    break;
                    case 1:
                        launchCamera();
                    break;
                }

        }

    }

    /**
     * Answers whichever callback is pending with null and clears it, so the page's file input is
     * released and the next chooser can open.
     */
    final void cancelFileChooser(){
        if (fileCallback != null) {
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }

        if (filesCallback != null) {
            filesCallback.onReceiveValue(null);
            filesCallback = null;
        }
        chooserHandled = false;

    }

    /**
     * fileCallback != null selects 1001 for the single-Uri path and otherwise 1005 for the array
     * path; onActivityResult reads the result back.
     */
    final void launchCamera() {
        try {
            captureIntent = ImagePictureUtil.createCameraIntent();
            getActivity().startActivityForResult(captureIntent, fileCallback != null ? 1001 : 1005);

        } catch (Exception e) {
            TipsTool.showToast(e.getMessage());
        }
    }

    /**
     * Uses the same choice as launchCamera: 1002 for the single-Uri path and 1006 for the array
     * path.
     */
    final void launchGallery() {
        try {
            captureIntent = ImagePictureUtil.createGalleryIntent("");
            getActivity().startActivityForResult(captureIntent, fileCallback != null ? 1002 : 1006);

        } catch (Exception e) {
            TipsTool.showToast(e.getMessage());
        }
    }




    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_webview, menu);
        // The share item shows only when a share URL came in the arguments.
        menu.findItem(R.id.detail_menu_share).setVisible(!StringUtil.isEmpty(shareUrl));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.detail_menu_share:
                // Shares the values from the arguments; shareHTML in callHandler shares values
                // supplied by the page instead.
                getMaiboActivity().share(shareTitle, shareContent, shareUrl, shareImageUrl);
                break;
            case R.id.detail_menu_refresh:
                if (webView != null && webView.getWebView() != null) {
                    // clearCache(true) also removes disk files, so reload fetches the page afresh.
                    webView.getWebView().clearCache(true);
                    webView.getWebView().reload();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called from both file-chooser paths right after a callback is stored; getActivity() must be
     * non-null here.
     */
    public final void showChooser() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        ActionSheet.createBuilder(getActivity(), fm).withCancelButton().setOtherButtonTitles(getString(R.string.pick_picture), getString(R.string.take_picture)).setCancelableOnTouchOutside()
                .setListener(new ActionSheet.ActionSheetListener() {

                    @Override
                    public final void onCancel() {
                        // Skips the null answer once an item has been picked, because that item's
                        // launch or permission request still owns the callback.
                        if (!chooserHandled) {
                            cancelFileChooser();
                        }

                    }

                    @Override
                    public final void onItemSelected(int id) {
                        // Marked before any launch so that a sheet cancel coming afterwards does
                        // not clear the callback.
                        chooserHandled = true;
                        switch (id) {
                            case 1:
                                // When the helper returns false the gallery opens at once;
                                // otherwise opening waits for onRequestPermissionsResult, and the
                                // camera branch below works the same way.
                                if(!AndroidMPermissionUtil.requestStoragePermission(getActivity(), WebViewFragment.this)) {
                                    launchGallery();
                                }

                                break;

                            case 0:
                                if(!AndroidMPermissionUtil.requestCameraPermission(getActivity(), WebViewFragment.this)) {
                                    launchCamera();
                                }
                                break;
                        }
                    }
                }).show();
    }


    @Override
    public boolean onBackPressed() {
        // Returns true when the web history took the back press and false to let the host handle
        // it.
        boolean canGoBackState = webView.getWebView().canGoBack();
        if (canGoBackState) {
            webView.getWebView().goBack();
        }
        return canGoBackState;
    }

    /**
     * Single entry point for page scripts. WebView calls it off the main thread, so replies go
     * through postJsResult, which posts to the view. type picks the action after trimming, json
     * carries arguments for toNativeView and shareHTML, and jsCallback is the reply template. Any
     * exception, including bad JSON or a null type, is caught and printed, and the page gets no
     * reply.
     */
    @JavascriptInterface
    public void callHandler(String type, String json, String jsCallback) {
        try {
            if ("getApiVer".equals(type.trim())) { //获取api版本号，
                JSONObject jsontmp = new JSONObject();
                // Appends .2 to the app's version name, so 3.4.1 becomes 3.4.1.2.
                jsontmp.put("ver", PackageUtil.getVersionName(getActivity()) + ".2");
                postJsResult(jsCallback, jsontmp);
            }
            // Links leave this web view, so url is the page asking; only the app's own pages get the token.
            else if ("getAuthentication".equals(type.trim()) && MaiboAPI.isOwnWebUrl(url)) { //获取用户认证信息
                UserInfoManager mLoginModel = UserInfoManager.getInstance();
                JSONObject jsontmp = new JSONObject();
                jsontmp.put("paoid", mLoginModel.getPaoid());
                jsontmp.put("accessToken", mLoginModel.getOauthToken());
                jsontmp.put("face", mLoginModel.getAvatarUrl());
                jsontmp.put("userName", mLoginModel.getUname());
                // guest is the string "1" for term users and "0" otherwise.
                jsontmp.put("guest", mLoginModel.isTermUser() ? "1" : "0" );
                postJsResult(jsCallback, jsontmp);
            }
            else if ("closeWebView".equals(type.trim())) {
                getActivity().finish();
            }
            else if ("toNativeView".equals(type.trim())) { // 页面跳转
                // Missing keys read as empty strings, so an absent view matches no case and
                // nothing opens; a missing id reads as 0.
                JSONObject obj = new JSONObject(json);
                String lView = obj.optString("view");
                String lFrom = obj.optString("from");

                switch (lView) {
                    case "createPortfolio":
                        PortfolioCreateActivity.startWithType(getActivity(), lFrom);
                        break;
                    case "toPortfolio":
                        PortfolioInfoActivity.start(getActivity(),
                                obj.optInt("id"), null);
                        break;
                    case "toUserProfile":
                        ViewUtil.startHomePage(getActivity(), obj.optString("uid"));
                        break;
                    case "login":
                        LoginActivity.launch(getActivity());
                        break;
                    case "signUp":
                        startActivity( MobileRegisterActivity.createIntent(getActivity()) );
                        break;
                    case "live":
                        LiveRoomV2Activity.start(getActivity(), obj.optString("uid"), 0);
                        break;
                    case "stockDetail":
                        StockActivity.launch(getActivity(), obj.optString("stockCode"));
                        break;
                    case "myPortfolio":
                        Bundle args = new Bundle();
                        // Opens the portfolio list for the logged-in user's own uid, not a uid
                        // from the page.
                        args.putString("net.galvalin.intent.ID", UserInfoManager.getInstance().getUid());
                        ViewUtil.startSimpleBack(
                                getActivity(), SimpleBackPage.PORTFOLIOBYME, args
                        );
                        break;
                    case "topic":
                        args = new Bundle();
                        // The page's id is passed on as the topic code.
                        args.putString("net.galvalin.intent.code", obj.optString("id"));
                        ViewUtil.startSimpleBack(
                                getActivity(),
                                SimpleBackPage.WEIBOTOPIC,
                                args
                        );
                        break;
                }
            }
            else if ("shareHTML".equals(type.trim())) { // 分享页面
                // Missing keys are shared as empty strings.
                JSONObject obj = new JSONObject(json);
                getMaiboActivity().share(
                        obj.optString("title"),
                        obj.optString("desc"),
                        obj.optString("url"),
                        obj.optString("img")
                        );


            }



        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void postJsResult(final String jsID, final JSONObject json) {
        // Posted to the view so the script runs on the UI thread, which callHandler is not on.
        webView.getWebView().post(new Runnable() {
            @Override
            public void run() {
                String s = jsID.replace("code", "200").replace("data", json.toString());
                // evaluateJavascript exists from KitKat on; older versions run the script as a
                // javascript: URL.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.getWebView().evaluateJavascript(s, null);


                } else {
                    webView.getWebView().loadUrl("javascript:"+s);

                }
            }
        });
    }

    /**
     * EventBus calls this on the main thread for each posted KeyValue; the update key clears the
     * cache and reloads. webView is null-checked because registration in onCreateView comes before
     * injection in onViewCreated.
     */
    public void onEventMainThread(KeyValue item) {
        if(item == null){
            return;
        }
        if ((item.getKey() == "net.galvalin.intent.action_WEBVIEW_UPDATE") && (this.webView != null) && (this.webView.getWebView() != null)) {
            this.webView.getWebView().clearCache(true);
            this.webView.getWebView().reload();

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops event delivery once the view is gone.
        EventBus.getDefault().unregister(this);
    }
}
