/*
 * Animator listener that leaves the view VISIBLE or GONE, as given, once the animation ends or is
 * cancelled.
 */
package com.torvatec.chargenow.presentation.views.map.map

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class FabVisibilityAnimatorListener(
    private val view: View,
    private val visible: Boolean
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
