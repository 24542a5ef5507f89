/*
 * Models one emoji as an id, a display name, a drawable resource and a sort key; getValue wraps
 * the name in square brackets, and compareTo sorts by order alone.
 */
package net.galvalin.android.emoji;

/**
 * 一个表情：编号、名字、图片资源和排序值；文本中写作 "[名字]"。
 */
public class Emoji implements Comparable<Emoji> {
	private String id;
	private String name;
	private int resId;
	private int order;

	public Emoji(String id, String name, int resId, int order) {
		this.id = id;
		this.name = name;
		this.resId = resId;
		this.order = order;
	}

	public Emoji(String id, String name, int resId) {
		this(id, name, resId, 0);
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getResId() {
		return resId;
	}

	public int getOrder() {
		return order;
	}

	/** 插入正文的文字 */
	public String getValue() {
		return "[" + name + "]";
	}

	@Override
	public int compareTo(Emoji another) {
		// Compares instead of subtracting, so extreme order values cannot overflow; two emojis
		// with equal order compare as 0 even when their ids differ.
		return order < another.order ? -1 : (order == another.order ? 0 : 1);
	}
}
