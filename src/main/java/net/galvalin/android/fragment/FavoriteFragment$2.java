package net.galvalin.android.fragment;

import android.content.DialogInterface;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.LongWeibo;

class FavoriteFragment$2 implements DialogInterface.OnClickListener {

    final FavoriteFragment fragment;
    final int position;

    FavoriteFragment$2(FavoriteFragment fav, int i) {
        fragment = fav;
        position = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        // The id is read from weiboList, the most recently parsed or cached list, at the
        // long-clicked position.
        fragment.weiboId = ((LongWeibo) fragment.weiboList.getLongWeiboList().get(position)).getWeibId();
        MaiboAPI.deleteStow(fragment.weiboId, fragment.responseHandler);
    }
}
