/*
 * Lists the themes for a single catalog type. onCreate reads that type from the fragment arguments
 * before onActivityCreated fills the adapter. The type arrives under "net.galvalin.intent.Type";
 * if the arguments or that key are missing, themeType stays 0. onActivityCreated builds ten
 * ThemeItem titles that embed the type, for example type 3 with item 2, and adds them to the
 * adapter returned by createAdapter.
 */
package net.galvalin.android.activity.viewpoint;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.ThemeItem;
import net.galvalin.android.fragment.BaseListFragment;

/**
 * 话题列表Fragment
 */
public class ViewPointAllThemeListFragment extends BaseListFragment {

    private int themeType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("net.galvalin.intent.Type")) {
                themeType = bundle.getInt("net.galvalin.intent.Type", 0);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<ThemeItem> themes = new ArrayList<ThemeItem>();
        for (int i = 1; i <= 10; i++) {
            ThemeItem item = new ThemeItem();
            item.setTitle("目录" + themeType + "_" + "汽车行业 " + i);
            themes.add(item);
        }

        // Sets adapter state 4 before adding the items, the same value ViewPointHomeFragment sets
        // after it shows its list.
        adapter.setState(4);
        adapter.addItems(themes);
    }

    @Override
    protected final ListBaseAdapter createAdapter() {
        return new ViewPointAllThemeListAdapter();
    }
}
