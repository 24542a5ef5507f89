/*
 * Reuses the portfolio tab pager with the four-tab adapter and, on first creation, opens the tab
 * whose code matches the Type argument.
 */
package net.galvalin.android.fragment;

import android.os.Bundle;
import android.view.View;

import java.util.Arrays;

import net.galvalin.android.adapter.MorePortfolioTabAdapter;
import net.galvalin.android.adapter.base.BaseViewPagerAdapter;

/**
 * 更多组合：精选 / 收益 / 人气 / 调仓 四个标签页；参数 Type 为首页板块代码，打开对应的标签。
 */
public class MorePortfolioTabFragment extends MyPortfolioTabFragment {

    /** 板块代码，顺序同 MorePortfolioTab */
    private static final String[] CODES = {"spirit", "money", "hot", "adjust"};

    @Override
    protected BaseViewPagerAdapter createPagerAdapter() {
        return new MorePortfolioTabAdapter(getChildFragmentManager());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // indexOf gives -1 for a missing or unknown code; for example, Type "hot" gives 2.
        int index = getArguments() == null ? -1
                : Arrays.asList(CODES).indexOf(getArguments().getString("net.galvalin.intent.Type"));
        // Index 0 is already the pager's default, and a restored state keeps the tab the user was
        // on.
        if (savedInstanceState == null && index > 0) {
            viewPager.setCurrentItem(index);
        }
    }
}
