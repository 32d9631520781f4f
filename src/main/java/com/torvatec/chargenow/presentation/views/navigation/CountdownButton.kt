/*
 * Shows a button with a progress overlay that clicks itself when a timed animation finishes.
 * During init the layout is inflated, the text, icon and timeout are read from styled attributes,
 * and a tap on the inner root layout cancels the countdown and forwards the click to this view's
 * own listener. startCountdown animates the overlay's progress and then calls performClick.
 * cancelCountdown detaches the end listener before cancelling, so a cancel never produces the
 * click.
 */
package com.torvatec.chargenow.presentation.views.navigation

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.torvatec.chargenow.business.helper.EndAnimatorListener
import com.digitalchargingsolutions.chargenow.mini.R
import kotlin.math.roundToInt

/**
 * Button with a countdown overlay that clicks itself once the countdown has run out.
 */
class CountdownButton(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {

    private var countdownAnimator: ValueAnimator? = null

    /**
     * Used only when no timeout attribute is given; applyTimeout overwrites it during init.
     */
    private var countdownDurationMs: Long = 10_000

    init {
        LayoutInflater.from(context).inflate(R.layout.countdown_button, rootView as ViewGroup, true)

        // The indices used below (0 text, 1 icon, 2 timeout) follow the order of
        // R.styleable.CountdownButton.
        val styleAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.CountdownButton)
        applyTimeout(styleAttributes)
        applyCenterIcon(styleAttributes)
        applyText(styleAttributes)
        // Recycled only after all three reads, because the TypedArray cannot be used after
        // recycling.
        styleAttributes.recycle()

        findViewById<FrameLayout>(R.id.root_layout_view).setOnClickListener {
            // Cancelling first means the countdown cannot click again after the manual tap.
            cancelCountdown()
            callOnClick()
        }
    }

    private fun applyCenterIcon(styleAttributes: TypedArray) {
        styleAttributes.getDrawable(1)?.let {
            findViewById<ImageView>(R.id.countdown_center_icon).setImageDrawable(it)
            // The icon is made visible only when the attribute supplies a drawable.
            findViewById<ImageView>(R.id.countdown_center_icon).visibility = View.VISIBLE
        }
    }

    private fun applyTimeout(styleAttributes: TypedArray) {
        // The attribute is in seconds, so 2.5 becomes 2500 ms.
        countdownDurationMs = (styleAttributes.getFloat(2, 10f) * 1000).roundToInt().toLong()
    }

    private fun applyText(styleAttributes: TypedArray) {
        styleAttributes.getString(0)?.let {
            findViewById<TextView>(R.id.countdown_text).text = it
        }
    }

    /**
     * Progress runs linearly from 0 to 1 over the configured timeout (10 seconds by default), so
     * halfway through the overlay covers half the width.
     */
    fun startCountdown() {
        // Cancelling any running animator keeps two countdowns from both clicking.
        cancelCountdown()
        countdownAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            duration = countdownDurationMs
            interpolator = LinearInterpolator()

            addUpdateListener {
                findViewById<CountdownOverlay>(R.id.countdown_overlay).progress = it.animatedValue as Float
            }

            addListener(EndAnimatorListener { this@CountdownButton.performClick() })
            start()
        }
    }

    fun cancelCountdown() {
        countdownAnimator?.run {
            // Animator.cancel also notifies end listeners, so removing them first stops the cancel
            // from triggering performClick. The overlay keeps its last progress.
            removeAllListeners()
            cancel()
        }
    }

    fun setText(text: String) {
        findViewById<TextView>(R.id.countdown_text).text = text
    }
}
