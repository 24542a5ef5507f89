// Stand-in for the Sina Weibo share SDK: shared 视频 (a link to its data).
package com.sina.weibo.sdk.api;

public class VideoObject extends BaseMediaObject {
    public String dataUrl;
    public String dataHdUrl;
    public int duration;
}
