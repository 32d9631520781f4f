/*
 * Builds a SpannableString in which the first occurrence of a given substring is bold and,
 * optionally, also drawn in the success color. That color is looked up once, when the styler is
 * constructed, with the application context.
 */
package com.torvatec.chargenow.business.helper;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.digitalchargingsolutions.chargenow.mini.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

/**
 * This class encapsulates the logic for styling text. Only a part of the text is styled.
 */
public final class TextStyler {

    /**
     * Mask 2 makes getColor use the application context; the value is fixed for the lifetime of
     * this instance.
     */
    private final int successColor = ResourceHelper.getColor$default( ResourceHelper.INSTANCE, R.color.text_success, (android.content.Context)null, 2, (Object)null);

    // When bit 4 is set in mask, applyColor falls back to false.
    public static SpannableString styleSubstring$default(TextStyler styler, CharSequence source, String toStyle, boolean applyColor, int mask, Object unused) {
        return styler.styleSubstring(source, toStyle, (mask & 4) != 0 ? false : applyColor);
    }

    /** Styles the substring without the success colour. */
    @NotNull
    public final SpannableString styleSubstring(@NotNull CharSequence source, @NotNull String toStyle) {
        return styleSubstring(source, toStyle, false);
    }

    @NotNull
    public final SpannableString styleSubstring(@NotNull CharSequence source, @NotNull String toStyle, boolean applyColor)
    {
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(toStyle, "toStyle");
        SpannableString styledString = new SpannableString( source );
        // The case-sensitive search from index 0 finds only the first match, e.g. source "Pay 5
        // EUR now" and toStyle "5 EUR" give start 4 and end 9; toStyle must occur in source, since
        // a start of -1 gives setSpan an invalid range and it throws.
        int start = StringsKt.indexOf((CharSequence)styledString, toStyle, 0, false);
        int end = start + toStyle.length();

        // Style 1 is Typeface.BOLD; SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either
        // edge of the span unstyled.
        styledString.setSpan(new StyleSpan( 1), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (applyColor) {
            styledString.setSpan(new ForegroundColorSpan( this.successColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return styledString;
    }
}
