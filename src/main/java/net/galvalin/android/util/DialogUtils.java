/*
 * Builds and shows Android dialogs. Most methods create an AlertDialog.Builder through
 * createBuilder, set a title, message, buttons or items, then create and show the dialog in one
 * call, so callers get no dialog reference back. Every negative button carries a null listener and
 * only dismisses. showVisitLoginDialog instead inflates a custom layout into a plain Dialog whose
 * buttons use VisitRegisterClickListener and VisitEmailLoginClickListener. showCopyDialog wires
 * CopyClickListener.
 */
package net.galvalin.android.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.WindowManager;

import net.galvalin.android.common.OnLoginClickListener;
import net.galvalin.android.entity.LongWeibo;
import net.galvalin.android.phone.R;

public class DialogUtils
{
    /**
     * The positive button hands the activity to OnLoginClickListener; Cancel only dismisses.
     */
    public static void showLoginDialog(Activity activity)
    {
        AlertDialog.Builder builder = createBuilder(activity);
        builder.setTitle(R.string.app_login);
        builder.setMessage(R.string.app_login_tip);
        builder.setPositiveButton(R.string.dialog_login, new OnLoginClickListener(activity));
        builder.setNegativeButton(R.string.cancel, null);
        builder.create().show();
    }

    public static void showConfirmDialog(Activity activity, String title, String message,
                                         String positive, String negative,
                                         DialogInterface.OnClickListener listener)
    {
        showConfirmDialog(activity, title, message, positive, negative, listener, null);
    }

    /**
     * An empty or null title, positive or negative string leaves that part out, so null for both
     * button texts gives a message-only dialog. listener handles only the positive button, and
     * dismissListener may be null.
     */
    public static void showConfirmDialog(Activity activity, String title, String message,
                                         String positive, String negative,
                                         DialogInterface.OnClickListener listener,
                                         DialogInterface.OnDismissListener dismissListener)
    {

        AlertDialog.Builder builder = createBuilder(activity);
        if(!StringUtil.isEmpty(title)) builder.setTitle(title);
        builder.setMessage(message);
        if (!StringUtil.isEmpty(positive))
            builder.setPositiveButton(positive, listener);
        if (!StringUtil.isEmpty(negative))
            builder.setNegativeButton(negative, null);
        builder.setOnDismissListener(dismissListener);
        AlertDialog dlg = builder.create();
        dlg.show();
    }

    /**
     * Works like showConfirmDialog but takes a SpannableStringBuilder as the message and sets no
     * title and no dismiss listener.
     */
    public static void showSpannableDialog(Activity activity, SpannableStringBuilder message,
                                         String positive, String negative,
                                         DialogInterface.OnClickListener listener){
        AlertDialog.Builder builder = createBuilder(activity);
        if(!StringUtil.isEmpty(null)) builder.setTitle(null);
        builder.setMessage(message);
        if (!StringUtil.isEmpty(positive))
            builder.setPositiveButton(positive, listener);
        if (!StringUtil.isEmpty(negative))
            builder.setNegativeButton(negative, null);
        builder.setOnDismissListener(null);
        AlertDialog dlg = builder.create();
        dlg.show();
    }

    /**
     * Resolves the string resource on the activity and delegates to the String overload.
     */
    public static void showMessageDialog(Activity activity, int message, DialogInterface.OnClickListener listener){
        showMessageDialog(activity, activity.getString(message), listener);
    }

