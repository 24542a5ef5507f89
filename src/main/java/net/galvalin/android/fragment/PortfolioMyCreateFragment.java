/*
 * Lists "create" portfolios; because the uid override also feeds the cache key, each user's
 * created list is cached separately.
 */
package net.galvalin.android.fragment;

import android.text.TextUtils;

/** 用户创建的组合：参数 ID 为用户 uid（网页"我的组合"），没有时是当前用户。 */
public class PortfolioMyCreateFragment extends PortfolioListFragment {
    @Override
    protected String getListType() {
        return "create";
    }

    @Override
    protected String getUid() {
        String uid = getArguments() == null ? null : getArguments().getString("net.galvalin.intent.ID");
        return TextUtils.isEmpty(uid) ? super.getUid() : uid;
    }
}
