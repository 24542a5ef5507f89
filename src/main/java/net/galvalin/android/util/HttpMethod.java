/*
 * Request kinds: POST, GET, and GETs fetching avatar or picture files.
 */
package net.galvalin.android.util;

/**
 * 发送HTTP请求的Method
 */
public enum HttpMethod {
    Post,
    Get,
    Get_AVATAR_File,//为头像获得文件
    Get_PICTURE_FILE,//图片文件
}
