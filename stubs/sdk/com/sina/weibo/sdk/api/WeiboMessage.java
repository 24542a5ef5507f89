// Stand-in for the Sina Weibo share SDK: a share with one object.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
