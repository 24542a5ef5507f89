package net.galvalin.android.fragment;

import net.galvalin.android.adapter.FansNotifyListAdapter;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.NewFansNotify;
import net.galvalin.android.http.AsyncHttpResponseHandler;

class FansNotifyListFragment$1
        extends AsyncHttpResponseHandler {
    final FansNotifyListFragment fragment;
    final String flag;
    final String uid;

    @Override
    public final void onSuccess(String json) {
        super.onSuccess(json);
        // Rows change only when the server confirms. Otherwise the list stays as it was and no
        // message is shown.
        if (CommonEntity.parse(json).isOk()) {
            FansNotifyListAdapter adapter = (FansNotifyListAdapter) fragment.adapter;
            String uid = this.uid;
            String flag = this.flag;
            int index = 0;
            // The loop does not stop at the first match, so every row with this uid gets the new
            // flag before one redraw.
            do {
                if (index >= adapter.getItemCount()) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                NewFansNotify notify = (NewFansNotify) adapter.getItem(index);
                if (notify.getUid().equals(uid)) {
                    notify.isFollowed = flag;
                }
                index++;
            } while (true);
        }
    }

    FansNotifyListFragment$1(FansNotifyListFragment fragment,
                                    String s, String s1) {
        this.uid = s;
        this.flag = s1;
        this.fragment = fragment;
    }
}
