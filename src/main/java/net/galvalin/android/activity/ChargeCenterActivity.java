/*
 * Recharge screen where the user picks one coin amount from exclusive check boxes and a payment
 * channel from a radio group. A server call lists the enabled channels, hides the others and
 * checks the first visible one. onButtonClick asks the server for an order on the chosen channel
 * and records payChannel. onResponse then parses the reply for that channel and starts the
 * matching payment SDK. A successful UnionPay or Zaltedex payment comes back through
 * onActivityResult and a WeChat one through a String event. Either way, the WebView loads the
 * return URL with the trade number and the result view is shown.
 */
package net.galvalin.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltedex.smc.HybridClientActivity;
import com.zaltedex.smc.ZaltedexEntity;
import com.zaltedex.smc.enums.Stage;
import com.zaltedex.smc.enums.TransStatus;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.UnionpayEntity;
import com.unionpay.uppay.PayActivity;
import com.weixin.sdk.WeixinPayEntity;

import de.greenrobot.event.EventBus;

import java.util.List;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.Pay;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.IpUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.util.netstate.NetWorkUtil;

public class ChargeCenterActivity extends MaiBoActivity implements RadioGroup.OnCheckedChangeListener {

  CheckBox maiboCoin10;
  CheckBox maiboCoin50;
  CheckBox maiboCoin100;
  CheckBox maiboCoin500;
  TextView maiboPaymode;
  LinearLayout layoutRecharge;
  LinearLayout viewResult;
  WebView mWebView;
  ImageView dividerUnionpay;
  ImageView dividerZaltedex;
  ImageView dividerAlipay;
  RadioGroup radioGroup;
  RadioButton weixinpay;
  RadioButton unionpay;
  RadioButton zaltedex;
  RadioButton alipay;

  /**
   * Set in onButtonClick before each request. onResponse uses it to choose the parser for the
   * reply.
   */
  private int payChannel = 0;//支持类型(0-微信, 1-银联, 2-阿里, 3-盛付通)
  /**
   * Holds the chosen amount, taken from Pay.payTypes, and the checked radio button id.
   * onButtonClick treats an id of 0 as no channel chosen.
   */
  private Pay pay = new Pay();
  /**
   * Created only in the WeChat branch of onButtonClick; onResponse case 0 uses it.
   */
  private IWXAPI wxApi;
  /**
   * Kept after the WeChat reply so the String event can build the result URL from it.
   */
  private WeixinPayEntity weixinPayEntity;
  /**
   * Read in onActivityResult when a UnionPay result returns.
   */
  private UnionpayEntity unionpayEntity;
  private ZaltedexEntity zaltedexEntity = new ZaltedexEntity();

  public static void start(Context context) {
    Intent intent = new Intent(context, ChargeCenterActivity.class);
    context.startActivity(intent);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_charge_center;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.inject(this);
    setTitle(R.string.charge_center);

    initActionBar();

    ViewUtil.setupWebView(mWebView, mLoading);
    // Exposes this activity to page script under the name "android". On API 17 and later, only
    // payFinish, which carries @JavascriptInterface, can be called.
    mWebView.addJavascriptInterface(this, "android");

    radioGroup.setOnCheckedChangeListener(this);
    // performClick toggles box 10 and runs onCoin10Click through the injected listener.
    maiboCoin10.performClick();
    // Sets amount type 0 even if the click left the box unchecked.
    pay.setPayTye(Pay.payTypes[0]);
    // Subscribes to Pay and String events. onDestroy unregisters before posting.
    EventBus.getDefault().register(this);
    // Asynchronous; payInfoHandler adjusts the radio buttons when the reply arrives.
    MaiboAPI.getPayOpen(payInfoHandler);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops receiving events, then posts this class's simple name to other subscribers.
    EventBus.getDefault().unregister(this);
    EventBus.getDefault().post("ChargeCenterActivity");
  }

    /**
     * Tapping an already checked box unchecks it but leaves the pay type unchanged. After checking
     * 50 and then unchecking it, no box is checked and the type is still payTypes[1].
     */
    public final void onCoin10Click(final CheckBox coin) {
        if (coin.isChecked()) {
            pay.setPayTye(Pay.payTypes[0]);
            maiboCoin50.setChecked(false);
            maiboCoin100.setChecked(false);
            maiboCoin500.setChecked(false);
        }
    }

    public final void onCoin50Click(final CheckBox coin) {
        if (coin.isChecked()) {
            pay.setPayTye(Pay.payTypes[1]);
            maiboCoin10.setChecked(false);
            maiboCoin100.setChecked(false);
            maiboCoin500.setChecked(false);
        }
    }

    public final void onCoin100Click(final CheckBox coin) {
        if (coin.isChecked()) {
            pay.setPayTye(Pay.payTypes[2]);
            maiboCoin50.setChecked(false);
            maiboCoin10.setChecked(false);
            maiboCoin500.setChecked(false);
        }
    }

