/*
 * Adapts the inherited comment screen to viewpoint articles. Once the base view exists, it shows
 * the sync checkbox relabelled with the publish-to-weibo text and hides the option view. When a
 * referenced user name is set, it also pre-fills the editor with a reply prefix. Sending passes
 * the text, the inherited ids and the checkbox choice to the viewpoint comment call.
 */
package net.galvalin.android.activity.viewpoint.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.fragment.WeiboCommentFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.ViewUtil;

public class ViewPointCommentFragment extends WeiboCommentFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtil.setVisible(getCbSyncWeibo(), true);
        ViewUtil.setVisible(getOptionView(), false);
        getCbSyncWeibo().setText(R.string.pub_weibo);
        if (!TextUtils.isEmpty(refUname)) {
            getContentEdit().setText("@" + refUname + ":");
            // Puts the cursor after the pre-filled "@name:" so typing continues behind it.
            getContentEdit().setSelection(getContentEdit().getText().toString().length());
        }
    }

    @Override
    protected final void sendComment() {
        // The checkbox becomes 1 when checked and 0 otherwise. The reply is delivered to the
        // inherited mHttpHandler.
        MaiboAPI.commentViewpoint(getContentEdit().getText().toString(), weiboId,commentId,getCbSyncWeibo().isChecked()?1:0, mHttpHandler);
    }
}
