/*
 * Shows a paged, pull-to-refresh list of investment messages for the logged-in user by filling in
 * the hooks of BaseListFragment_. sendRequestData requests a page. parseList handles fresh JSON
 * and readList handles a cached object; both store the result in mMessageList, which
 * getResponseList then reads. maxTime is the paging cursor shared by these hooks:
 * executeOnLoadFinish sets it from the last adapter item, sendRequestData sends it, and onRefresh
 * puts it back to "0". When the fragment was opened with type -1, back navigation can also start
 * the main page.
 */
package net.galvalin.android.activity.investment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.Serializable;
import java.util.List;

import net.galvalin.android.activity.MainActivity;
import net.galvalin.android.activity.investment.adapter.MessageListAdapter;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.AppManager;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.MessageList;
import net.galvalin.android.entity.Message_;
import net.galvalin.android.fragment.BaseListFragment_;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.ViewUtil;

public class InvestmentMessageListFragment extends BaseListFragment_ {

    /**
     * Latest page, either parsed from the server or restored from cache; null until one of those
     * hooks has run.
     */
    private MessageList mMessageList;

    /**
     * Cursor sent with each page request; "0" is the value used for a fresh load.
     */
    private String maxTime = "0";
    private int mType;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // With no such argument getInt returns 0, so only callers that pass -1 get the special
            // back handling.
            mType = args.getInt("net.galvalin.intent.Type");
        }
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);
        mListView.getRefreshableView().setDividerHeight(0);
        mListView.getRefreshableView().setBackgroundColor(PackageUtil.getColor(R.color.gray_E0E5E9));
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Reset before the base refresh so the reload does not continue from the old last item's
        // ctime.
        maxTime = "0";
        super.onRefresh(refreshView);
    }

    @Override
    protected ListBaseAdapter getListAdapter() {
        return new MessageListAdapter(getActivity());
    }

    @Override
    protected void sendRequestData() {
        MaiboAPI.getInvestmentMessageList(mPage.getLimit(), maxTime, mHandler);
    }

    @Override
    protected String getCacheKeyPrefix() {
        // The uid is appended so each user gets a separate cache entry; for uid "42" the key is
        // "investment_message_list42".
        String uid = UserInfoManager.getInstance().getUid();
        return new StringBuffer("investment_message_list").append(uid).toString();
    }

    @Override
    protected BaseEntity parseList(String content) throws Exception {
        mMessageList = MessageList.parse(content);
        return mMessageList;
    }

    @Override
    protected BaseEntity readList(Serializable seri) {
        mMessageList = (MessageList)seri;
        return mMessageList;
    }

    @Override
    protected List<?> getResponseList() {
        return mMessageList != null ? mMessageList.getMessageList() : null;
    }

    @Override
    protected void executeOnLoadFinish() {
        super.executeOnLoadFinish();
        // The ctime of the last item shown becomes the next cursor; if the last message has ctime
        // "T", the next page request sends "T".
        if (mAdapter.getItemCount() > 0) {
            Object obj = mAdapter.getItem(mAdapter.getItemCount() - 1);
            if (obj != null) {
                Message_ message = (Message_) obj;
                maxTime = message.getCtime();
            }
        }
    }

    @Override
    protected void executeOnLoadDataSuccess(List<?> data) {
        // Null data sets state 2. A refresh clears old items first. With a limit of 20, an empty
        // refresh sets state 2, a page of 12 is added and sets state 2, and a full page of 20 is
        // added and sets state 1.
        if(data == null){
            mAdapter.setState(2);
        }else{
            if(mPage.isRefresh()){
                mAdapter.clearItems();
            }

            if(data.size() == 0 && mPage.isRefresh()){
                mAdapter.setState(2);
            }else if(data.size() < mPage.getLimit()){
                mAdapter.addItems(data);
                mAdapter.setState(2);
            }else{
                mAdapter.addItems(data);
                mAdapter.setState(1);
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Starts the main page with argument 4 only when MainActivity is no longer running, so
        // leaving does not close the app.
        if (mType == -1) {
            if (!AppManager.getAppManager().isActivityExist(MainActivity.class)) {
                ViewUtil.startMainPage(getActivity(), 4);
            }
        }
        return super.onBackPressed();
    }
}
