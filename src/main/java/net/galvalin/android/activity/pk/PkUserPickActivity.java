/*
 * Lets the user pick up to four users for a PK from three lists: users they follow, nickname
 * search results, and a dialog of active users. All three adapters are built on the ArrayList of
 * users passed in the intent under net.galvalin.intent.list. The confirm menu item returns that
 * same list as the result. onCreate must run first, because it injects the views, builds the
 * followed and search adapters and starts the followed-users request. The response handlers then
 * fill those adapters, while typing switches which list is visible and schedules searches.
 */
package net.galvalin.android.activity.pk;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;

import net.galvalin.android.activity.MaiBoActivity;
import net.galvalin.android.activity.pk.adapter.PkUserSearchAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.Page;
import net.galvalin.android.entity.User;
import net.galvalin.android.entity.UserList;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.widget.ClearableEditText;
import net.galvalin.android.widget.TextWatcherAdapter;

public class PkUserPickActivity extends MaiBoActivity implements TextWatcherAdapter.TextWatcherListener {

    /**
     * Used only to delay searches after text edits. Runnables posted here are never removed, so
     * each edit queues its own.
     */
    private Handler postHandler = new Handler();
    /**
     * Adapter for the active-users dialog, replaced each time the active list loads successfully.
     */
    private PkUserSearchAdapter mAdapter;
    private PkUserSearchAdapter mSearchAdapter;
    private PkUserSearchAdapter mFocusedAdapter;
    /**
     * Paging state for the followed-users request. Only its limit (50) is set here, and isRefresh
     * decides whether focusedHandler drops old rows before appending.
     */
    private Page mPage = new Page();
    private String uid;
    /**
     * Last query sent by the delayed search, kept so that the same text is not requested twice.
     */
    private String content;
    private ArrayList<User> mPkUserList;

    @InjectView(R.id.edit_search)
    ClearableEditText mEditText;
    @InjectView(R.id.lv_stocks_search)
    ListView mLvSearch;
    @InjectView(R.id.lv_stocks_default)
    ListView mLvFocused;
    @InjectView(R.id.tv_tip)
    TextView mTextView;


    @InjectView(R.id.iv_close)
    ImageView mRelationClose;
    @InjectView(R.id.layout_close)
    LinearLayout mRelationLayout;
    @InjectView(R.id.tv_relation)
    TextView mRelation;

