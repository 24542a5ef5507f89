/*
 * Shows the details of one PK, identified by the ID extra: its five participant slots, the ranked
 * portfolio rows, the start and duration progress bars, and the accept/reject controls. onCreate
 * injects the views, builds the fixed slot views and requests the details. Each OK response
 * replaces mPkInfo and reruns all five update methods, so the screen is redrawn from the latest
 * PkInfo. Accepting or rejecting goes through mFacePkHandler, which on success sends a broadcast
 * and requests the details again. A portfolio chosen in PkInvestmentPickActivity is kept on
 * mPkInfo until an accept sends its id.
 */
package net.galvalin.android.activity.pk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sina.weibo.sdk.WeiboHelper;
import com.weixin.sdk.WeixinHelper;

import java.util.LinkedList;

import net.galvalin.android.activity.MaiBoActivity;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.Investment;
import net.galvalin.android.entity.PkInfo;
import net.galvalin.android.entity.PkTimeParams;
import net.galvalin.android.entity.User;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.widget.CircularImageView;

/**
 * pkType changes what the screen allows. A value of 1 hides the accept/reject handle and the
 * join-state line. Any positive value locks the portfolio row. With 0, pkState and joinState
 * decide.
 */
public class PkInfoActivity extends MaiBoActivity {

    /** 组合PK详情 */
    @InjectView(R.id.tv_user_label)
    TextView mUserFaceLabel;

    /** 组合投资选择 */
    @InjectView(R.id.tv_investment)
    TextView mInvestmentPick;

    /** 组合PK个人信息--一 */
    @InjectView(R.id.pk_user_face_item1)
    LinearLayout mUserFaceLayout1;

    /** 组合PK个人信息--二 */
    @InjectView(R.id.pk_user_face_item2)
    LinearLayout mUserFaceLayout2;

    /** 组合PK个人信息--三 */
    @InjectView(R.id.pk_user_face_item3)
    LinearLayout mUserFaceLayout3;

    /** 组合PK个人信息--四 */
    @InjectView(R.id.pk_user_face_item4)
    LinearLayout mUserFaceLayout4;

    /** 组合PK个人信息--五 */
    @InjectView(R.id.pk_user_face_item5)
    LinearLayout mUserFaceLayout5;

    /** 组合PK个人信息--PK编号 */
    @InjectView(R.id.tv_pk_id)
    TextView mPkInfoId;

    /** 组合PK详情 */
    @InjectView(R.id.layout_investment_info)
    LinearLayout mInvestmentInfo;

    /** 组合PK参与状态 **/
    @InjectView(R.id.tv_join_state)
    TextView mJoinState;

    /**
     * 开始PK 拒绝PK
     **/
    @InjectView(R.id.layout_pk_reject)
    LinearLayout mReject;

    @InjectView(R.id.tv_pk_reject)
    TextView mRejectText;

    @InjectView(R.id.layout_pk_accept)
    LinearLayout mAccept;

    @InjectView(R.id.tv_pk_accept)
    TextView mAcceptText;

    @InjectView(R.id.pb_start_time)
    ProgressBar mStartTimePb;

    @InjectView(R.id.tv_start_time_text)
    TextView mStartTimeText;

    @InjectView(R.id.pb_sustained_time)
    ProgressBar mSustainedTimePb;

    @InjectView(R.id.tv_sustained_time_text)
    TextView mSustainedTimeText;

    /**
     * Holds the accept/reject controls. Only updateFacePkViews changes its visibility, and
     * setupViews does not call it, so the row keeps the layout's own visibility until the first OK
     * response.
     */
    @InjectView(R.id.handleLayout)
    LinearLayout mHandle;

    @InjectView(R.id.layout_investment)
    View mInvestmentView;

    /**
     * Its visibility is always set in the same step as the investment row's click listener, so it
     * shows exactly when the row can be tapped.
     */
    @InjectView(R.id.iv_arrow)
    View mArrow;

    /** PK 信息 */
    private PkInfo mPkInfo;

    /**
     * PK的头像
     **/
    private CircularImageView[] mUserFaces;
    /**
     * PK的头像标志位
     **/
    private ImageView[] mFaceStates;
    /**
     * PK的头像删除
     **/
    private ImageView[] mFaceDeletes;

    /**
     * Index i in this array, mUserFaces, mFaceStates and mFaceDeletes all belongs to the i-th slot
     * layout in mUserFaceLayouts.
     */
    private TextView[] mUserNames; // 用户名称

