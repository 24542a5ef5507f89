package net.galvalin.android.fragment;

import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.util.TipsTool;

class FavoriteFragment$1 extends AsyncHttpResponseHandler {

    final FavoriteFragment fragment;

    @Override
    public final void onSuccess(String json) {
        super.onSuccess(json);
        CommonEntity entity = CommonEntity.parse(json);
        // After a confirmed delete the list is reloaded. Otherwise the server message is shown and
        // the list is left unchanged.
        if (entity.isOk()) {
            fragment.refresh();
        } else {
            TipsTool.showToast(entity.getMessage());
        }
    }

    FavoriteFragment$1(FavoriteFragment favoritefragment) {
        fragment = favoritefragment;
    }
}
