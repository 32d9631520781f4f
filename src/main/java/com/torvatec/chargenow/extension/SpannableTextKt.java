package com.torvatec.chargenow.extension;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.torvatec.chargenow.business.helper.ResourceHelper;

import com.digitalchargingsolutions.chargenow.mini.R;

import kotlin.Unit;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class SpannableTextKt {
    /**
     * Uses "**" as the delimiter. The range from underlineStart to underlineEnd gets an underline,
     * the hyperlink color, and bold when isBold is set.
     */
    public static final void createLinkCaption(@NotNull TextView $receiver, boolean isBold) {
        String text = $receiver.getText().toString();
        String delimiter = "**";
        int underlineStart = StringsKt.indexOf$default(text, delimiter, 0, false, 6, (Object) null);
        text = StringsKt.replace$default(text, "**", "", false, 4, (Object) null);
        int underlineEnd = StringsKt.indexOf$default(text, "**", underlineStart, false, 4, (Object) null);
        text = StringsKt.replace$default(text, "**", "", false, 4, (Object) null);
        // If either index is -1, the whole text is styled. Passing -1 to setSpan would throw
        // instead.
        if (underlineStart == -1 || underlineEnd == -1) {
            String errorMessage = "createLinkCaption errored as the string is invalid: '" + text + '\'';
            underlineStart = 0;
            underlineEnd = text.length();
        }

        SpannableString spannable = new SpannableString((CharSequence) text);
        if (isBold) {
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            spannable.setSpan(boldSpan, underlineStart, underlineEnd, 0);
        }

        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannable.setSpan(underlineSpan, underlineStart, underlineEnd, 0);
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        Context context = $receiver.getContext();
        int hyperlinkColor = resourceHelper.getColor(R.color.text_hyperlink, context);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(hyperlinkColor);
        spannable.setSpan(colorSpan, underlineStart, underlineEnd, 0);
        Unit unit = Unit.INSTANCE;
        // A later call reads getText().toString(), which drops these spans.
        $receiver.setText((CharSequence) spannable);
    }


    /**
     * Colors the range from pricingStart to pricingEnd with the secondary text color and makes the
     * text on both sides of it bold.
     */
    public static final void createPoiPricingStyling(@NotNull TextView $receiver) {
        String text = $receiver.getText().toString();
        String delimiter = "**";
        int pricingStart = StringsKt.indexOf$default(text, delimiter, 0, false, 6, (Object) null);
        text = StringsKt.replace$default(text, "**", "", false, 4, (Object) null);
        int pricingEnd = StringsKt.indexOf$default(text, "**", pricingStart, false, 4, (Object) null);
        text = StringsKt.replace$default(text, "**", "", false, 4, (Object) null);
        // With a -1 index, both bounds become 0. The color span is then empty and the trailing
        // bold span covers the whole text.
        if (pricingStart == -1 || pricingEnd == -1) {
            String errorMessage = "createPoiPricingStyling errored as the string is invalid: '" + text + '\'';
            pricingEnd = 0;
            pricingStart = 0;
        }

        SpannableString spannable = new SpannableString((CharSequence) text);
        ResourceHelper resourceHelper = ResourceHelper.INSTANCE;
        Context colorContext = $receiver.getContext();
        int color = resourceHelper.getColor(R.color.text_secondary, colorContext);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        spannable.setSpan(colorSpan, pricingStart, pricingEnd, 0);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // The inclusive ends sit at the outer edges. If the text is later edited, insertions at
        // the outer edges join the bold spans, but insertions next to the middle range do not.
        spannable.setSpan(boldSpan, 0, pricingStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        StyleSpan boldSpan2 = new StyleSpan(Typeface.BOLD);
        spannable.setSpan(boldSpan2, pricingEnd, spannable.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        Unit unit = Unit.INSTANCE;
        $receiver.setText((CharSequence) spannable);
    }
}
