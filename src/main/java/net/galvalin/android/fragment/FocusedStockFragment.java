/*
 * Lists the stocks a user follows through BaseListFragment's cache-then-network flow, for the
 * current user or for the uid given in the arguments. Each uid gets its own cache key. Pages are
 * requested by limit and by the max id recorded after the last load. A tap opens the stock page.
 * While the view exists, String events from the default EventBus turn on the refresh spinner, and
 * screen timing is sent to analytics from resume to pause.
 */
package net.galvalin.android.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

import net.galvalin.android.activity.stock.adapter.FocusedStockAdapter;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.FocusedStockv2;
import net.galvalin.android.entity.Stock;
import net.galvalin.android.util.ViewUtil;

public class FocusedStockFragment extends BaseListFragment {
    /**
     * Defaults to the logged-in user's id, read when the fragment is constructed; onCreate
     * replaces it whenever arguments exist.
     */
    private String uid = UserInfoManager.getInstance().getUid();
    private FocusedStockv2 mFocusedStock;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // If the arguments lack this key, getString returns null, uid becomes null, and the
            // cache key then holds the text null.
            uid = getArguments().getString("net.galvalin.intent.ref_uid");
        }

    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        //注册事件, 通过 onEventMainThread 接收刷新通知
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in setupViews, which runs on each view creation, so
        // registration stays balanced when the view is recreated.
        EventBus.getDefault().unregister(this);
    }

    //收到通知时显示刷新状态
    public void onEventMainThread(String className) {
        // Any posted String triggers this; it only shows the spinner and starts no load.
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onEventBegin(mActivity, "STK_ZXG");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onEventEnd(mActivity, "STK_ZXG");
    }

    @Override
    protected ListBaseAdapter createAdapter() {
        return new FocusedStockAdapter(mActivity);
    }

    @Override
    protected String getCachePrefix() {
        // Example: uid 42 gives focusedstock_list42, and the base class then appends catalog, page
        // and limit.
        return new StringBuffer("focusedstock_list").append(uid).toString();
    }

    @Override
    protected void loadFromNetwork() {
        // page.getMaxId holds the id of the last row, recorded by onLoadComplete after the
        // previous load.
        MaiboAPI.getFocusedStockList(uid, "0", "0", page.getLimit(), page.getMaxId(), responseHandler);
    }

    @Override
    protected BaseEntity parseEntity(String str) throws Exception {
        mFocusedStock = FocusedStockv2.parse(str);
        return mFocusedStock;
    }

    @Override
    protected BaseEntity entityFromCache(Serializable seri) {
        mFocusedStock = (FocusedStockv2) seri;
        return mFocusedStock;
    }

    @Override
    protected List<?> getEntityList() {
        return mFocusedStock != null ? mFocusedStock.getStockList() : null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        super.onItemClick(parent, view, position, id);
        // The row id, not the position, is used as the index into the adapter.
        Object obj = adapter.getItem((int) id);
        // Rows that are null or not a Stock are skipped.
        if (obj != null && obj instanceof Stock) {
            Stock model = (Stock) obj;
            ViewUtil.startStockActivity(mActivity, model.getStockCode(), model.getFullStockCode(),
                    model.getDynamicType());
        }
    }

}
