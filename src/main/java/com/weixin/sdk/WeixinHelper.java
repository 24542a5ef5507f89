/*
 * Shares a web page to WeChat through the WeChat SDK: the constructor creates and registers the
 * API handle, and sendWebpage wraps a URL, title and description in a message and sends it to a
 * chat or to the timeline.
 */
package com.weixin.sdk;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 分享网页到微信好友或朋友圈。
 */
public class WeixinHelper {
    private final IWXAPI api;

    public WeixinHelper(Context context) {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID");
        api.registerApp("YOUR_WEIXIN_APP_ID");
    }

    public void sendWebpage(String title, String description, String url, boolean timeline) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string only tags this request; the current millisecond time keeps it
        // distinct from earlier sends.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // timeline true posts to the timeline (WXSceneTimeline); false sends to a chat
        // (WXSceneSession).
        req.scene = timeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
