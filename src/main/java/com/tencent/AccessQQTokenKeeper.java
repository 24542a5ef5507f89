package com.tencent;

import android.content.Context;

/**
 * Keeps the QQ login token in the app's preferences; logging out clears it.
 */
public class AccessQQTokenKeeper {
    public static void clear(Context context) {
        context.getSharedPreferences("com_tencent_qq_android", Context.MODE_PRIVATE).edit().clear().commit();
    }
}
