/*
 * Assigns the emoji fragment's panel container, pager and page indicator from its inflated view,
 * failing if any id is missing, and nulls them again in reset.
 */
package net.galvalin.android.emoji;

import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.view.indicator.CirclePageIndicator;

public class EmojiFragment$$ViewInjector {
    /**
     * The pager and indicator are cast to their widget types, while the panel container stays a
     * plain View.
     */
    public static void inject(ButterKnife.Finder finder, final net.galvalin.android.emoji.EmojiFragment target, Object source) {
        target.mLyEmoji = finder.findRequiredView(source, R.id.ly_emoji, "field 'mLyEmoji'");
        target.mViewPager = (ViewPager) finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
        target.mIndicator = (CirclePageIndicator) finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    }

    public static void reset(net.galvalin.android.emoji.EmojiFragment target) {
        target.mLyEmoji = null;
        target.mViewPager = null;
        target.mIndicator = null;
    }
}
