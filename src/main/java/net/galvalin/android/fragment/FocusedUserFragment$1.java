package net.galvalin.android.fragment;

import net.galvalin.android.adapter.UserListAdapter;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.User;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.util.TipsTool;

class FocusedUserFragment$1
        extends AsyncHttpResponseHandler {
    final FocusedUserFragment fragment;
    final String flag;
    final String uid;

    @Override
    public final void onSuccess(String json) {
        super.onSuccess(json);
        CommonEntity entity = CommonEntity.parse(json);
        if (entity.isOk()) {
            UserListAdapter adapter = (UserListAdapter) fragment.adapter;
            String uid = this.uid;
            String flag = this.flag;
            int index = 0;
            // Every row whose followId matches gets the new flag, then one notify redraws the
            // list.
            do {
                if (index >= adapter.getItemCount()) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                User tmpUser = (User) adapter.getItem(index);
                // followId is turned into a string because uid arrives as a string.
                if (String.valueOf(tmpUser.getFollowId()).equals(uid)) {
                    tmpUser.isFollowed = flag;
                }
                index++;
            } while (true);
        } else {
            // A rejected request leaves the rows unchanged and shows the server message.
            TipsTool.showToast(entity.getMessage());
        }
    }

    FocusedUserFragment$1(FocusedUserFragment fragment, String s, String s1) {
        this.uid = s;
        this.flag = s1;
        this.fragment = fragment;
    }
}