    public final void onCoin500Click(final CheckBox coin) {
        if (coin.isChecked()) {
            pay.setPayTye(Pay.payTypes[3]);
            maiboCoin50.setChecked(false);
            maiboCoin100.setChecked(false);
            maiboCoin10.setChecked(false);
        }
    }

  /**
   * Reply to the order request made in onButtonClick. payChannel, set just before that request,
   * selects the parser.
   */
  @Override public final void onResponse(String topup) {
    super.onResponse(topup);
    switch (payChannel) {
      case 0:
        weixinPayEntity = WeixinPayEntity.json2Bean(topup);
        if (weixinPayEntity.isOk()) {
          // The app is registered with the SDK before the pay request is sent.
          wxApi.registerApp("YOUR_WEIXIN_APP_ID");
          PayReq req = new PayReq();
          req.appId = "YOUR_WEIXIN_APP_ID";
          req.partnerId = "YOUR_WEIXIN_PARTNER_ID";
          req.prepayId = weixinPayEntity.getPrepayId();
          req.nonceStr = weixinPayEntity.getNoncestr();
          req.timeStamp = weixinPayEntity.getTimeStamp()+"";
          req.packageValue = "Sign=WXPay";
          req.sign = weixinPayEntity.getSign();
          wxApi.sendReq(req);
        } else {
          TipsTool.showToast(weixinPayEntity.getMessage());
        }
        break;
      case 1:
        unionpayEntity = UnionpayEntity.parse(topup);
        if (unionpayEntity.isOk()) {
          // An empty transaction number starts no payment and shows no toast.
          if (!TextUtils.isEmpty(unionpayEntity.getTn())) {
             UPPayAssistEx.startPayByJAR(ChargeCenterActivity.this, PayActivity.class, null, null,
              unionpayEntity.getTn(), "00");
          }
        } else {
          TipsTool.showToast(unionpayEntity.getMessage());
        }
        break;
      case 3://盛付通
        zaltedexEntity = ZaltedexEntity.parse(topup);
        if (zaltedexEntity.isOk()) {
          Intent intent = new Intent();
          intent.putExtra("orderInfo", zaltedexEntity.getOrderInfo());
          intent.putExtra("stage",Stage.PROD.toString());
          intent.setClass(this,HybridClientActivity.class);
          // Request code 1001 is matched in onActivityResult together with result code 1002.
          startActivityForResult(intent, 1001);
        } else {
          TipsTool.showToast(zaltedexEntity.getMessage());
        }
        break;
    }
  }

  //对于 Interface onCheckedChanged
  @Override public void onCheckedChanged(RadioGroup radioGroup, int i) {
    // i is the checked button's view id, matched against the R.id cases in onButtonClick. A
    // cleared group reports -1, which matches no case.
    pay.setPayId(i);
  }

  /**
   * Copies id, icon and name from a posted Pay and updates the label. Only payId affects which
   * branch onButtonClick takes.
   */
  public void onEventMainThread(Pay pay) {
    this.pay.setPayId(pay.getPayId());
    this.pay.setPayIcon(pay.getPayIcon());
    this.pay.setPayName(pay.getPayName());
    maiboPaymode.setText(pay.getPayName());
    maiboPaymode.setCompoundDrawablesWithIntrinsicBounds(pay.getPayIcon(), 0, 0, 0);
  }

