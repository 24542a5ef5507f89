/*
 * Shows one notice title at a time and, when there are several, cycles through them. setNotices
 * shows the first; showNextNotice slides the title in and schedules flipRunnable after 5 seconds;
 * flipRunnable slides it out and, when that ends, moves to the following notice and calls
 * showNextNotice again. The current notice travels as the tag of both the title and delete views,
 * and the title text is set from that tag when the slide-in starts. stopFlipping or the delete
 * button ends the cycle, and an empty or null list hides the view.
 */
package net.galvalin.android.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.entity.NoticeData;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DensityUtils;

public class NotiveView extends LinearLayout implements View.OnClickListener {
	/**
	 * Replaced by setNotices, which substitutes an empty list for null.
	 */
	List<NoticeData> notices;
	TextView titleView;
	ImageView deleteView;
	TranslateAnimation outAnimation;
	private TranslateAnimation inAnimation;
	private OnNoticeClickListener listener;
	/**
	 * Bound to the looper of the thread that creates the view; flipRunnable runs there.
	 */
	private Handler handler = new Handler();
	// 通知显示5秒后执行退出动画，动画结束后切换到下一条通知
	private Runnable flipRunnable = new Runnable() {
		@Override
		public void run() {
			if (outAnimation != null) {
				outAnimation.cancel();
				// A new listener is set on each flip, replacing the previous one.
				outAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					// 动画时间结束后，执行选择下一个通知的动作
					@Override
					public void onAnimationEnd(Animation animation) {
						NoticeData data = (NoticeData) titleView.getTag();
						NoticeData nextData = null;
						if (data != null) {
							// Finds the shown notice by equals and takes the one after it,
							// wrapping from the last to index 0. If it is not in the list, for
							// example after setNotices replaced it, index 0 is used; with
							// duplicates the last match wins. Example: 3 notices showing index 2
							// gives 0.
							int selectIndex = 0;
							int length = notices.size();
							for (int i = 0; i < length; i++) {
								if (notices.get(i).equals(data)) {
									selectIndex = (i + 1 == length) ? 0 : (i + 1);
								}
							}
							if (notices != null && !notices.isEmpty()) {
								nextData = notices.get(selectIndex);
							}
							if (nextData != null) {
								titleView.setText(nextData.getTitle());
								titleView.setTag(nextData);
								deleteView.setTag(nextData);
								showNextNotice();
							}
						}
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}
				});
				titleView.startAnimation(outAnimation);
			}
		}
	};

	public NotiveView(Context context) {
		super(context);
		initView(context);
	}

	public NotiveView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public final void setOnNoticeClickListener(OnNoticeClickListener listener) {
		this.listener = listener;
	}

	private void initView(Context context) {
		int topMargin = DensityUtils.dip2px(context, 35);
		if (inAnimation == null) {
			// The title slides in from 35 dp below its place; outAnimation moves it 35 dp up.
			inAnimation = new TranslateAnimation(0, 0, topMargin, 0);
		}
		if (outAnimation == null) {
			outAnimation = new TranslateAnimation(0, 0, 0, -topMargin);
		}
		inAnimation.setDuration(200);
		outAnimation.setDuration(200);

		notices = new ArrayList<>();
		View view = LayoutInflater.from(context).inflate(R.layout.layout_notice_child, null, false);
		titleView = (TextView) view.findViewById(R.id.tv_title);
		deleteView = (ImageView) view.findViewById(R.id.iv_delete);
		titleView.setOnClickListener(this);
		deleteView.setOnClickListener(this);
		addView(view);
	}

	// 初始化通知栏的数据
	public final void setNotices(List<NoticeData> notices) {
		this.notices = (notices == null) ? new ArrayList<NoticeData>() : notices;
		if (inAnimation != null) {
			inAnimation.cancel();
		}
		if (outAnimation != null) {
			outAnimation.cancel();
		}
		setVisibility(VISIBLE);
		NoticeData data = null;
		if (this.notices != null && !this.notices.isEmpty()) {
			data = this.notices.get(0);
			titleView.setTag(data);
			deleteView.setTag(data);
			// With several notices the text is not set here but by the slide-in's start callback,
			// from the tag.
			if (this.notices.size() > 1) {
				showNextNotice();
			} else {
				// A single notice stays still: any pending flip is dropped and the title is set
				// directly.
				handler.removeCallbacks(flipRunnable);
				titleView.setText(data.getTitle());
			}
		} else {
			setVisibility(GONE);
		}
	}

	final void showNextNotice() {
		if (inAnimation != null) {
			inAnimation.cancel();
			titleView.startAnimation(inAnimation);
			inAnimation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					// 显示下一个的时候设置titleView
					NoticeData data = (NoticeData) titleView.getTag();
					if (data != null) {
						titleView.setText(data.getTitle());
					}
				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
			// Cleared first so repeated calls leave at most one pending flip.
			handler.removeCallbacks(flipRunnable);
			if (notices != null && notices.size() > 1) {
				handler.postDelayed(flipRunnable, 5000);
			}
		}
	}

	@Override
	public void onClick(View v) {
		NoticeData data = (NoticeData) v.getTag();
		switch (v.getId()) {
			case R.id.tv_title: {
				if (listener != null && data != null) {
					listener.onNoticeClick(data);
				}
			}
			break;
			case R.id.iv_delete: {
				// Delete stops the cycle and hides the view; onDeleteClick receives no notice and
				// is called only when one was tagged.
				stopFlipping();
				setVisibility(GONE);
				if (listener != null && data != null) {
					listener.onDeleteClick();
				}
			}
			break;
		}
	}

	// 停止动画并移除延时任务
	public final void stopFlipping() {
		if (inAnimation != null) {
			inAnimation.cancel();
		}
		if (outAnimation != null) {
			outAnimation.cancel();
		}
		handler.removeCallbacks(flipRunnable);
	}

	public interface OnNoticeClickListener {
		void onNoticeClick(NoticeData notice);

		void onDeleteClick();
	}
}
