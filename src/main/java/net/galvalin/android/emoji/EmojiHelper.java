/*
 * Builds two static lookup tables from the parallel NAMES and RES_IDS arrays: one keyed by numeric
 * id string, one by bracketed value. init must run before either getter, or every lookup returns
 * null.
 */
package net.galvalin.android.emoji;

import java.util.HashMap;
import java.util.Map;

import net.galvalin.android.phone.R;

/**
 * 表情表：按编号和按 "[名字]" 查找。
 */
public class EmojiHelper {
	private static final String[] NAMES = {"微笑", "大笑", "害羞", "流泪", "发怒", "惊讶", "赞", "鼓掌"};
	private static final int[] RES_IDS = {R.drawable.emoji_1, R.drawable.emoji_2, R.drawable.emoji_3,
			R.drawable.emoji_4, R.drawable.emoji_5, R.drawable.emoji_6, R.drawable.emoji_7, R.drawable.emoji_8};

	/** 编号 → 表情 */
	public static Map<String, Emoji> qq_emojis_nos = new HashMap<String, Emoji>();
	private static final Map<String, Emoji> emojisByValue = new HashMap<String, Emoji>();

	/**
	 * Entry i gets id i + 1 and order i, so the first name gets id "1", order 0 and value "[" +
	 * name + "]". RES_IDS needs at least as many entries as NAMES. A second call replaces each
	 * entry with a new object.
	 */
	public static void init() {
		for (int i = 0; i < NAMES.length; i++) {
			Emoji emoji = new Emoji(String.valueOf(i + 1), NAMES[i], RES_IDS[i], i);
			qq_emojis_nos.put(emoji.getId(), emoji);
			emojisByValue.put(emoji.getValue(), emoji);
		}
	}

	public static Emoji getEmoji(String value) {
		return emojisByValue.get(value);
	}

	public static Emoji getEmojiByNumber(String number) {
		return qq_emojis_nos.get(number);
	}
}
