/*
 * Collects text pieces into one SpannableStringBuilder, holding the latest piece and its settings
 * until the next append, appendLine or create calls flush, which writes it out.
 */
package com.midanor.dtbase.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;

/**
 * Builds styled text piece by piece: a setter after append(...) styles that piece, create() gives
 * the whole text.
 */
public class SpanUtils {

    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    /**
     * The piece being styled; it is written into mBuilder when the next piece starts.
     */
    private CharSequence mText;
    private boolean mLineBreak;
    private ClickableSpan mClickSpan;

    public SpanUtils() {
    }

    public SpanUtils append(CharSequence text) {
        flush();
        mText = text;
        return this;
    }

    /**
     * Like append, followed by a line break.
     */
    public SpanUtils appendLine(CharSequence text) {
        flush();
        mText = text;
        mLineBreak = true;
        return this;
    }

    /**
     * Makes the current piece clickable; the TextView needs a LinkMovementMethod for it.
     */
    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        mClickSpan = clickSpan;
        return this;
    }

    public SpannableStringBuilder create() {
        flush();
        // The same builder is returned every time, so appending after create also changes text
        // already handed out.
        return mBuilder;
    }

    private void flush() {
        if (mText != null) {
            int start = mBuilder.length();
            mBuilder.append(mText);
            int end = mBuilder.length();
            // The span covers only the piece's own characters, never the line break added after
            // it; an empty piece gets no span because setSpan rejects a zero-length
            // SPAN_EXCLUSIVE_EXCLUSIVE span.
            if (mClickSpan != null && end > start) {
                mBuilder.setSpan(mClickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (mLineBreak) {
                mBuilder.append('\n');
            }
        }
        // Resetting all three fields means a setter affects only the piece just before it; a
        // setter called before the first append is dropped.
        mText = null;
        mLineBreak = false;
        mClickSpan = null;
    }
}
