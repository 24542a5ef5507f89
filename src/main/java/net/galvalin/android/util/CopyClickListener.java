/*
 * Dialog item listener that converts a long post's HTML content to styled text, copies it to the
 * clipboard through Device and confirms with a toast; the clicked index is ignored.
 */
package net.galvalin.android.util;

import android.content.DialogInterface;
import android.text.Html;

import net.galvalin.android.entity.Device;
import net.galvalin.android.entity.LongWeibo;
import net.galvalin.android.phone.R;

final class CopyClickListener implements DialogInterface.OnClickListener
{
    final LongWeibo longWeibo;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i){
        Device.copyToClipboard(Html.fromHtml(longWeibo.getContent()));
        TipsTool.showToast(R.string.copy_success);
    }

    CopyClickListener(final LongWeibo longWeibo){
        this.longWeibo = longWeibo;
    }
}
