/*
 * A process-wide holder for the current user's login details, wrapping one User object that every
 * getter and setter reads or writes. login copies a new user's information into it and saves it,
 * and logout clears it. isLoggedIn treats an empty or "0" uid as logged out. getInstance creates
 * the single instance on first use.
 */
package net.galvalin.android.common;

import android.text.TextUtils;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.entity.User;

public class UserInfoManager {
	private static UserInfoManager instance;
	/**
	 * Created once and never replaced. login and logout change this object in place.
	 */
	private User user = new User();

	private UserInfoManager() {
	}

	public static UserInfoManager getInstance() {
		if (instance == null) {
			instance = new UserInfoManager();
		}
		return instance;
	}

	public final void login(User user_new) {
		// The copy comes before the save, so the saved state includes the new user's values.
		user.initloginInfo(user_new);
		user.saveLoginInfo();
	}

	public final void logout() {
		user.clearLoginInfo();
	}

    public final String getUid() {
        return user.getUid();
    }

    public final String getUname() {
        return user.getUname();
    }

    public final String getEmail() {
        return user.getEmail();
    }

    public final String getAvatarUrl() {
        // Placeholders are replaced after buildImageUrl runs, so they must survive it. For
        // example, uid 42 and timestamp 1700 give ".../avatar/42/big.jpg?v=1700".
        return MaiboAPI.buildImageUrl("/data/uploads/avatar/{uid}/big.jpg?v={timestamp}").replace("{uid}", user.getUid()).replace("{timestamp}", MaiboApp.getFaceCacheTimestamp() + "");
    }

    public final boolean isTermUser() {
        // An empty or null email returns false before endsWith is reached.
        return (!TextUtils.isEmpty(user.getEmail())) && user.getEmail().endsWith("@term.app.example");
    }

    public final boolean isHost() {
        return user.isHost();
    }

    public final void setSex(String sex) {
        user.setSex(sex);
    }

	public final void setHost(boolean isHost) {
		user.setHost(isHost);
	}

    public final void setUid(String uid) {
        user.setUid(uid);
    }

    public final void setEmail(String email) {
        user.setEmail(email);
    }

    public final void setUname(String name) {
        user.setUname(name);

    }

    public final String getPaoid() {
        return user.getPaoid();
    }

    public final String getSessionid() {
        return user.getSessionid();
    }

    public final String getOauthToken() {
        return user.getOauth_token();
    }

    public final boolean isCurrentUser(String uid) {

        // isLoggedIn runs first, so uid is non-empty before equals is called. A null argument
        // returns false.
        return isLoggedIn() && user.getUid().equals(uid);
    }

	public final boolean isLoggedIn() {

        // For example, null, "" and "0" give false, while "123" gives true.
        return (!TextUtils.isEmpty(user.getUid())) && !("0".equals(user.getUid()));
	}

    public final String getMobile() {
        return user.getMobile();
    }

    public final void setMobile(String mobile) {
        user.setMobile(mobile);
    }

    @Override
    public String toString() {
        return user.toString();
    }
}
