/*
 * Builds share requests for the Weibo client and sends them through the SDK's IWeiboShareAPI,
 * which the constructor creates. Callers set state through the setters (content, web URL, image
 * URL or ImageView) before calling a send method, because the private builders read those fields
 * directly while making the text, image and media objects. The three-argument sendMultiMessage
 * checks the client's supported API level and picks either a multi-message or a single-message
 * request. Both request kinds carry a transaction string taken from the current time and go to
 * sendRequest with the calling Activity.
 */
package com.sina.weibo.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MusicObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.VoiceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;

import java.io.InputStream;
import java.net.URL;

import net.galvalin.android.phone.R;
import net.galvalin.android.util.TipsTool;

public class WeiboHelper {
    /** 微博分享的接口实例 */
    private IWeiboShareAPI mWeiboShareAPI = null;

    private Context mContext;

    /**
     * Share text, capped by setShareContent at 100 characters plus an ellipsis; getSharedText
     * swaps in the template string when it is empty, and getWebpageObj puts it into the page
     * description.
     */
    private String mContent;

    /**
     * WebURL
     * */
    private String webURL;

    /**
     * Read only when mImageView is null, and downloaded only if URLUtil.isNetworkUrl accepts it;
     * otherwise the launcher icon is shared instead.
     */
    private String mShareImgURL;

    /**
     * Takes priority over mShareImgURL in getImageObj; its drawable is cast to BitmapDrawable to
     * get the bitmap.
     */
    private ImageView mImageView;

    public WeiboHelper(Context context) {

        // The API object is created on every construction, but registerApp runs only when the
        // Weibo client is installed at this moment, and no other method calls it.
        mContext = context;
        // 初始化微博的分享SDK
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(mContext, "YOUR_WEIBO_APP_KEY");
        // 注册到新浪微博
        if (mWeiboShareAPI.isWeiboAppInstalled())
            mWeiboShareAPI.registerApp();
    }

    public void setShareContent(String content) {
        // Example: a 150-character string keeps its first 100 characters and gains "...", for 103
        // in all; null, or text of up to 100 characters, is stored unchanged.
        mContent = content;
        // 限制分享内容的长度
        if (mContent != null && mContent.length() > 100) {
            mContent = mContent.substring(0, 100) + "...";
        }
    }

    public void setWebURL(String webURL) {
        this.webURL = webURL;
    }
    /**
     * 
     * @function 设置图片URL
     * */
    public void setShareImgURL(String ImgURL) {
        mShareImgURL = ImgURL;
    }

    /**
     * 设置要分享图片的视图
     * */
    public void setImageView(ImageView imageView) {
        mImageView = imageView;
    }

    public IWeiboShareAPI getWeiboShareAPI() {
        // Returns the same instance the send methods use.
        return mWeiboShareAPI;
    }

    /**
     * Stores webUrl and content through the setters, so the content is truncated and both values
     * stay set for later sends, then shares text plus a webpage card without an image.
     */
    public void sendMultiMessage(Activity activity, String title, String content,
            String webUrl) {
        if (!mWeiboShareAPI.isWeiboAppSupportAPI()) {
            TipsTool.showToast(R.string.weibo_not_support_api_hint);
        } else {
            setWebURL(webUrl);
            setShareContent(content);
            // At API level 10351 or above, a WeiboMultiMessage with separate text and media slots
            // is sent; below it, a WeiboMessage with one media slot is sent, so the webpage object
            // replaces the text object and only the webpage goes out.
            if (mWeiboShareAPI.getWeiboAppSupportAPI() >= 10351) {
                // 当前客户端版本支持发送多消息微博
                sendMultiMessage(activity, true, false, true, false,
                        false, false);
            } else {
                // 当前客户端版本不支持发送多消息微博，走旧版（单消息微博）分享方式
                sendSingleMessage(activity, true, false, true, false, false);
            }
        }
    }

    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     */

