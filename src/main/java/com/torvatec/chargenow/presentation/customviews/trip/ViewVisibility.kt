@file:JvmName("ViewVisibilityKt")

package com.torvatec.chargenow.presentation.customviews.trip

import android.view.View

/**
 * Show/hide helpers for view lists. An empty list does nothing.
 */
fun hideViews(views: List<View>) {
    // View.GONE, so hidden views also give up their layout space.
    views.forEach { it.visibility = View.GONE }
}

fun showViews(views: List<View>) {
    views.forEach { it.visibility = View.VISIBLE }
}
