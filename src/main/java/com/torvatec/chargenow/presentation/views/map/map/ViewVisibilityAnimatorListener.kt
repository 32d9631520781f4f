/*
 * When an animation ends, this listener sets the view's final visibility, and GONE removes a
 * hidden view from layout.
 */
package com.torvatec.chargenow.presentation.views.map.map

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ViewVisibilityAnimatorListener(
    private val view: View,
    private val visible: Boolean
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
