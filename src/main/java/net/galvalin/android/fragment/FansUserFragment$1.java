package net.galvalin.android.fragment;

import net.galvalin.android.adapter.FansUserListAdapter;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.User;
import net.galvalin.android.http.AsyncHttpResponseHandler;

class FansUserFragment$1
        extends AsyncHttpResponseHandler {
    final FansUserFragment fragment;
    final String flag;
    final String uid;

    @Override
    public final void onSuccess(String json) {
        super.onSuccess(json);
        if (CommonEntity.parse(json).isOk()) {
            // Rows change only on a confirmed response; a failure shows no message.
            FansUserListAdapter adapter = (FansUserListAdapter) fragment.adapter;
            String uid = this.uid;
            String flag = this.flag;
            int index = 0;
            // Every row whose uid matches gets the new flag, then one notify redraws the list.
            do {
                if (index >= adapter.getItemCount()) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                User tmpUser = (User) adapter.getItem(index);
                if (tmpUser.getUid().equals(uid)) {
                    tmpUser.isFollowed = flag;
                }
                index++;
            } while (true);
        }
    }

    FansUserFragment$1(FansUserFragment fragment, String s, String s1) {
        this.uid = s;
        this.flag = s1;
        this.fragment = fragment;
    }
}
