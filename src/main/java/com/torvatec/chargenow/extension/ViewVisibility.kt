/*
 * Maps a flag to a visibility, where false gives GONE and frees the view's space.
 */
package com.torvatec.chargenow.extension

import android.view.View

fun Boolean.toVisibility(): Int = if (this) View.VISIBLE else View.GONE
