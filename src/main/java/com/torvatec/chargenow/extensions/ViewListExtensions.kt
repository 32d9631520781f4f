/*
 * Gives every view in the list the same visibility, and an empty list changes nothing.
 */
package com.torvatec.chargenow.extensions

import android.view.View

fun List<View>.setVisibility(visibility: Int) {
    for (view in this) {
        view.visibility = visibility
    }
}
