/*
 * Holds an app id, a user id and an integer status mapped from the body of a CommonEntity
 * envelope, with the envelope's code and message copied on; it offers only getters.
 */
package net.galvalin.android.entity;

import net.galvalin.android.util.JsonUtil;

public class UpdateAppStatus extends BaseEntity
{
    private String appId;
    private String uid;
    private int appStatus;

    public String getAppId()
    {
        return appId;
    }

    public String getUid()
    {
        return uid;
    }

    public int getAppStatus()
    {
        return appStatus;
    }

    public static UpdateAppStatus parse(String response)
    {
        UpdateAppStatus resp = null;
        try
        {
            // Any exception, including a null mapping result hitting setCode, returns a fresh
            // instance instead of null.
            CommonEntity common = CommonEntity.parse(response);
            resp = JsonUtil.fromJson(common.getResponse(),
                    UpdateAppStatus.class);
            resp.setCode(common.getCode());
            resp.setMessage(common.getMessage());
        }
        catch (Exception e)
        {
            resp = new UpdateAppStatus();
        }
        return resp;
    }

}