    /**
     * Fills the followed-users list. onFinish sets adapter state 4 and shows the tip text only
     * when the adapter holds no rows.
     */
    private AsyncHttpResponseHandler focusedHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onFinish() {
            super.onFinish();
            // Every handler callback here does nothing while mContext is null.
            if (mContext != null) {
                mFocusedAdapter.setState(4);
                ViewUtil.setVisible(mTextView, mFocusedAdapter.getCount() == 0);
            }
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            if (mContext != null) {
                UserList resp = UserList.parse(content);
                // A failed reply or a missing user list leaves the current rows untouched.
                if (resp.isOk() && resp.getUserList() != null) {
                    if (mPage.isRefresh()) {
                        mFocusedAdapter.clearItems();
                    }
                    mFocusedAdapter.addItems(resp.getUserList());
                }
            }
        }
    };
    /**
     * Fills the search-results list from either the delayed search or the keyboard search key.
     */
    private AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onFinish() {
            super.onFinish();
            if (mContext != null) {
                mSearchAdapter.setState(4);
                ViewUtil.setVisible(mTextView, mSearchAdapter.getCount() == 0);
            }
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            if (mContext != null) {
                UserList mUserList = UserList.parseList(content);
                // Rows are cleared before isOk is checked, so an error reply empties the search
                // list and onFinish then shows the tip.
                mSearchAdapter.clearItems();
                if (mUserList.isOk()) {
                    mSearchAdapter.addItems(mUserList.getUserList());
                }
            }
        }
    };
    private ListView mListView;
    /**
     * Handles the request for up to ten active users made in onClick. A loading indicator covers
     * the request, a failure shows a network-error toast, and a success opens a dialog listing the
     * users.
     */
    private AsyncHttpResponseHandler activeHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);
            if (mContext != null) {
                TipsTool.showToast(R.string.httpclient_failed);
            }
        }

        @Override
        public void onStart() {
            super.onStart();
            if (mContext != null) {
                ViewUtil.setVisible(mLoading, true);
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            if (mContext != null) {
                ViewUtil.setVisible(mLoading, false);
            }
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            if (mContext != null) {
                UserList mUserList = UserList.parse(content);
                if (!mUserList.isOk()) {
                    TipsTool.showToast(mUserList.getMessage());
                } else {
                    // A new dialog, adapter and set of listeners is built on every successful
                    // reply.
                    final Dialog dlg = new Dialog(mContext, R.style.customDialog);
                    View contentView = View.inflate(mContext, R.layout.activity_stock_relation_add, null);
                    dlg.setContentView(contentView);
                    TextView title = (TextView) contentView.findViewById(R.id.dialog_title);
                    ImageView icon = (ImageView) contentView.findViewById(R.id.dialog_icon);
                    Button button = (Button) contentView.findViewById(R.id.button_confirm);
                    title.setText(R.string.active_stock_user);
                    icon.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dlg.dismiss();
                        }
                    });

                    mListView = (ListView) contentView.findViewById(R.id.listView);
                    // The dialog adapter is built on the same mPkUserList as the two main
                    // adapters.
                    mAdapter = new PkUserSearchAdapter(mPkUserList);
                    mListView.setAdapter(mAdapter);
                    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Object obj = mAdapter.getItem(position);
                            if (obj != null && obj instanceof User) {
                                User model = (User) obj;
                                // Limit rule: when the list already holds four users, an unchecked
                                // row cannot be checked and a toast is shown instead, but a
                                // checked row can still be unchecked. supportInvalidateOptionsMenu
                                // makes the menu rebuild, so the confirm item's visibility follows
                                // the list size.
                                if (mPkUserList.size() >= 4 && !model.isChecked()) {
                                    TipsTool.showToast(R.string.pk_user_to_much);
                                } else {
                                    mAdapter.checked(position, !model.isChecked());
                                    supportInvalidateOptionsMenu();
                                }
                            }
                        }
                    });
                    button.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dlg.dismiss();

                            // Refreshes both main-screen adapters so they redraw against the
                            // shared selection list after the dialog closes.
                            mFocusedAdapter.update();
                            mFocusedAdapter.notifyDataSetChanged();
                            mSearchAdapter.update();
                            mSearchAdapter.notifyDataSetChanged();
                        }
                    });
                    mAdapter.addItems(mUserList.getUserList());
                    mAdapter.setState(4);

                    WindowManager wManager = dlg.getWindow().getWindowManager();
                    // Sizes the dialog to 80% of the screen in each direction. For example,
                    // 1080x1920 gives 864x1536, and the int cast drops any fraction.
                    double width = wManager.getDefaultDisplay().getWidth() * 0.8;
                    double height = wManager.getDefaultDisplay().getHeight() * 0.8;
                    dlg.getWindow().setLayout(((int) width), ((int) height));
                    dlg.show();
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_stock_add;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This can be null when the caller sends no list. onCreateOptionsMenu allows for that.
        mPkUserList = (ArrayList<User>) getIntent().getSerializableExtra("net.galvalin.intent.list");
        // Must come before any use of the injected fields below.
        ButterKnife.inject(this);
        initLoading();
        setTitle(R.string.pk_user_choice_title);
        mEditText.setOnTextWatcherListener(this);
        mEditText.setHint(R.string.tips_input_nickname_empty);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mEditText.setImeActionLabel(getString(R.string.search), EditorInfo.IME_ACTION_SEARCH);
        // The keyboard's search key queries at once for up to 50 results, bypassing the one-second
        // delay and the repeat check in afterTextChanged.
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                MaiboAPI.getUserList(mEditText.getText().toString().trim(), 50, responseHandler);
                return true;
            }
        });
        mRelation.setText(R.string.invite_stock_user);
        mRelationLayout.setVisibility(View.VISIBLE);
        // Both the invite row and the close icon are routed to onClick below.
        mRelationLayout.setOnClickListener(this);
        mRelationClose.setVisibility(View.GONE);
        mRelationClose.setOnClickListener(this);
        // This limit of 50 is read back for the followed-users request at the end of onCreate.
        mPage.setLimit(50);
        mFocusedAdapter = new PkUserSearchAdapter(mPkUserList);
        mLvFocused.setAdapter(mFocusedAdapter);
        mLvFocused.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same limit rule applies as in the dialog's list, with the same toast and
                // menu refresh.
                Object obj = mFocusedAdapter.getItem(position);
                if (obj != null && obj instanceof User) {
                    User model = (User) obj;
                    if (mPkUserList.size() >= 4 && !model.isChecked()) {
                        TipsTool.showToast(R.string.pk_user_to_much);
                    } else {
                        mFocusedAdapter.checked(position, !model.isChecked());
                        supportInvalidateOptionsMenu();
                    }
                }
            }
        });

        mSearchAdapter = new PkUserSearchAdapter(mPkUserList);
        mLvSearch.setAdapter(mSearchAdapter);
        mLvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object obj = mSearchAdapter.getItem(position);
                if (obj != null && obj instanceof User) {
                    User model = (User) obj;
                    if (mPkUserList.size() >= 4 && !model.isChecked()) {
                        TipsTool.showToast(R.string.pk_user_to_much);
                    } else {
                        mSearchAdapter.checked(position, !model.isChecked());
                        supportInvalidateOptionsMenu();
                    }
                }
            }
        });

        uid = UserInfoManager.getInstance().getUid();
        // Initial load of the signed-in user's followed users. Its rows appear in mLvFocused
        // through focusedHandler.
        MaiboAPI.getFocusedUserListByUid(uid, mPage.getLimit(), mPage.getSinceId(), 0, focusedHandler);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        MenuItem item = menu.findItem(R.id.detail_menu_ok);
        // Confirm is shown only when at least one user is in the list.
        item.setVisible(mPkUserList != null && mPkUserList.size() > 0);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.detail_menu_ok:
                // Accepts up to four users. A list of five or more is refused with the same toast
                // as the row-click limit.
                if (mPkUserList.size() > 4) {
                    TipsTool.showToast(R.string.pk_user_to_much);
                } else {
                    Intent intent = new Intent();
                    // Returns the list under the same key it arrived with.
                    intent.putExtra("net.galvalin.intent.list", mPkUserList);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Tapping the invite row fetches ten active users for activeHandler's dialog, and the
        // close icon hides the row.
        if (v == mRelationLayout) {
            MaiboAPI.getActiveUserList(10, activeHandler);
        } else if (v == mRelationClose) {
            ViewUtil.setVisible(mRelationLayout, false);
        }
    }

    @Override
    public void onTextChanged(EditText view, String text) {
        // Empty text shows the followed list and any text shows the search list. The tip is hidden
        // while searching and otherwise follows whether the followed list is empty.
        ViewUtil.setVisible(mLvFocused, TextUtils.isEmpty(text));
        ViewUtil.setVisible(mLvSearch, !TextUtils.isEmpty(text));
        if (!TextUtils.isEmpty(text)) {
            ViewUtil.setVisible(mTextView, false);
        } else {
            ViewUtil.setVisible(mTextView, mFocusedAdapter.getCount() == 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // search a second after typing, only when the text differs from the last query
        postHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The text is read when the runnable fires, not when it was posted. Typing a then
                // b quickly queues two runnables that both see "ab": the first sends the request
                // and stores it in content, and the second finds "ab" equal to content and skips.
                String text = mEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(text) && !text.equals(content)) {
                    content = text;
                    MaiboAPI.getUserList(content, 50, responseHandler);
                }
            }
        }, 1000);
    }
}
