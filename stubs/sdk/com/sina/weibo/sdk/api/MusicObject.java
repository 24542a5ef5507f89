// Stand-in for the Sina Weibo share SDK: shared 音乐 (a link to its data).
package com.sina.weibo.sdk.api;

public class MusicObject extends BaseMediaObject {
    public String dataUrl;
    public String dataHdUrl;
    public int duration;
}