    public void sendMultiMessage(Activity activity, boolean hasText, boolean hasImage,
            boolean hasWebpage, boolean hasMusic, boolean hasVideo, boolean hasVoice) {

        // 1. 初始化微博的分享消息
        if (!mWeiboShareAPI.isWeiboAppSupportAPI()) {
            TipsTool.showToast(R.string.weibo_not_support_api_hint);
        } else {
            WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
            // getTextObj runs before getWebpageObj, so empty content has already been replaced by
            // the template when the webpage description is built.
            if (hasText) {
                weiboMessage.textObject = getTextObj();
            }

            if (hasImage) {
                weiboMessage.imageObject = getImageObj();
            }

            // Webpage, music, video and voice all write the one mediaObject field, so with several
            // of these flags set the last assignment is kept: voice beats video, which beats
            // music, which beats webpage.
            if (hasWebpage) {
                weiboMessage.mediaObject = getWebpageObj();
            }
            if (hasMusic) {
                weiboMessage.mediaObject = getMusicObj();
            }
            if (hasVideo) {
                weiboMessage.mediaObject = getVideoObj();
            }
            if (hasVoice) {
                weiboMessage.mediaObject = getVoiceObj();
            }

            // 2. 初始化从第三方到微博的消息请求
            SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
            // 用transaction唯一标识一个请求
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.multiMessage = weiboMessage;
            // 3. 发送请求消息到微博，唤起微博分享界面
            mWeiboShareAPI.sendRequest(activity, request);
        }
    }

    /**
     * 处理微博客户端不支持多消息体分享时的分享处理
     */
    public void sendSingleMessage(Activity activity, boolean hasText, boolean hasImage,
            boolean hasWebpage, boolean hasMusic, boolean hasVideo) {
        if (!mWeiboShareAPI.isWeiboAppSupportAPI()) {
            TipsTool.showToast(R.string.weibo_not_support_api_hint);
        } else {
            WeiboMessage weiboMessage = new WeiboMessage();
            // WeiboMessage has only mediaObject, so every flag writes the same field and the last
            // true flag in this order decides what is sent.
            if (hasText) {
                weiboMessage.mediaObject = getTextObj();
            }
            if (hasImage) {
                weiboMessage.mediaObject = getImageObj();
            }
            if (hasWebpage) {
                weiboMessage.mediaObject = getWebpageObj();
            }
            if (hasMusic) {
                weiboMessage.mediaObject = getMusicObj();
            }
            if (hasVideo) {
                weiboMessage.mediaObject = getVideoObj();
            }
            // 2. 初始化从第三方到微博的消息请求
            SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
            // 用transaction唯一标识一个请求
            request.transaction = String.valueOf(System.currentTimeMillis());
            request.message = weiboMessage;

            // 3. 发送请求消息到微博，唤起微博分享界面
            mWeiboShareAPI.sendRequest(activity, request);
        }
    }

