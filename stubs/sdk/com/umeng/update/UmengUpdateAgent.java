// Stand-in for the Umeng update SDK: the check always finds no update, so no dialog is shown.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
    public static void update(Context context) {
    }

    public static void setDialogListener(UmengDialogButtonListener listener) {
    }
}
