/*
 * Enum naming the kinds of stored images: small and large avatars, thumbnail, middle and large
 * pictures, emotion, cover, map.
 */
package net.galvalin.android.util.file;

public enum FileLocationMethod {
    /**
     * 用户头像小图
     */
    avatar_small,
    /**
     * 用户头像大图
     */
    avatar_large,
    /**
     * 图片缩略图
     */
    picture_thumbnail,
    /**
     * 图片中图
     */
    picture_bmiddle,
    /**
     * 图片原图
     */
    picture_large,
    /**
     * 表情
     */
    emotion,
    cover,
    /**
     * 地图
     */
    map
}
