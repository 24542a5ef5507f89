/*
 * Copies the views of a laid-out PkInfoActivity into its injected fields, and later clears them
 * again. inject asks the finder for each id in the source, casts the view to the field's declared
 * type and stores it on the target. reset nulls the same set of fields, so the two calls mark the
 * span in which the activity may touch these views.
 */
package net.galvalin.android.activity.pk;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class PkInfoActivity$$ViewInjector {
    /**
     * With ButterKnife.inject(this) the activity itself is the source. If an id is absent, the
     * quoted text names the field in the finder's report. Each cast must agree with the view type
     * declared in the layout; otherwise a ClassCastException stops injection partway and leaves
     * the later fields unset.
     */
    public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.pk.PkInfoActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_user_label, "field 'mUserFaceLabel'");
        target.mUserFaceLabel = (TextView) view;
        view = finder.findRequiredView(source, R.id.layout_pk_reject, "field 'mReject'");
        target.mReject = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_investment, "field 'mInvestmentPick'");
        target.mInvestmentPick = (TextView) view;
        view = finder.findRequiredView(source, R.id.pk_user_face_item3, "field 'mUserFaceLayout3'");
        target.mUserFaceLayout3 = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.layout_start_time, "field 'layout_start_time'");
        target.layout_start_time = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.layout_pk_accept, "field 'mAccept'");
        target.mAccept = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.pk_user_face_item2, "field 'mUserFaceLayout2'");
        target.mUserFaceLayout2 = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_join_state, "field 'mJoinState'");
        target.mJoinState = (TextView) view;
        view = finder.findRequiredView(source, R.id.pk_user_face_item5, "field 'mUserFaceLayout5'");
        target.mUserFaceLayout5 = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_sustained_time_text, "field 'mSustainedTimeText'");
        target.mSustainedTimeText = (TextView) view;
        view = finder.findRequiredView(source, R.id.pk_user_face_item1, "field 'mUserFaceLayout1'");
        target.mUserFaceLayout1 = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_pk_id, "field 'mPkInfoId'");
        target.mPkInfoId = (TextView) view;
        view = finder.findRequiredView(source, R.id.layout_investment_info, "field 'mInvestmentInfo'");
        target.mInvestmentInfo = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_pk_reject, "field 'mRejectText'");
        target.mRejectText = (TextView) view;
        view = finder.findRequiredView(source, R.id.layout_sustained_time_line, "field 'layoutSustainedTimeLine'");
        // Fields declared as plain View, such as this divider line, take no cast, so any widget
        // type at this id is accepted.
        target.layoutSustainedTimeLine = view;
        view = finder.findRequiredView(source, R.id.tv_pk_accept, "field 'mAcceptText'");
        target.mAcceptText = (TextView) view;
        view = finder.findRequiredView(source, R.id.pb_start_time, "field 'mStartTimePb'");
        target.mStartTimePb = (ProgressBar) view;
        view = finder.findRequiredView(source, R.id.tv_start_time_text, "field 'mStartTimeText'");
        target.mStartTimeText = (TextView) view;
        view = finder.findRequiredView(source, R.id.layout_sustained_time, "field 'layout_sustained_time'");
        target.layout_sustained_time = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.layout_start_time_line, "field 'layoutStartTimeLine'");
        target.layoutStartTimeLine = view;
        view = finder.findRequiredView(source, R.id.pb_sustained_time, "field 'mSustainedTimePb'");
        target.mSustainedTimePb = (ProgressBar) view;
        view = finder.findRequiredView(source, R.id.handleLayout, "field 'mHandle'");
        target.mHandle = (LinearLayout) view;
        // The activity shows or hides this arrow each time it attaches or removes the investment
        // row's click listener.
        view = finder.findRequiredView(source, R.id.iv_arrow, "field 'mArrow'");
        target.mArrow = view;
        view = finder.findRequiredView(source, R.id.pk_user_face_item4, "field 'mUserFaceLayout4'");
        target.mUserFaceLayout4 = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.layout_investment, "field 'mInvestmentView'");
        target.mInvestmentView = view;
    }

    /**
     * Nulls every field that inject assigned, which drops the target's references to its views.
     * Until inject runs again, any activity method that touches these fields would hit a
     * NullPointerException.
     */
    public static void reset(net.galvalin.android.activity.pk.PkInfoActivity target) {
        target.mUserFaceLabel = null;
        target.mReject = null;
        target.mInvestmentPick = null;
        target.mUserFaceLayout3 = null;
        target.layout_start_time = null;
        target.mAccept = null;
        target.mUserFaceLayout2 = null;
        target.mJoinState = null;
        target.mUserFaceLayout5 = null;
        target.mSustainedTimeText = null;
        target.mUserFaceLayout1 = null;
        target.mPkInfoId = null;
        target.mInvestmentInfo = null;
        target.mRejectText = null;
        target.layoutSustainedTimeLine = null;
        target.mAcceptText = null;
        target.mStartTimePb = null;
        target.mStartTimeText = null;
        target.layout_sustained_time = null;
        target.layoutStartTimeLine = null;
        target.mSustainedTimePb = null;
        target.mHandle = null;
        target.mArrow = null;
        target.mUserFaceLayout4 = null;
        target.mInvestmentView = null;
    }
}
