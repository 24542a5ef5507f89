/*
 * Shows an emoji picker as a paged grid and relays taps to a listener set by the host.
 * onCreateView inflates the panel, builds pages of 20 emojis from EmojiHelper's map and hands them
 * to EmojiViewPagerAdapter, with this fragment as the click callback. It also registers a
 * keyboard-state helper on the window. hideEmoji and showEmoji update the host activity's emoji
 * flag and post a toolbar drawable id on the EventBus, so subscribers can swap the emoji or
 * keyboard icon; onDestroyView unregisters the keyboard listener.
 */
package net.galvalin.android.emoji;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.galvalin.android.entity.Device;
import net.galvalin.android.fragment.MaiboFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.view.indicator.CirclePageIndicator;

/**
 * 表情界面
 */
public class EmojiFragment extends MaiboFragment implements EmojiViewPagerAdapter.OnClickEmojiListener,
        SoftKeyboardStateHelper.SoftKeyboardStateListener {

    public static int EMOJI_TAB_CONTENT;

    private LinearLayout mRootView;

    View mLyEmoji;
    ViewPager mViewPager;
    CirclePageIndicator mIndicator;
    /**
     * Receives forwarded emoji and backspace taps; while it is null, taps are dropped.
     */
    private EmojiViewPagerAdapter.OnClickEmojiListener listener;

    private SoftKeyboardStateHelper mKeyboardHelper;
    private EmojiViewPagerAdapter mPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mRootView = (LinearLayout) inflater.inflate(R.layout.v2_viewpager_emoji, container, false);
        ButterKnife.inject(this, mRootView);
        // The map entries are copied into fresh Emoji objects that keep their order value, then
        // sorted with Emoji's natural ordering, so the page layout does not depend on map
        // iteration order.
        Map<String, Emoji> map = EmojiHelper.qq_emojis_nos;
        List<Emoji> emojis = new ArrayList<>();
        for (String str : map.keySet()) {
            Emoji emoji = map.get(str);
            emojis.add(new Emoji(emoji.getId(), emoji.getName(), emoji.getResId(), emoji.getOrder()));
        }
        Collections.sort(emojis);
        // 每页 20 个表情
        List<List<Emoji>> lists = new ArrayList<>();
        // Emojis are cut into pages of 20: i counts the entries on the current page and isEven
        // records whether the last entry completed a page. With 45 emojis this gives pages of 20,
        // 20 and 5. With 40 it gives exactly two pages and no empty trailing page. With none,
        // subEmojis stays null and no page is added.
        int i = 0;
        boolean isEven = false;
        List<Emoji> subEmojis = null;
        for (Emoji emoji : emojis) {
            if (i == 0) {
                subEmojis = new ArrayList<>();
            }
            // Page entries use the three-argument constructor, so they carry no order value.
            subEmojis.add(new Emoji(emoji.getId(), emoji.getName(), emoji.getResId()));
            i++;
            if (i == 20) {
                isEven = true;
                lists.add(subEmojis);
                i = 0;
            } else {
                isEven = false;
            }
        }
        if (!isEven && subEmojis != null) {
            lists.add(subEmojis);
        }

        mPagerAdapter = new EmojiViewPagerAdapter(mActivity, lists, this);
        mViewPager.setAdapter(mPagerAdapter);
        mIndicator.setViewPager(mViewPager);

        mLyEmoji.setVisibility(View.VISIBLE);
        // The helper watches the activity's decor view and reaches this fragment through the
        // SoftKeyboardStateListener callbacks.
        mKeyboardHelper = new SoftKeyboardStateHelper(mActivity.getWindow().getDecorView());
        mKeyboardHelper.addSoftKeyboardStateListener(this);
        return mRootView;
    }

    public final void setListener(EmojiViewPagerAdapter.OnClickEmojiListener listener) {
        this.listener = listener;
    }

    /**
     * 判断表情是否显示
     */
    public final boolean isEmojiShown() {
        return (mLyEmoji.getVisibility() == View.VISIBLE);
    }

    /**
     * 隐藏表情
     */
    public final void hideEmoji() {
        mLyEmoji.setVisibility(View.GONE);
        getMaiboActivity().setEmojiHidden(true);

        EventBus.getDefault().post(R.drawable.compose_toolbar_emoji_selector);
    }

    /**
     * 显示表情
     */
    public final void showEmoji() {
        mLyEmoji.setVisibility(View.VISIBLE);
        getMaiboActivity().setEmojiHidden(false);
        EventBus.getDefault().post(R.drawable.compose_toolbar_keyboard_selector);
    }

    public final void hideKeyboard() {
        Device.hideSoftInput(mIndicator);
    }

    public static void showKeyboard(EditText editText) {
        Device.showSoftInput(editText);
    }

    /**
     * 表情面板关闭(隐藏)事件
     */
    @Override
    public final void onEmojiPanelDismissed() {
        // Unlike hideEmoji, this leaves the activity's emoji flag as it was; it only hides the
        // panel and posts the emoji icon.
        mLyEmoji.setVisibility(View.GONE);
        EventBus.getDefault().post(R.drawable.compose_toolbar_emoji_selector);
    }

    /**
     * 表情点击事件
     */
    @Override
    public final void onEmojiClicked(Emoji emoji) {
        if (listener != null) {
            listener.onEmojiClicked(emoji);
        }
    }

    /**
     * 退格点击事件
     */
    @Override
    public final void onBackspaceClicked() {
        if (listener != null) {
            listener.onBackspaceClicked();
        }
    }

    public final void closeEmojiPanel() {
        hideEmoji();
        Device.hideSoftInput(mIndicator);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        Device.hideSoftInput(mIndicator);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener registered in onCreateView, so the helper no longer calls this
        // fragment after its view is gone.
        mKeyboardHelper.removeSoftKeyboardStateListener(this);
    }
}
