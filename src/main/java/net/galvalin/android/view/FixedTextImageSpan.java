/*
 * Turns marked runs in a text into inline icons: buildSpannable finds each run from a start marker
 * to the nearest stop marker, picks an icon by a keyword inside it, and covers the run with a
 * link-colored, non-underlined clickable span plus a VerticalImageSpan that draws the icon in
 * place of the text. appendParts is a separate string helper.
 */
package net.galvalin.android.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.galvalin.android.phone.R;

public class FixedTextImageSpan extends ClickableSpan {
	private String text;

	private FixedTextImageSpan(CharSequence text) {
		this.text = text.toString();
	}

	@Override
	public void onClick(View widget) {
	}

	@Override
	public void updateDrawState(TextPaint ds) {//设置应该显示的Html样式普通字体
		ds.setColor(ds.linkColor);
		ds.setUnderlineText(false);
	}

	/**
	 * Joins left, splits and right; a non-null original comes first, followed by two spaces.
	 * Example: ("a", "b", ":", "x") gives "x  a:b", and with a null original just "a:b".
	 */
	public static CharSequence appendParts(String left, String right, String splits, CharSequence original) {
		StringBuilder builder = new StringBuilder();
		if (original != null) {
			builder.append(original);
			builder.append("  ");
		}
		builder.append(left).append(splits).append(right);
		return builder.toString();
	}

	/**
	 * Case-insensitive and lazy, so each match ends at the first stop marker of any of the three
	 * kinds, whichever start opened it.
	 */
	private static Pattern pattern = Pattern.compile("(officialStart|essenceStart|priceStart)(.*?)((officialStop|essenceStop|priceStop))", Pattern.CASE_INSENSITIVE);

	public static SpannableStringBuilder buildSpannable(Context context, CharSequence source) {
		if (source == null) {
			source = "";
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(source);
		Matcher matcher = pattern.matcher(source);
		while (matcher.find()) {
			String matchedText = matcher.group();
			Drawable drawable = null;
			// The keyword tests are case-sensitive and run in this order, so a run containing both
			// "charge" and "official" gets the price icon; a run with none of the three words
			// stays plain text.
			if (matchedText.contains("charge")) {
				drawable = context.getResources().getDrawable(R.drawable.ic_price);
			} else if (matchedText.contains("cream")) {
				drawable = context.getResources().getDrawable(R.drawable.ic_cream);
			} else if (matchedText.contains("official")) {
				drawable = context.getResources().getDrawable(R.drawable.ic_official);
			}
			if (drawable == null) {
				continue;
			}
			builder.setSpan(new FixedTextImageSpan(matchedText), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			ImageSpan imageSpan;
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须的代码，不然图片不显示
			imageSpan = new VerticalImageSpan(drawable);
			builder.setSpan(imageSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}
}
