/*
 * Opens a trading web page inside a ProgressWebView for one stock and trade direction. onCreate
 * reads the stock code and direction from the arguments and takes the user value returned by
 * UserInfoManager.getEmail. setupViews encrypts that value with AES, signs the request fields with
 * SHA-1 and POSTs them, UTF-8 encoded, to the page. Links then keep loading in the same view, and
 * the back key walks the web history before the fragment gives it up.
 */
package net.galvalin.android.activity.trade.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.fragment.MaiboFragment;
import net.galvalin.android.http.RequestParams;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.CyptoUtils;
import net.galvalin.android.util.QEncodeUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.widget.ProgressWebView;

import cz.msebera.android.httpclient.util.EncodingUtils;

public class GLTraderFragment extends MaiboFragment {

    @InjectView(R.id.webview)
    ProgressWebView mWebView;

    private String mobile;
    private String stockCode;

    private int direction;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them stockCode stays null and direction stays 0, and
        // both are still posted.
        if (getArguments()!= null){
            stockCode = getArguments().getString("stockCode");
            direction = getArguments().getInt("direction");
        }
        // Despite the field name, this holds the value from getEmail, and it is what gets
        // encrypted into param.
        mobile = UserInfoManager.getInstance().getEmail();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.webview_progress,null,false);
        ButterKnife.inject(this, view);
        setupViews(view);
        return view;
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);

        // Loading every clicked URL in this view and returning true keeps navigation inside the
        // fragment, which is what gives onBackPressed a history to go back through.
        mWebView.getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        try {
            String channelId = "";
            // The same timestamp string is both signed and posted, so it is read once here.
            String timestamp = "" + System.currentTimeMillis();
            String encryptKey = "encryptKey";
            String param = QEncodeUtil.aesEncrypt(mobile, encryptKey);
            // The hash is over channelId, encryptKey, the encrypted param and timestamp
            // concatenated in that order; changing the order or any of these values changes the
            // signature.
            String signature = CyptoUtils.encodeSha1(channelId + encryptKey + param + timestamp);
            RequestParams params = new RequestParams();
            params.put("channel_id", "" + channelId);
            params.put("param", param);
            params.put("timestamp", timestamp);
            params.put("signature", signature);
            params.put("stock_code", stockCode);
            params.put("trade_direction", String.valueOf(direction));
            // postUrl takes the request body as bytes, so the parameter string is encoded to UTF-8
            // first.
            byte[] poatData = EncodingUtils.getBytes(params.toString(), "UTF-8");
            mWebView.getWebView().postUrl("https://www.baidu.com/", poatData);
        } catch (Exception e) {
            e.printStackTrace();
            TipsTool.showToast("交易页面打开失败");
        }
    }

    @Override
    public boolean onBackPressed() {
        // The return value tells the caller whether the press was used here; with no web history
        // it returns false and nothing is navigated.
        boolean canGoBack = mWebView.getWebView().canGoBack();

        if(canGoBack){
            mWebView.getWebView().goBack();
        }
        return canGoBack;
    }
}
