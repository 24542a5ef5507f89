/*
 * Holds one record built from a JSON object. parse copies liveUid, liveName, livePopular,
 * startTime and endTime into the fields, and leaves id unset.
 */
package net.galvalin.android.entity;

import org.json.JSONObject;

public class Active extends BaseEntity {

    private int id;
    private String uid;
    private String uname;
    private long start;
    private int popular;
    private long ctime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public int getPopular() {
        return popular;
    }

    public void setPopular(int popular) {
        this.popular = popular;
    }

    /**
     * Returns the stored value multiplied by 1000, so a stored 1500 gives 1500000. getStart
     * returns its value unscaled.
     */
    public long getCtime() {
        return ctime * 1000;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    /**
     * Throws if content is not a JSON object. A missing key gives an empty string or 0 through the
     * opt getters.
     */
    public static Active parse(String content) throws Exception {
        Active active = new Active();
        JSONObject json = new JSONObject(content);
        active.setUid(json.optString("liveUid"));
        active.setUname(json.optString("liveName"));
        active.setPopular(json.optInt("livePopular"));
        active.setCtime(json.optLong("endTime"));
        active.setStart(json.optLong("startTime"));
        return active;
    }
}
