/*
 * Binds the profile screen's four display views to the activity's fields and connects five
 * tappable rows to the activity's single onClick handler. inject must run after the activity's
 * layout exists so each id can be found. reset clears the four view fields but leaves the row
 * listeners in place.
 */
package net.galvalin.android.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class MyInformationActivity$$ViewInjector {
	/**
	 * Each lookup passes a description string along with the id, so a failed lookup can name the
	 * field or method that needed the view. The casts assume the layout uses a TextView or
	 * ImageView for each id.
	 */
	public static void inject(ButterKnife.Finder finder, MyInformationActivity activity, Object obj) {
		activity.nickNameView = (TextView) finder.findRequiredView(obj, R.id.tv_nickname, "field 'mNickName'");
		activity.introduceView = (TextView) finder.findRequiredView(obj, R.id.tv_introduce, "field 'mIntroduce'");
		activity.genderView = (TextView) finder.findRequiredView(obj, R.id.tv_sex, "field 'mGender'");
		activity.avatarView = (ImageView) finder.findRequiredView(obj, R.id.iv_userface, "field 'mUserFace'");

		// All five rows share one handler, activity.onClick, which tells them apart by the clicked
		// view's id. The listener classes differ only in name, and each one forwards the view
		// unchanged.
		View view = finder.findRequiredView(obj, R.id.layout_avatar, "method 'onClick'");
		view.setOnClickListener(new AvatarClickListener(activity));

		View view1 = finder.findRequiredView(obj, R.id.layout_nickname, "method 'onClick'");
		view1.setOnClickListener(new NicknameClickListener(activity));

		View view2 = finder.findRequiredView(obj, R.id.layout_sex, "method 'onClick'");
		view2.setOnClickListener(new GenderClickListener(activity));

		View view3 = finder.findRequiredView(obj, R.id.layout_addr, "method 'onClick'");
		view3.setOnClickListener(new AddressClickListener(activity));

		View view4 = finder.findRequiredView(obj, R.id.layout_intro, "method 'onClick'");
		view4.setOnClickListener(new IntroClickListener(activity));
	}

	/**
	 * Only the four view fields are cleared. The row views keep their listeners, and each listener
	 * still holds the activity.
	 */
	public static void reset(MyInformationActivity activity) {
		activity.nickNameView = null;
		activity.introduceView = null;
		activity.genderView = null;
		activity.avatarView = null;
	}

	/**
	 * Holds a strong reference to the activity for as long as the avatar row keeps this listener,
	 * and forwards every click to it.
	 */
	static final class AvatarClickListener implements View.OnClickListener {
		final MyInformationActivity activity;

		AvatarClickListener(MyInformationActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View view) {
			activity.onClick(view);
		}
	}

	static final class NicknameClickListener implements View.OnClickListener {
		final MyInformationActivity activity;

		NicknameClickListener(MyInformationActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View view) {
			activity.onClick(view);
		}
	}

	static final class GenderClickListener implements View.OnClickListener {
		final MyInformationActivity activity;

		GenderClickListener(MyInformationActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View view) {
			activity.onClick(view);
		}
	}

	static final class AddressClickListener implements View.OnClickListener {
		final MyInformationActivity activity;

		AddressClickListener(MyInformationActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View view) {
			activity.onClick(view);
		}
	}

	static final class IntroClickListener implements View.OnClickListener {
		final MyInformationActivity activity;

		IntroClickListener(MyInformationActivity activity) {
			this.activity = activity;
		}

		@Override
		public final void onClick(View view) {
			activity.onClick(view);
		}
	}
}
