/*
 * Styles a TextView's text around one pair of ** markers and strips every ** from it. Link
 * captions underline and colour the marked part, and pricing greys the marked part and bolds the
 * rest.
 */
package com.torvatec.chargenow.extension

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.widget.TextView
import com.digitalchargingsolutions.chargenow.mini.R
import com.torvatec.chargenow.business.helper.ResourceHelper

fun TextView.createLinkCaption(isBold: Boolean = false) {
    var text = text.toString()
    val delimiter = "**"
    var underlineStart = text.indexOf(delimiter)
    text = text.replaceFirst("**", "")
    // Once the first marker is gone, its old index is where the marked part starts. For example,
    // "Tap **here** now" gives 4 and 8, which spans "here".
    var underlineEnd = text.indexOf("**", underlineStart)
    text = text.replace("**", "")
    // Without a full pair, the whole text is styled as a link.
    if (underlineStart == -1 || underlineEnd == -1) {
        underlineStart = 0
        underlineEnd = text.length
    }
    val spannable = SpannableString(text)
    if (isBold) {
        spannable.setSpan(StyleSpan(Typeface.BOLD), underlineStart, underlineEnd, 0)
    }
    spannable.setSpan(UnderlineSpan(), underlineStart, underlineEnd, 0)
    val hyperlinkColor = ResourceHelper.getColor(R.color.text_hyperlink, context)
    spannable.setSpan(ForegroundColorSpan(hyperlinkColor), underlineStart, underlineEnd, 0)
    // A later call reads text.toString(), which drops these spans.
    setText(spannable)
}

fun TextView.createPoiPricingStyling() {
    var text = text.toString()
    val delimiter = "**"
    var pricingStart = text.indexOf(delimiter)
    text = text.replaceFirst("**", "")
    var pricingEnd = text.indexOf("**", pricingStart)
    text = text.replace("**", "")
    // Without a pair, there is no grey part and the whole text turns bold.
    if (pricingStart == -1 || pricingEnd == -1) {
        pricingEnd = 0
        pricingStart = 0
    }
    val spannable = SpannableString(text)
    val color = ResourceHelper.getColor(R.color.text_secondary, context)
    spannable.setSpan(ForegroundColorSpan(color), pricingStart, pricingEnd, 0)
    // Bold covers the text before and after the marked part.
    spannable.setSpan(StyleSpan(Typeface.BOLD), 0, pricingStart, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    spannable.setSpan(StyleSpan(Typeface.BOLD), pricingEnd, spannable.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
    setText(spannable)
}