    /**
     * Confirm runs listener; Cancel only dismisses.
     */
    public static void showMessageDialog(Activity activity, String message, DialogInterface.OnClickListener listener){
        AlertDialog.Builder builder = createBuilder(activity);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.confirm, listener);
        builder.setNegativeButton(R.string.cancel, null);
        AlertDialog dlg = builder.create();
        dlg.show();
    }

    public static void showTitledDialog(Activity activity, String title, String message, DialogInterface.OnClickListener listener){
        AlertDialog.Builder builder = createBuilder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.confirm, listener);
        builder.setNegativeButton(R.string.cancel, null);
        AlertDialog dlg = builder.create();
        dlg.show();
    }

    /**
     * Resolves the resource and shows the message with a single acknowledge button that only
     * dismisses.
     */
    public static void showMessage(Activity activity, int message){
        showMessage(activity, activity.getString(message));
    }

    public static void showMessage(Activity activity, String message){
        AlertDialog.Builder builder = createBuilder(activity);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.know, null);
        AlertDialog dlg = builder.create();
        dlg.show();
    }

    /**
     * Accepts any Context, unlike the other helpers, and uses the customDialog style.
     */
    public static void showVisitLoginDialog(Context context){
        Dialog dlg = new Dialog(context, R.style.customDialog);
        View view = View.inflate(context, R.layout.dialog_visit_login, null);
        dlg.setContentView(view);
        view.findViewById(R.id.button_register).setOnClickListener(new VisitRegisterClickListener(dlg, context));
        view.findViewById(R.id.button_login_email).setOnClickListener(new VisitEmailLoginClickListener(dlg, context));
        int screenWidth = dlg.getWindow().getWindowManager().getDefaultDisplay().getWidth();     //屏幕宽（PX，如：480px）
        // The dialog takes 80% of the screen width, truncated, so a 1080 px screen gives 864 px;
        // the height wraps its content, and the layout is set before show.
        int dlgWidth= (int) (screenWidth * 0.8);
        dlg.getWindow().setLayout(dlgWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        dlg.show();
    }

    /**
     * Shows a fixed Chinese title and text on how the daily, weekly, monthly and overall earnings
     * rankings are ordered, with one acknowledge button; listener fires on dismiss.
     */
    public static void showPopuDialog(Activity activity, DialogInterface.OnDismissListener listener)
    {
        showConfirmDialog(activity, "收益排行说明", "日榜、周榜、月榜按当日、本周、本月的收益率从高到低排列，总榜按建仓以来的累计收益率排列。",
                activity.getString(R.string.know), null, null, listener);
    }

    /**
     * Same pattern, with a fixed Chinese FAQ about portfolios of 3 to 10 stocks.
     */
    public static void showInvestmentFaqDialog(Activity activity, DialogInterface.OnDismissListener listener)
    {
        showConfirmDialog(activity, "组合常见问题", "组合由3到10只股票按仓位比例组成，收益按成分股的涨跌计算。你可以关注别人的组合，也可以创建自己的组合并随时调仓。",
                activity.getString(R.string.know), null, null, listener);
    }

    /**
     * The listener receives the index of the tapped entry in itemArray.
     */
    public static void showListDialog(Activity activity, String[] itemArray, DialogInterface.OnClickListener listener){
        AlertDialog.Builder builder = createBuilder(activity);
        builder.setItems(itemArray, listener);
        AlertDialog dlg = builder.create();
        dlg.show();
    }

    /**
     * Shows nothing if either argument is null; the single Copy item triggers CopyClickListener.
     */
    public static void showCopyDialog(Activity activity, LongWeibo longWeibo){
        if(activity == null || longWeibo == null) return;
        String[] itemArray = {activity.getString(R.string.copy)};
        AlertDialog.Builder builder = createBuilder(activity);
        builder.setItems(itemArray, new CopyClickListener(longWeibo));
        AlertDialog dlg = builder.create();
        dlg.show();
    }

    public static AlertDialog.Builder createBuilder(Activity activity){
        return new AlertDialog.Builder(activity);
    }

    /**
     * Items come from the choose_picture array resource; listener receives the tapped index, and
     * Cancel only dismisses.
     */
    public static void showPictureChooser(Activity activity, DialogInterface.OnClickListener listener)
    {
        AlertDialog.Builder builder = createBuilder(activity);
        builder.setTitle(R.string.choose_picture);
        builder.setNegativeButton(R.string.cancel, null);
        builder.setItems(R.array.choose_picture, listener);
        builder.create().show();
    }
}
