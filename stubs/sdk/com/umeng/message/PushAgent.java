// Stand-in for the Umeng push SDK: there is no push service, so registration never completes.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void setMergeNotificaiton(boolean merge) {
    }

    public void enable(IUmengRegisterCallback callback) {
    }
}
