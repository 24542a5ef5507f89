/*
 * Watches global layout passes on a root view to tell when the soft keyboard appears, and tells
 * each registered listener the moment it opens. The constructor registers the helper with the view
 * tree observer, and keyboardOpened carries the previous state from one layout pass to the next.
 */
package net.galvalin.android.emoji;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.util.DensityUtils;

/**
 * 监听根视图的布局变化判断软键盘弹出；弹出时通知收起表情面板。
 */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

	public interface SoftKeyboardStateListener {
		void onEmojiPanelDismissed();
	}

	private final List<SoftKeyboardStateListener> listeners = new ArrayList<SoftKeyboardStateListener>();
	private final View rootView;
	private boolean keyboardOpened;

	public SoftKeyboardStateHelper(View rootView) {
		this.rootView = rootView;
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	public void onGlobalLayout() {
		// The visible frame shrinks when the keyboard covers the window. If dip2px gives 300 for
		// the threshold, a root height of 1920 and a frame height of 1100 differ by 820, so opened
		// is true.
		Rect r = new Rect();
		rootView.getWindowVisibleDisplayFrame(r);
		// 可见区域比根视图矮 100dp 以上即认为软键盘已弹出
		boolean opened = rootView.getRootView().getHeight() - r.height() > DensityUtils.dip2px(rootView.getContext(), 100);
		// Listeners fire only on a closed-to-open change, not on every layout pass while open. The
		// loop runs over a copy so a listener can remove itself during the callback.
		if (opened && !keyboardOpened) {
			for (SoftKeyboardStateListener listener : new ArrayList<SoftKeyboardStateListener>(listeners)) {
				listener.onEmojiPanelDismissed();
			}
		}
		// Storing the state on every pass, including when it closes, lets the next opening notify
		// again.
		keyboardOpened = opened;
	}

	public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
		listeners.add(listener);
	}

	public void removeSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
		listeners.remove(listener);
	}
}
