package com.torvatec.chargenow.extension

import android.widget.ScrollView

fun ScrollView.scrollToBottom() {
    // Needs at least one child. With none, getChildAt(-1) returns null and bottom throws.
    val lastChild = getChildAt(childCount - 1)
    val bottom = lastChild.bottom + paddingBottom
    // For example, bottom 1200, scrollY 300 and height 800 scroll by 100. A negative delta
    // scrolls up.
    val delta = bottom - (scrollY + height)
    smoothScrollBy(0, delta)
}