  /**
   * Only acts on this class's simple name, and only after a WeChat reply supplied a trade number.
   * For a return URL R and trade number 88, it loads R?outTradeNo=88. onDestroy unregisters before
   * posting, so this instance never receives its own post.
   */
  public void onEventMainThread(String classname) {
    if (getClass().getSimpleName().equals(classname)
        && weixinPayEntity != null
        && !TextUtils.isEmpty(weixinPayEntity.getOutTradeNo())) {
      mWebView.loadUrl(weixinPayEntity.getReturnURL() +
          "?outTradeNo=" + weixinPayEntity.getOutTradeNo());
      viewResult.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Branches on the checked radio id stored in pay.
   */
  public void onButtonClick(View view) {
    switch (pay.getPayId()) {
      case 0:
        TipsTool.showToast(R.string.pay_mode);
        break;
      case R.id.rb_pay_mode_weixin:
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
        // The installed WeChat must report an API level at least this constant; otherwise a
        // not-supported toast is shown.
        if (wxApi.getWXAppSupportAPI() >= 570425345) {
          payChannel = 0;
          // Sends the Wi-Fi address when on Wi-Fi and the local IP otherwise.
          String ip = NetWorkUtil.getNetworkType(context)==NetWorkUtil.netType.wifi
              ? IpUtil.getWifiIp(context) : IpUtil.getLocalIp();
          MaiboAPI.weixinPay(pay.getPayTye(), ip, responseHandler);
        } else {
          TipsTool.showToast(R.string.weixin_not_support_pay);
        }
        break;
      case R.id.rb_pay_mode_unionpay:
        payChannel = 1;
        String ip = NetWorkUtil.getNetworkType(context)==NetWorkUtil.netType.wifi
            ? IpUtil.getWifiIp(context) : IpUtil.getLocalIp();
        MaiboAPI.unionPay(pay.getPayTye(), ip, responseHandler);
        break;
      case R.id.rb_pay_mode_alipay:
        payChannel = 2;
        MaiboAPI.aliPay(pay.getPayTye(), responseHandler);
        break;
      case R.id.rb_pay_mode_zaltedex:
        payChannel = 3;
        MaiboAPI.zalteDex(pay.getPayTye(), responseHandler);
        break;
    }
  }

  public void onPaymodeClick(View view) {
  }

  public void onViewClick(View view) {
    Intent intent = new Intent(context, WebViewTitleActivity.class);
    // Opens the payment-records page in a titled web view with type 4.
    intent.putExtra("net.galvalin.intent.Type", 4);
    intent.putExtra("net.galvalin.intent.url", MaiboAPI.buildWebUrl(
        "/index.php?app=csi&mod=Html&act=payRecord"));
    startActivity(intent);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // No result data means no outcome to show, for example when the pay screen closes without
    // setting one.
    if(data == null){
      return ;
    }
    // Zaltedex results need both request code 1001 and result code 1002. Any other pair falls
    // through to the UnionPay pay_result handling below.
    if(requestCode == 1001 && resultCode ==1002){
      String str = data.getStringExtra("returnValue");
      if (!TextUtils.isEmpty(str)) {
        // On success, the return URL of the order parsed in onResponse is loaded with its trade
        // number.
        if (TransStatus.isSuccess(str)) { //支付成功
          mWebView.loadUrl(zaltedexEntity.getReturnUrl() +
                  "?outTradeNo=" + zaltedexEntity.getOutTradeNo());
          viewResult.setVisibility(View.VISIBLE);
        } else if (TransStatus.isFailed(str)) { //支付失败
          TipsTool.showToast(R.string.pay_mode_failed);
        } else {//交易取消
          TipsTool.showToast(R.string.pay_mode_cancel);
        }
      }
      return;
    }
    String str = data.getStringExtra("pay_result");
    if (str == null) {
      return;
    }
    // Values other than success, fail and cancel are ignored.
    if (str.equalsIgnoreCase("success")) { //支付成功
      mWebView.loadUrl(unionpayEntity.getReturnUrl() +
          "?outTradeNo=" + unionpayEntity.getOutTradeNo());
      viewResult.setVisibility(View.VISIBLE);
    } else if (str.equalsIgnoreCase("fail")) { //支付失败
      TipsTool.showToast(R.string.pay_mode_failed);
    } else if (str.equalsIgnoreCase("cancel")) {//交易取消
      TipsTool.showToast(R.string.pay_mode_cancel);
    }
  }

  private AsyncHttpResponseHandler payInfoHandler = new AsyncHttpResponseHandler() {
    @Override
    public void onStart() {
      super.onStart();
    }

    @Override
    public void onFinish() {
      super.onFinish();
    }

    @Override
    public void onSuccess(String response) {
      super.onSuccess(response);
      // Skips the update when context is null.
      if (context != null) {
        Pay pay = Pay.parse(response);
        // If the reply is not ok, the buttons keep their layout visibility.
        if (pay.isOk()) {
          List<String> payargs = pay.getPayments();
          if (payargs.contains("weixinpay")) { //开通微信支付
            weixinpay.setVisibility(View.VISIBLE);
          } else {
            weixinpay.setVisibility(View.GONE);
          }

          if (payargs.contains("unionpay")) { //开通银联支付
            unionpay.setVisibility(View.VISIBLE);
            dividerUnionpay.setVisibility(View.VISIBLE);
          } else {
            unionpay.setVisibility(View.GONE);
            dividerUnionpay.setVisibility(View.GONE);
          }

          if (payargs.contains("zaltedex")) { //开通盛付通支付
            zaltedex.setVisibility(View.VISIBLE);
            dividerZaltedex.setVisibility(View.VISIBLE);
          } else {
            zaltedex.setVisibility(View.GONE);
            dividerZaltedex.setVisibility(View.GONE);
          }

          if (payargs.contains("alipay")) { //开通支付宝支付
            alipay.setVisibility(View.VISIBLE);
            dividerAlipay.setVisibility(View.VISIBLE);
          } else {
            alipay.setVisibility(View.GONE);
            dividerAlipay.setVisibility(View.GONE);
          }

          // 选中第一个可见的支付方式
          for (int i = 0; i < radioGroup.getChildCount(); i++) {
            View child = radioGroup.getChildAt(i);
            if (child instanceof RadioButton && child.isShown()) {
              radioGroup.check(child.getId());
              break;
            }
          }
        }
      }
    }
  };

  /**
   * Called by the page loaded in mWebView. Finishing runs onDestroy, which posts this class's name
   * on the event bus.
   */
  @JavascriptInterface public void payFinish() {
    finish();
  }
}
