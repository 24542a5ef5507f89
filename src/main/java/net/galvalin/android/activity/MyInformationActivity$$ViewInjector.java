package net.galvalin.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

/**
 * Binds the views and click listeners. findRequiredView throws if an id is missing from the
 * layout, so every id listed here must exist in activity_information.
 */
public class MyInformationActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, MyInformationActivity activity, Object obj) {
		activity.nickNameView = (TextView) finder.findRequiredView(obj, R.id.tv_nickname, "field 'mNickName'");
		activity.introduceView = (TextView) finder.findRequiredView(obj, R.id.tv_introduce, "field 'mIntroduce'");
		activity.genderView = (TextView) finder.findRequiredView(obj, R.id.tv_sex, "field 'mGender'");
		activity.avatarView = (ImageView) finder.findRequiredView(obj, R.id.iv_userface, "field 'mUserFace'");

		// All five rows share one onClick, which tells them apart by view id.
		View view = finder.findRequiredView(obj, R.id.layout_avatar, "method 'onClick'");
		view.setOnClickListener(new MyInformationActivity$$ViewInjector$1(activity));

		View view1 = finder.findRequiredView(obj, R.id.layout_nickname, "method 'onClick'");
		view1.setOnClickListener(new MyInformationActivity$$ViewInjector$2(activity));

		View view2 = finder.findRequiredView(obj, R.id.layout_sex, "method 'onClick'");
		view2.setOnClickListener(new MyInformationActivity$$ViewInjector$3(activity));

		View view3 = finder.findRequiredView(obj, R.id.layout_addr, "method 'onClick'");
		view3.setOnClickListener(new MyInformationActivity$$ViewInjector$4(activity));

		View view4 = finder.findRequiredView(obj, R.id.layout_intro, "method 'onClick'");
		view4.setOnClickListener(new MyInformationActivity$$ViewInjector$5(activity));
	}

	/**
	 * Only the view fields are cleared. The click listeners stay attached to their views.
	 */
	public static void reset(MyInformationActivity activity) {
		activity.nickNameView = null;
		activity.introduceView = null;
		activity.genderView = null;
		activity.avatarView = null;
	}
}
