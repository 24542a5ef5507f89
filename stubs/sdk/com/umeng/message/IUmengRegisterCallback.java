// Stand-in for the Umeng push SDK: callback for a finished push registration.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onRegistered(String registrationId);
}
