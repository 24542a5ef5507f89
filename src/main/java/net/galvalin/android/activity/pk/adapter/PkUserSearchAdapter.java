/*
 * Lists candidate opponents with a check mark per row and keeps each row's checked flag in step
 * with a picked list that the caller owns and shares. The list is held by reference, so adds and
 * removes here change the caller's list too. checked toggles one row and edits picked, update
 * recomputes every row's flag from picked, and addItems runs update so that rows loaded later
 * still show users picked earlier. Users are matched by uid, not by object identity.
 */
package net.galvalin.android.activity.pk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.User;
import net.galvalin.android.phone.R;

/**
 * PK 对手的候选用户；勾选状态与几个列表共用的已选列表保持一致。
 */
public class PkUserSearchAdapter extends ListBaseAdapter {

    private final ArrayList<User> picked;

    public PkUserSearchAdapter(ArrayList<User> picked) {
        this.picked = picked;
    }

    /**
     * Linear scan by uid that returns -1 when the user is absent; every entry in picked needs a
     * non-null uid for equals to work.
     */
    private int indexOfPicked(User user) {
        for (int i = 0; i < picked.size(); i++) {
            if (picked.get(i).getUid().equals(user.getUid())) {
                return i;
            }
        }
        return -1;
    }

    /** 勾选或取消一个用户，并同步到已选列表 */
    public void checked(int position, boolean isChecked) {
        User user = (User) getItem(position);
        int index = indexOfPicked(user);
        // Adding only when absent and removing only when present keeps picked free of duplicate
        // uids, even when the same row is toggled twice.
        if (isChecked && index < 0) {
            picked.add(user);
        } else if (!isChecked && index >= 0) {
            picked.remove(index);
        }
        user.setChecked(isChecked);
        notifyDataSetChanged();
    }

    /** 按已选列表刷新每行的勾选状态 */
    public void update() {
        for (Object o : items) {
            ((User) o).setChecked(indexOfPicked((User) o) >= 0);
        }
    }

    @Override
    public void addItems(List data) {
        super.addItems(data);
        update();
    }

    @Override
    protected View getItemView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_investment_search, parent, false);
        }
        User user = (User) getItem(position);
        ((ImageView) view.findViewById(android.R.id.icon)).setImageResource(user.isChecked()
                ? R.drawable.btn_radio_investment_on : R.drawable.btn_radio_investment);
        ((TextView) view.findViewById(android.R.id.text1)).setText(user.getUname());
        ((TextView) view.findViewById(android.R.id.text2)).setText(user.getComment());
        return view;
    }
}
