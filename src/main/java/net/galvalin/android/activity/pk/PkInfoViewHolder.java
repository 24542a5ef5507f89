package net.galvalin.android.activity.pk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.galvalin.android.phone.R;

/** PK 详情里一个参赛组合的行（list_item_pk_info） */
class PkInfoViewHolder {
    ImageView userFace;
    TextView yield;
    TextView userRanking;
    TextView userName;
    TextView name;

    PkInfoViewHolder(View view) {
        userFace = (ImageView) view.findViewById(R.id.iv_userface);
        yield = (TextView) view.findViewById(R.id.tv_yield);
        userRanking = (TextView) view.findViewById(R.id.tv_ranking);
        userName = (TextView) view.findViewById(R.id.tv_username);
        name = (TextView) view.findViewById(R.id.tv_name);
    }
}
