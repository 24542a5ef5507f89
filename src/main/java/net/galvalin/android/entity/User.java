/*
 * Holds one account's profile, counters and login credentials, and links them to app-wide storage.
 * The token, session id and paoid getters read the app cookie store on every call and cache any
 * match in their fields, while getUid falls back to the saved config when the uid is empty.
 * saveLoginInfo writes six profile keys to the config, and clearLoginInfo resets the fields,
 * empties the cookie store and removes those same keys. Three factories build instances:
 * parse(String) from a code/message/data envelope, parse(JSONObject) from a small uid/uname/uSex
 * object, and jsonToBean through JsonUtil and the @JsonProperty names.
 */
package net.galvalin.android.entity;

import android.text.TextUtils;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.List;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;
import org.json.JSONObject;

public class User extends BaseEntity {

    /**
     * Starts as "0" rather than empty, so getUid returns it without reading the config until
     * something sets it to null or "".
     */
    private String uid = "0";
    private String oauthToken;
    private String sessionid;               //服务器sessionid
    private String paoid;
    private String uname;
    private String email;
    private String mobile;
    private String sex;
    private int isBind;

    @JsonProperty("follow_id")
    private int followId;

    private String comment;
    private int appId;
    private int platformId;
    private long expiresIn;
    private int bindMobile;
    @JsonProperty("isHost")
    private boolean isHost;
    @JsonIgnore
    public static final String MALE = "男";
    @JsonIgnore
    public static final String FEMALE = "女";
    @JsonIgnore
    public static final String GENDER_MALE = "1";
    @JsonIgnore
    public static final String GENDER_FEMALE = "0";
    @JsonIgnore
    public static final int DIG_SUCCESS = 1;
    @JsonIgnore
    public static final int DIG_CANCEL = 0;

    /**
     * These snake_case JSON keys fill the counters. The count getters below return display strings
     * from formatCount, while setFollowersCount and setFollowedCount take raw ints.
     */
    @JsonProperty("weibo_count")
    public int weiboCount;
    @JsonProperty("favorite_count")
    public int favoriteCount;
    @JsonProperty("followers_count")
    public int followersCount;
    @JsonProperty("followed_count")
    public int followedCount;
    @JsonProperty("stock_count")
    public int stockCount;
    @JsonProperty("is_followed")
    public String isFollowed;
    @JsonProperty("is_active")
    public int isActive;
    @JsonProperty("status")
    public LongWeibo weibo;
    @JsonProperty("news")
    public MessageNotify news;  // 消息通知


    @JsonIgnore
    public static final String RELATION_TYPE_NULL = "unfollow";
    @JsonIgnore
    public static final String RELATION_TYPE_FANS = "follow";
    @JsonIgnore
    public static final String RELATION_TYPE_BOTH = "eachfollow";

    public User() {
    }

    /**
     * PK 邀请的状态：1 已接受，2 已拒绝
     */
    @JsonProperty("isAccept")
    private int isAccept;

    /**
     * PK 选人列表中是否选中
     */
    @JsonIgnore
    private boolean checked;

