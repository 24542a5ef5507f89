/*
 * Click handler for the visitor login dialog's email-login button: dismisses the stored dialog,
 * then opens the login page through ViewUtil with the stored context.
 */
package net.galvalin.android.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

final class VisitEmailLoginClickListener implements View.OnClickListener
{
    final Dialog dialog;
    final Context context;

    @Override
    public final void onClick(View view){
        dialog.dismiss();
        ViewUtil.startLoginPage(context);
    }

    VisitEmailLoginClickListener(final Dialog dialog, final Context context){
        this.dialog = dialog;
        this.context = context;
    }
}
