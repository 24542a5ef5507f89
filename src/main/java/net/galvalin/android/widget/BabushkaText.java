/*
 * Renders a list of text pieces as one spanned text, each piece in its own foreground colour.
 * Pieces are collected with addPiece and reach the screen only when display() runs, which rebuilds
 * the whole text from the list; reset() empties both the list and the shown text. Pieces are made
 * through the nested Builder, whose colour defaults to opaque black.
 */
package net.galvalin.android.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A TextView built from coloured pieces: reset(), addPiece(...) for each part, then display().
 */
public class BabushkaText extends TextView {

    private final List<Piece> pieces = new ArrayList<Piece>();

    public BabushkaText(Context context) {
        super(context);
    }

    public BabushkaText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPiece(Piece piece) {
        pieces.add(piece);
    }

    public void reset() {
        pieces.clear();
        setText("");
    }

    public void display() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (Piece piece : pieces) {
            // Each span covers exactly the characters just appended: with pieces "ab" and "cde"
            // the spans run from 0 to 2 and from 2 to 5.
            int start = builder.length();
            builder.append(piece.text);
            builder.setSpan(new ForegroundColorSpan(piece.textColor), start, builder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The list is kept after display, so pieces added later appear only after another display
        // call, together with the earlier ones.
        setText(builder);
    }

    public static class Piece {
        final String text;
        final int textColor;

        Piece(Builder builder) {
            text = builder.text;
            textColor = builder.textColor;
        }

        public static class Builder {
            private final String text;
            private int textColor = 0xff000000;

            public Builder(String text) {
                this.text = text;
            }

            public Builder textColor(int color) {
                textColor = color;
                return this;
            }

            public Piece build() {
                return new Piece(this);
            }
        }
    }
}
