/*
 * Builds a SpannableString from the text, styles the first occurrence of part with a colour span
 * or a relative size span, and sets the result on the TextView.
 */
package unnamed;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

/**
 * Sets a text on a TextView with one part of it styled. A part that is not in the text leaves the
 * text plain.
 */
public class SpanUtils {

    public static void setHighlightText(TextView view, String text, String part, int color) {
        view.setText(span(text, part, new ForegroundColorSpan(color)));
    }

    /**
     * proportion scales the part, e.g. 0.6f for a smaller unit after an amount.
     */
    public static void setMoneyText(TextView view, String text, String part, float proportion) {
        view.setText(span(text, part, new RelativeSizeSpan(proportion)));
    }

    private static SpannableString span(String text, String part, Object what) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        // Null text becomes empty, and a null, empty or absent part gives -1, so no span is set.
        // Example: text "Total 12" with part "12" gives start 6.
        int start = text == null || part == null || part.isEmpty() ? -1 : text.indexOf(part);
        if (start >= 0) {
            // Continuing the example, the span covers 6 to 8; EXCLUSIVE_EXCLUSIVE keeps text
            // inserted at either edge outside it.
            spannable.setSpan(what, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