    /** pk详情 */
    private LinkedList<View> mUserFaceLayouts;

    /**
     * Request code that routes PkInvestmentPickActivity's result to the matching case in
     * onActivityResult.
     */
    public static final int RQ_CODE_INVESTMENT_PICK = 1; // 组合选择

    /**
     * Read from the ID extra, defaulting to 0. It is used for every request and shown as the PK
     * number.
     */
    private int pkId;
    /**
     * Read from the Type extra, defaulting to 0; the class comment describes how 1 and positive
     * values change the screen.
     */
    private int pkType;

    /**
     * A value of 1 means the share dialog should open after the first OK response. onSucceed
     * resets it to 0, so later refreshes do not reopen the dialog.
     */
    private int pkFirstTime;

    @InjectView(R.id.layout_start_time_line)
    View layoutStartTimeLine;

    @InjectView(R.id.layout_sustained_time_line)
    View layoutSustainedTimeLine;

    @InjectView(R.id.layout_start_time)
    RelativeLayout layout_start_time;

    @InjectView(R.id.layout_sustained_time)
    RelativeLayout layout_sustained_time;

    /**
     * Handles the accept and reject requests. It toggles the inherited loading indicator around
     * each request and skips all UI work when mContext is null. On success, the server's message
     * is toasted whether or not the result is OK.
     */
    private AsyncHttpResponseHandler mFacePkHandler = new AsyncHttpResponseHandler() {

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

                CommonEntity model = CommonEntity.parse(content);
                TipsTool.showToast(model.getMessage());
                // On OK, the handler sends the PK-list broadcast action and fetches the details
                // again, so the handle, faces and join state redraw from the server's new state.
                if (model.isOk()) {
                    ViewUtil.sendBroadcastAction(mContext, "net.galvalin.intent.action_INVESTMENT_PKLIST");
                    MaiboAPI.getPkInfo(pkId, mHttpHandler);
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.pk_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pkId = getIntent().getIntExtra("net.galvalin.intent.ID", 0);
        pkType = getIntent().getIntExtra("net.galvalin.intent.Type", 0);
        pkFirstTime = getIntent().getIntExtra("net.galvalin.intent.first_time", 0);
        // Injection must come before setupViews, which reads the injected fields. The extras are
        // read first so that setupViews can already use pkId and pkType.
        ButterKnife.inject(this);
        initLoading();
        setTitle(R.string.pk_info);
        setupViews();
        MaiboAPI.getPkInfo(pkId, mHttpHandler);
    }

    /** =====初始化view=========================================== */

    @SuppressWarnings("deprecation")
    private void setupViews() {
        // mPkInfo is still null here, so each update method takes its empty branch: placeholder
        // portfolio text, untouched default faces and a hidden join state. updatePkListView and
        // updateFacePkViews wait for the first response.
        initPkInvestment();
        updatePkInvestment();

        // 初始化UserFace相关view
        initPkUserFaceViews();
        updatePkUserFaceViews();

        // 初始化PkStateTime 相关view
        updatePkTimeViews();

        initFacePkViews();

    }

    private void initPkInvestment() {
        // Any positive pkType hides the arrow and removes the row's listener. Only
        // updatePkInvestment can re-enable the row, and only when pkType is 0.
        mArrow.setVisibility(pkType > 0 ? View.GONE : View.VISIBLE);
        mInvestmentView.setOnClickListener(pkType > 0 ? null : this);
    }

    private void updatePkInvestment() {
        if (mPkInfo != null && mPkInfo.getInvestment() != null) {
            String name = mPkInfo.getInvestment().getPortfolioName();
            String code = mPkInfo.getInvestment().getfPortfolioCode();
            // The label is the name, a space, then the code; for example, Growth and 000123 give
            // "Growth 000123".
            mInvestmentPick.setText(new StringBuilder(String.valueOf(name)).append(" ").append(code).toString());

        } else {
            mInvestmentPick.setText(R.string.pk_investment_choice_title);
        }

        // pkState only matters when pkType is 0. State 2 makes the portfolio row selectable; any
        // other state locks it.
        if (mPkInfo != null && pkType == 0) {
            if (mPkInfo.getPkState() == 2) {
                mArrow.setVisibility(View.VISIBLE);
                mInvestmentView.setOnClickListener(this);
            } else {
                mArrow.setVisibility(View.GONE);
                mInvestmentView.setOnClickListener(null);
            }
        }
    }

    private void initPkUserFaceViews() {
        mUserFaceLabel.setText(R.string.pk_info_join_text);
        mPkInfoId.setText(getString(R.string.pk_info_id, pkId));
        ViewUtil.setVisible(mPkInfoId, true);

        // The five slot layouts fix how many participants can be shown, and every per-slot array
        // takes its size from this list.
        mUserFaceLayouts = new LinkedList<View>();
        mUserFaceLayouts.add(mUserFaceLayout1);
        mUserFaceLayouts.add(mUserFaceLayout2);
        mUserFaceLayouts.add(mUserFaceLayout3);
        mUserFaceLayouts.add(mUserFaceLayout4);
        mUserFaceLayouts.add(mUserFaceLayout5);

        mUserFaces = new CircularImageView[mUserFaceLayouts.size()];
        mFaceStates = new ImageView[mUserFaceLayouts.size()];
        mFaceDeletes = new ImageView[mUserFaceLayouts.size()];
        mUserNames = new TextView[mUserFaceLayouts.size()];

        for (int i = 0; i < mUserFaceLayouts.size(); i++) {

            View view = mUserFaceLayouts.get(i);
            mUserFaces[i] = (CircularImageView) view.findViewById(R.id.iv_userface);
            mFaceStates[i] = (ImageView) view.findViewById(R.id.iv_state);
            mFaceDeletes[i] = (ImageView) view.findViewById(R.id.iv_delete);
            mUserNames[i] = (TextView) view.findViewById(R.id.tv_username);

            // Each slot starts as a placeholder with its delete icon hidden, and nothing in this
            // class shows the delete icon again.
            mUserFaces[i].setImageResource(R.drawable.ic_user_big_default);
            mFaceDeletes[i].setVisibility(View.GONE);
        }
    }

    /** 更新PKuserFaceview */
    private void updatePkUserFaceViews() {
        // Does nothing when there is no PkInfo or user list, so the previous content stays. Users
        // fill the slots in list order, and users beyond the fifth are not shown. For example,
        // three users fill slots 0 to 2, and slots 3 and 4 are reset to the placeholder.
        if (mPkInfo != null && mPkInfo.getUserList() != null) {
            for (int i = 0; i < mUserFaceLayouts.size(); i++) {
                if (mPkInfo.getUserList().size() > i) {
                    final User mUser = mPkInfo.getUserList().get(i);
                    mUserNames[i].setText(mUser.getUname());
                    ViewUtil.loadRoundAvatar(mContext, mUser.getUid(), mUserFaces[i]);
                    mFaceStates[i].setVisibility(View.VISIBLE);

                    if (mUser.getIsAccept() == 1) {
                        // 参加
                        mFaceStates[i].setImageResource(R.drawable.ic_join_accept);
                    } else if (mUser.getIsAccept() == 2) {
                        // 拒绝
                        mFaceStates[i].setImageResource(R.drawable.ic_join_reject);
                    } else {
                        // 等待
                        mFaceStates[i].setImageResource(R.drawable.ic_join_wait);
                    }

                    // mUser is final per iteration, so this listener opens the home page of the
                    // user bound to this slot. A later refresh replaces the listener.
                    mUserFaces[i].setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            ViewUtil.startHomePage(mContext, mUser.getUid());
                        }
                    });
                } else {
                    mUserFaces[i].setImageResource(R.drawable.ic_user_big_default);
                    mUserNames[i].setText(R.string.pk_user);
                    mUserFaces[i].setOnClickListener(null);
                    mFaceStates[i].setVisibility(View.GONE);
                }
            }
        }
    }

    private void updatePkListView() {
        if (mPkInfo != null) {
            // The container is cleared first because this runs on every OK response; without it,
            // rows would pile up on each refresh.
            mInvestmentInfo.removeAllViews();
            for (int i = 0; i < mPkInfo.getPkInvestments().size(); i++) {
                final Investment model = mPkInfo.getPkInvestments().get(i);
                View info = getLayoutInflater().inflate(R.layout.list_item_pk_info, null);
                View line = getLayoutInflater().inflate(R.layout.horizontal_line, null);
                PkInfoViewHolder vh = new PkInfoViewHolder(info);
                ViewUtil.loadRoundAvatar(mContext, model.getUid(), vh.userFace);
                ViewUtil.initInvestmentProfit(vh.yield, model.getPxchg());

                // The rank is the list position plus one, so the server's order is taken as the
                // ranking.
                vh.userRanking.setText("" + (i + 1));
                vh.userName.setText(model.getUname());

                String prefix = String.valueOf(model.getPortfolioName());
                String suffix = model.getfPortfolioCode();
                // Name and code share one label. For "Growth 000123" the prefix length is 6, so
                // characters 0 to 6 get the dark gray. Characters 6 to 13, the space and the code,
                // shrink to 0.8 size and take the lighter gray.
                SpannableString spanText = new SpannableString(new StringBuilder(String.valueOf(prefix)).append(" ").append(suffix).toString());
                spanText.setSpan(new RelativeSizeSpan(0.8f), prefix.length(), spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new ForegroundColorSpan(PackageUtil.getColor(R.color.gray_333333)), 0, prefix.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new ForegroundColorSpan(PackageUtil.getColor(R.color.gray_999999)), prefix.length(), spanText.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                vh.name.setText(spanText);
                mInvestmentInfo.addView(info);
                // A divider goes only between rows, so n investments give n-1 lines. The line
                // inflated for the last row is never added.
                if (i < mPkInfo.getPkInvestments().size() - 1) {
                    mInvestmentInfo.addView(line);
                }

                info.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ViewUtil.showInvestmentInfo(mContext, model.getId(), model);
                    }
                });
            }
        }
    }

    private void updatePkTimeViews() {
        // pktime
        if (mPkInfo != null) {
            // The progress ratios and status strings come straight from the time params. If the
            // params are absent, the bars and texts keep their previous values.
            PkTimeParams mPkTimeParams = mPkInfo.getPkTimeParams();
            if (mPkTimeParams != null) {
                mStartTimePb.setProgress(mPkTimeParams.getStartBarStatusRatio());
                mSustainedTimePb.setProgress(mPkTimeParams.getEndBarStatusRatio());
                mStartTimeText.setText(mPkTimeParams.getStartBarStatusStr());
                mSustainedTimeText.setText(mPkTimeParams.getEndBarStatusStr());
            }
        }

        // 参与状态
        if (pkType == 1) {
            ViewUtil.setVisible(mJoinState, false);
            ViewUtil.setVisible(layoutSustainedTimeLine, false);
        } else if (mPkInfo != null) {
            if (mPkInfo.getJoinState() == 1) {
                ViewUtil.setVisible(mJoinState, false);
                ViewUtil.setVisible(layoutSustainedTimeLine, false);
            } else {
                ViewUtil.setVisible(mJoinState, true);
                ViewUtil.setVisible(layoutSustainedTimeLine, true);
                mJoinState.setText(mPkInfo.getJoinStateText());

            }
        } else {// 默认隐藏
            ViewUtil.setVisible(mJoinState, false);
            ViewUtil.setVisible(layoutSustainedTimeLine, false);
        }

    }

    private void initFacePkViews() {
        mAccept.setOnClickListener(this);
        mReject.setOnClickListener(this);
    }

    private void updateFacePkViews() {
        // The handle is visible only when pkType is not 1, pkState is 2 and joinState is 1. Every
        // other case hides it, including when no details have arrived yet.
        if (pkType == 1) {
            ViewUtil.setVisible(mHandle, false);
        } else if (mPkInfo != null) {
            if (mPkInfo.getPkState() == 2 && mPkInfo.getJoinState() == 1) {
                ViewUtil.setVisible(mHandle, true);
            } else {
                ViewUtil.setVisible(mHandle, false);
            }
        } else {
            ViewUtil.setVisible(mHandle, false);
        }
    }

    @Override
    public void onSucceed(String response) {
        super.onSucceed(response);
        // mPkInfo is replaced even when the parsed result is not OK; the views are only updated
        // for an OK result.
        mPkInfo = PkInfo.parse(response);

        if (mPkInfo.isOk()) {
            updatePkInvestment();
            updatePkUserFaceViews();
            updatePkListView();
            updatePkTimeViews();
            updateFacePkViews();

            // The share dialog opens only for pkType 1 with the first-time flag set. The flag is
            // cleared before the dialog is shown, so later refreshes cannot reopen it.
            if (pkType == 1 && pkFirstTime == 1) {
                pkFirstTime = 0;
                showShareDialog();
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void showShareDialog() {
        final String shareTitle = getString(R.string.share_from_galvalin);
        final String shareContent = getString(R.string.pk_create_share_text);
        final Dialog dlg = new Dialog(this, R.style.customDialog);
        View contentView = View.inflate(this, R.layout.dialog_pk_share, null);
        TextView subTitle = (TextView) contentView.findViewById(R.id.dialog_sub_title);
        ImageView dismiss = (ImageView) contentView.findViewById(R.id.iv_dialog_dismiss);
        ImageView wxTimeline = (ImageView) contentView.findViewById(R.id.button_wx_timeline);
        ImageView wxFreind = (ImageView) contentView.findViewById(R.id.button_wx_freind);
        ImageView weibo = (ImageView) contentView.findViewById(R.id.button_weibo);

        subTitle.setText(getString(R.string.pk_info_id, pkId));
        dlg.setContentView(contentView);
        dismiss.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        // Each share button dismisses the dialog before handing off. The timeline button passes
        // true and the friend button false as sendWebpage's last argument; the title, content and
        // link are otherwise identical.
        wxTimeline.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
                WeixinHelper mWeixinHelper = new WeixinHelper(mContext);
                mWeixinHelper.sendWebpage(shareTitle, shareContent, "http://www.pkshare.example/index.php?app=csi&mod=Html&act=pk-share", true);
            }
        });

        wxFreind.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
                WeixinHelper mWeixinHelper = new WeixinHelper(mContext);
                mWeixinHelper.sendWebpage(shareTitle, shareContent, "http://www.pkshare.example/index.php?app=csi&mod=Html&act=pk-share", false);
            }
        });

        weibo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.dismiss();
                WeiboHelper mWeiboHelper = new WeiboHelper(mContext);
                // Weibo gets an empty title, with only the share content and the link.
                mWeiboHelper.sendMultiMessage(PkInfoActivity.this, "", shareContent, "http://www.pkshare.example/index.php?app=csi&mod=Html&act=pk-share");
            }
        });

        // The dialog is sized to 80% of the display width, with its height wrapping the content;
        // for example, it is 864 px wide on a 1080 px screen.
        WindowManager wManager = dlg.getWindow().getWindowManager();
        @SuppressWarnings("deprecation")
        double width = wManager.getDefaultDisplay().getWidth() * 0.8;
        dlg.getWindow().setLayout((int) width, LayoutParams.WRAP_CONTENT);
        dlg.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks are ignored, so the current portfolio stays unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RQ_CODE_INVESTMENT_PICK:
                    Investment model = (Investment) data.getSerializableExtra("net.galvalin.intent.Model");
                    // The model's name is copied into portfolioName because updatePkInvestment
                    // displays getPortfolioName.
                    model.setPortfolioName(model.getName());
                    // Without loaded details, the pick is dropped and updatePkInvestment shows the
                    // default text. Otherwise the choice is only stored locally until an accept
                    // sends its id.
                    if (mPkInfo != null) {
                        mPkInfo.setInvestment(model);
                    }
                    updatePkInvestment();

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_pk_accept:
                // Accepting needs a chosen portfolio. Its id is sent with code 1, the same value
                // updatePkUserFaceViews reads from getIsAccept as accepted.
                if (mPkInfo.getInvestment() == null) {
                    TipsTool.showToast(R.string.pk_investment_pick_tip);
                } else {
                    MaiboAPI.facePk(pkId, mPkInfo.getInvestment().getId(), 1, mFacePkHandler);
                }
                break;
            case R.id.layout_pk_reject:
                // Rejecting asks for confirmation first. It then sends portfolio id 0 with code 2,
                // the value the face slots show as rejected.
                DialogUtils.showMessageDialog(mContext, R.string.pk_reject_confirm, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MaiboAPI.facePk(pkId, 0, 2, mFacePkHandler);
                    }
                });
                break;
            case R.id.layout_investment:
                // 组合选择
                Intent intent = new Intent(mContext, PkInvestmentPickActivity.class);
                // The current portfolio is passed along so the pick screen can start from it. The
                // choice comes back in onActivityResult under RQ_CODE_INVESTMENT_PICK.
                if (mPkInfo != null && mPkInfo.getInvestment() != null) {
                    intent.putExtra("net.galvalin.intent.Model", mPkInfo.getInvestment());
                }
                startActivityForResult(intent, RQ_CODE_INVESTMENT_PICK);
                break;
            default:
                break;
        }

    }
}
