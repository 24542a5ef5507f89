/*
 * Read-only holder for an uploaded file's aid, file path and key, exposed only through getters.
 */
package net.galvalin.android.entity;

import java.io.Serializable;

public class LWBUploadImageEntity implements Serializable{

    private int aid;
    private String filePath;
    private String key;

    public int getAid() {
        return aid;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getKey() {
        return key;
    }

}
