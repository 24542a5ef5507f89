/*
 * Binds an image-upload response to LWBUploadImage, whose data holds a status and the uploaded
 * file's details.
 */
package net.galvalin.android.entity;

import java.io.IOException;

import net.galvalin.android.util.JsonUtil;

public class LWBUploadImage extends BaseEntity {

    private LWBUploadImageData data;

    public LWBUploadImageData getData() {
        return data;
    }

    public static LWBUploadImage fromJson(String response) {
        LWBUploadImage result;
        try {
            result = JsonUtil.fromJson(response, LWBUploadImage.class);
        } catch (IOException e) {
            result = null;
            e.printStackTrace();
        }
        return result;
    }

}