    /**
     * 创建文本消息对象。
     * 
     * @return 文本消息对象。
     */
    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        textObject.text = getSharedText();
        return textObject;
    }

    /**
     * 创建图片消息对象。
     * 
     * @return 图片消息对象。
     */
    private ImageObject getImageObj() {
        ImageObject imageObject = new ImageObject();
        Bitmap bitmap = null;
        Resources res = mContext.getResources();
        // Image source order: an ImageView set by setImageView, then a network URL, then the
        // bundled launcher icon.
        if (mImageView != null) {
            // 设置 Bitmap 内容
            bitmap = ((BitmapDrawable) mImageView.getDrawable()).getBitmap();

        } else if (URLUtil.isNetworkUrl(mShareImgURL)) {// 图片的网络地址
            // The download and decoding run on the calling thread; any exception is printed and
            // leaves bitmap null, which is still handed to setImageObject.
            InputStream in = null;
            try {
                in = new URL(mShareImgURL).openStream();
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the stream whether decoding succeeded or not; the null check covers an
                // openStream that threw.
                if (in != null) {
                    try {
                        in.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            bitmap = BitmapFactory.decodeResource(res, R.drawable.ic_launcher);
        }
        imageObject.setImageObject(bitmap);
        return imageObject;
    }

    /**
     * 创建多媒体（网页）消息对象。
     * 
     * @return 多媒体（网页）消息对象。
     */
    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = mContext.getString(R.string.weibo_share_webpage_title);
        // Reads mContent directly rather than through getSharedText, so the template appears here
        // only if getTextObj ran first.
        mediaObject.description = "网页描述：" + mContent;
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                R.drawable.ic_sina_logo);
        // 设置 Bitmap 类型的缩略图到网页对象里
        mediaObject.setThumbImage(bitmap);
        // Comes from setWebURL or from the webUrl argument of the three-argument sendMultiMessage.
        mediaObject.actionUrl = webURL;
        mediaObject.defaultText = "Webpage 默认文案";

        return mediaObject;
    }

    /**
     * 创建多媒体（音乐）消息对象。
     * 
     * @return 多媒体（音乐）消息对象。
     */
    private MusicObject getMusicObj() {
        // 创建音乐对象。
        MusicObject musicObject = new MusicObject();
        // Music, video and voice objects are filled from string resources and fixed values alone;
        // no content or URL set on the helper affects them.
        musicObject.identify = Utility.generateGUID();
        musicObject.title = mContext.getString(R.string.weibo_share_music_title);
        musicObject.description = mContext.getString(R.string.weibo_share_music_desc);

        musicObject.actionUrl = mContext.getString(R.string.weibo_test_music_url);

        musicObject.dataUrl = "www.weibo.com";
        musicObject.dataHdUrl = "www.weibo.com";
        musicObject.duration = 10;
        musicObject.defaultText = "Music 默认文案";

        return musicObject;
    }

    /**
     * 创建多媒体（视频）消息对象。
     * 
     * @return 多媒体（视频）消息对象。
     */
    private VideoObject getVideoObj() {
        // 创建视频对象。
        VideoObject videoObject = new VideoObject();
        videoObject.identify = Utility.generateGUID();
        videoObject.title = mContext.getString(R.string.weibo_share_video_title);
        videoObject.description = mContext.getString(R.string.weibo_share_video_desc);

        // 设置视频的数据地址
        videoObject.dataUrl = "www.weibo.com";
        videoObject.dataHdUrl = "www.weibo.com";
        videoObject.duration = 10;
        videoObject.defaultText = "Vedio 默认文案";
        return videoObject;
    }

    /**
     * 创建多媒体（音频）消息对象。
     * 
     * @return 多媒体（音频）消息对象。
     */
    private VoiceObject getVoiceObj() {
        // 创建音频对象。
        VoiceObject voiceObject = new VoiceObject();
        voiceObject.identify = Utility.generateGUID();
        voiceObject.title = mContext.getString(R.string.weibo_share_voice_title);
        voiceObject.description = mContext.getString(R.string.weibo_share_voice_desc);

        // 设置音频播放地址
        voiceObject.actionUrl = mContext.getString(R.string.weibo_test_voice_url);

        voiceObject.dataUrl = "www.weibo.com";
        voiceObject.dataHdUrl = "www.weibo.com";
        voiceObject.duration = 10;
        voiceObject.defaultText = "Voice 默认文案";
        return voiceObject;
    }

    /**
     * 获取分享的文本，内容为空时使用文本模板。
     * 
     * @return 分享的文本。
     */
    private String getSharedText() {

        // 内容为空时使用默认的分享文本
        if (TextUtils.isEmpty(mContent)) {
            // Writes the template back into mContent, so the fallback persists for later builders
            // and sends until setShareContent replaces it.
            mContent = mContext.getString(R.string.weibo_share_text_template);
        }
        return mContent;
    }
}
