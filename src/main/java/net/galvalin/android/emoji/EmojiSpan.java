/*
 * Builds and caches the drawable for an emoji text span, looking the emoji up from value the first
 * time getDrawable is called and reusing the drawable afterwards.
 */
package net.galvalin.android.emoji;

import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

import net.galvalin.android.MaiboApp;

public class EmojiSpan extends DynamicDrawableSpan {
	private Drawable mDrawable;
	private int mSize;
	private int type;
	private String value;
	
	public EmojiSpan(String value, int size, int type) {
		this.value = value;
		this.setSize(size);
		this.type = type;
	}
	
	@Override
	public Drawable getDrawable() {
		// Only a successful lookup is cached. If no emoji is found or the lookup throws, null is
		// returned and the next call tries again. Type 0 uses getEmoji and any other type uses
		// getEmojiByNumber.
		if (mDrawable == null) {
			try {
				Emoji e;
				if (type == 0) {
					e = EmojiHelper.getEmoji(value);
				} else {
					e = EmojiHelper.getEmojiByNumber(value);
				}
				
				if (e != null) {
					mDrawable = MaiboApp.getInstance().getResources().getDrawable(e.getResId());
		            mDrawable.setBounds(0, 0, 40, 40);
				}
			} catch (Exception e) {
				
			}
            
		}
		
		return mDrawable;
	}

	public int getSize() {
		return mSize;
	}

	public void setSize(int mSize) {
		this.mSize = mSize;
	}
}
