/*
 * Shows short toasts through the MaiboApp instance, so no Activity is needed; empty text is
 * ignored.
 */
package net.galvalin.android.util;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.phone.R;

public class TipsTool
{
    public static void showToast(String text)
    {
        if (!TextUtils.isEmpty(text))
            Toast.makeText(MaiboApp.getInstance(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId)
    {
        // Ids of 0 or below show nothing.
        if (resId > 0)
            Toast.makeText(MaiboApp.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showQuitTip(){
        Toast toast = Toast.makeText(MaiboApp.getInstance(), R.string.tips_quit_by_click, Toast.LENGTH_SHORT);
        // Anchors the quit hint at the bottom, raised by 20 px.
        toast.setGravity(Gravity.BOTTOM, 0, 20);
        toast.show();
    }
}
