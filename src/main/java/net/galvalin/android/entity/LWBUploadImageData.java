/*
 * Read-only holder for an upload response's status and an LWBUploadImageEntity with the file
 * details.
 */
package net.galvalin.android.entity;

import java.io.Serializable;

public class LWBUploadImageData implements Serializable{

    private int status;
    private LWBUploadImageEntity info;

    public int getStatus() {
        return status;
    }

    public LWBUploadImageEntity getInfo() {
        return info;
    }

}