    public int getIsAccept() {
        return isAccept;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Scans the cookie store for the first cookie named "accessToken", stores its value in
     * oauthToken and returns it. With no such cookie it returns whatever setOauth_token or an
     * earlier scan left, which may be null. getSessionid and getPaoid follow the same pattern for
     * "PHPSESSID" and "paoid".
     */
    public String getOauth_token() {
        List<Cookie> cookies = MaiboApp.getInstance().getCookieStore().getCookies();//获取cookies
        for (int i = 0; i < cookies.size(); i++) {
            Cookie cookie = cookies.get(i);
            if (cookie.getName().equals("accessToken")) {
                oauthToken = cookie.getValue();
                return oauthToken;
            }
        }
        return oauthToken;
    }

    /**
     * A present cookie always overwrites a value given through setSessionid.
     */
    public String getSessionid() {

        List<Cookie> cookies = MaiboApp.getInstance().getCookieStore().getCookies();//获取cookies
        for (int i = 0; i < cookies.size(); i++) {
            Cookie cookie = cookies.get(i);
            if (cookie.getName().equals("PHPSESSID")) {
                sessionid = cookie.getValue();
                return sessionid;
            }
        }
        return sessionid;
    }

    public String getPaoid() {
        List<Cookie> cookies = MaiboApp.getInstance().getCookieStore().getCookies();//获取cookies
        for (int i = 0; i < cookies.size(); i++) {
            Cookie cookie = cookies.get(i);
            if (cookie.getName().equals("paoid")) {
                paoid = cookie.getValue();
                return paoid;
            }
        }
        return paoid;
    }

    public int getFollowId() {
        return followId;
    }

    public void setFollowId(int followId) {
        this.followId = followId;
    }

    public void setPaoid(String paoid) {
        this.paoid = paoid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public void setOauth_token(String oauth_token) {
        this.oauthToken = oauth_token;
    }

    public int getIsBind() {
        return isBind;
    }


    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getWeiboCount() {
        return formatCount(weiboCount);
    }

    public String getFavoriteCount() {
        return formatCount(favoriteCount);
    }

    public String getFollowersCount() {
        return formatCount(followersCount);
    }

    public String getFollowedCount() {
        return formatCount(followedCount);
    }

    public String getStockCount() {
        return formatCount(stockCount);
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;

    }

    /**
     * TextUtils.isEmpty treats null and "" alike, and either one triggers a read of "uid" from the
     * config with default "0"; the result is kept in the field. parse(String) stores "" here when
     * "open_id" is missing, which makes this fallback fire.
     */
    public String getUid() {
        if (TextUtils.isEmpty(uid))
            uid = MaiboApp.getInstance().getConfig().getString("uid", "0");
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public int getBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(int bindMobile) {
        this.bindMobile = bindMobile;
    }

    public boolean isHost() {
        return isHost;
    }

    public void setHost(boolean isHost) {
        this.isHost = isHost;
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        this.isActive = isActive;
    }

    /**
     * Sets uid to "0" rather than empty so getUid returns it directly. The six config keys removed
     * here must stay in step with the keys saveLoginInfo writes.
     */
    public void clearLoginInfo() {
        uid = "0";
        sex = null;
        uname = null;
        email = null;
        mobile = null;
        isHost = false;
        paoid = null;
        sessionid = null;
        oauthToken = null;
        //清除cookies
        MaiboApp.getInstance().getCookieStore().clear();
        //清除保存的登录信息
        MaiboApp.getInstance().getConfig().remove("uid", "uname", "gender", "ishost", "email", "mobile");
    }

    /**
     * Copies identity fields only; token, session id and paoid are left alone, and their getters
     * read cookies anyway. user.getUid() may itself fall back to the config.
     */
    public void initloginInfo(User user) {
        uid = user.getUid();
        sex = user.getSex();
        uname = user.getUname();
        isHost = user.isHost();
        email = user.getEmail();
        mobile = user.getMobile();
    }

    /**
     * Persists the profile so getUid can restore the uid later. sex is stored under the "gender"
     * key, and after parse(String) it holds the MALE or FEMALE label, not "1" or "0".
     */
    public void saveLoginInfo() {
        MaiboApp.getInstance().getConfig().putString("uid", uid);
        MaiboApp.getInstance().getConfig().putString("uname", uname);
        MaiboApp.getInstance().getConfig().putString("gender", sex);
        MaiboApp.getInstance().getConfig().putString("email", email);
        MaiboApp.getInstance().getConfig().putBoolean("ishost", Boolean.valueOf(isHost));
        MaiboApp.getInstance().getConfig().putString("mobile", mobile);
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public void setFollowedCount(int followedCount) {
        this.followedCount = followedCount;
    }

    /**
     * Below 10000 returns the plain number. Above that, integer division keeps the leading digits,
     * scales them to units of 万 and drops the rest: 45678 gives "4万", 123456 gives 1*10 = "10万",
     * 2345678 gives 2*100 = "200万", and 12345678 gives 1*1000 = "1000万". Negative counts take the
     * first branch.
     */
    private String formatCount(int count) {
        if (count < 10000)
            return String.valueOf(count);
        else if (count >= 10000 && count < 100000) {
            return (count / 10000 * 1) + "万";
        } else if (count >= 100000 && count < 1000000) {
            return count / 100000 * 10 + "万";
        } else if (count >= 1000000 && count < 10000000) {
            return count / 1000000 * 100 + "万";
        } else {
            return count / 10000000 * 1000 + "万";
        }
    }

    /**
     * Invalid JSON or a missing or non-integer "code" throws, and the catch swaps the half-filled
     * user for a blank one, so the message is dropped too. Without "data" only code and message
     * are set. Missing data keys come back as "" from optString and as 0 or false from the other
     * opt calls.
     */
    public static User parse(String str) {
        User user = new User();
        try {
            JSONObject obj = new JSONObject(str);
            user.setCode(obj.getInt("code"));
            user.setMessage(obj.optString("message"));
            JSONObject objdata = obj.optJSONObject("data");
            if (objdata != null) {
                user.setUid(objdata.optString("open_id"));
                user.setUname(objdata.optString("uname"));
                user.setAppId(objdata.optInt("app_id"));
                user.setEmail(objdata.optString("email"));
                user.setPlatformId(objdata.optInt("platform_id"));
                user.setOauth_token(objdata.optString("access_token"));
                user.setExpiresIn(objdata.optLong("expires_in"));
                // Only the string "1" maps to the MALE label. Any other value, including a missing
                // gender, becomes FEMALE.
                String sex = "1".equals(objdata.optString("gender"))? "男":"女";
                user.setSex(sex);
                user.setMobile(objdata.optString("mobile"));
                user.setHost(objdata.optBoolean("isHost"));
                user.setIsActive(objdata.optInt("is_active"));
                // isBind is set only when the key exists; otherwise it keeps its default of 0.
                if (objdata.has("isBind"))
                    user.setIsBind(objdata.optInt("isBind"));
            }
        } catch (Exception e) {
            user = new User();
        }
        return user;
    }

    /**
     * Stores uSex exactly as given, with no label conversion. A null obj throws
     * NullPointerException inside the try and yields a blank User.
     */
    public static User parse(JSONObject obj) {
        User user = new User();
        try {
            user.setUid(obj.optString("uid"));
            user.setUname(obj.optString("uname"));
            user.setSex(obj.optString("uSex"));
        } catch (Exception e) {
            user = new User();
        }
        return user;
    }

    /**
     * CommonEntity splits the envelope, and only its response part is mapped onto User; a mapping
     * failure yields a blank User. Code and message are copied afterward in both cases, so callers
     * can check them even when the body failed.
     */
    public static User jsonToBean(String resp) {
        CommonEntity commonEntity = CommonEntity.parse(resp);
        User user;
        try {
            user = JsonUtil.fromJson(commonEntity.getResponse(), User.class);
        } catch (Exception e) {
            user = new User();
        }
        user.setCode(commonEntity.getCode());
        user.setMessage(commonEntity.getMessage());
        return user;
    }


    @Override
    public String toString() {
        // Calls the cookie- and config-reading getters, so printing a User can update the cached
        // uid, session, token and paoid fields.
        return "User [uid=" + getUid() + ", sessionid=" + getSessionid()
                + ", oauthToken=" + getOauth_token() + ", isHost=" + isHost()
                + ", paoid=" + getPaoid()
                + "]";
    }
}
