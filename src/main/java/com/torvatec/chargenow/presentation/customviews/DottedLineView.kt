/*
 * Draws a row or column of filled circles spread evenly over the padded length. init reads colour,
 * radius, spacing and orientation from the attributes. onMeasure sizes the thin axis to one dot
 * diameter plus padding. onDraw works out how many dots fit with at least dotSpacing between them,
 * then widens the gaps so the first and last dots touch the padded ends.
 */
package com.torvatec.chargenow.presentation.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.digitalchargingsolutions.chargenow.mini.R
import com.torvatec.chargenow.business.helper.ResourceHelper
import kotlin.math.floor

/**
 * Draws a set of dots in a line. Spacings and size of dots can be modified as needed.
 */
class DottedLineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private enum class Orientation {
        HORIZONTAL,
        VERTICAL
    }

    private val paint = Paint()
    private var radius: Float = 0f
    private var dotSpacing: Float = 0f
    private var orientation = Orientation.HORIZONTAL

    /**
     * Draws the dots.
     */
    override fun onDraw(canvas: Canvas) {
        val to: Int
        val from: Int

        if (orientation == Orientation.HORIZONTAL) {
            from = 0
            val containerWidth = width - paddingLeft - paddingRight
            val dotDiameter = 2 * radius
            // to is the index of the last dot, that is, how many diameter-plus-spacing steps fit
            // after the first dot. For example, width 100, radius 2 and spacing 4 give floor(96 /
            // 8) = 12, so 13 dots. If the width is smaller than one diameter, to is negative and
            // the loop below draws nothing.
            to = floor((containerWidth - dotDiameter) / (dotDiameter + dotSpacing)).toInt()
            // The leftover length is split over the to gaps. With the numbers above this gives
            // (100 - 13 * 4) / 12 = 4. Because to was floored, each gap is at least dotSpacing,
            // and a single dot (to = 0) sits at the start.
            val dotLeftOffset = if (to > 0) (containerWidth - ((to + 1) * dotDiameter)) / to else 0f

            // draw dots
            for (i in from..to) {
                canvas.drawCircle(paddingLeft + radius + i * (dotDiameter + dotLeftOffset), paddingTop + radius, radius, paint)
            }

        } else {
            from = 0
            val containerHeight = height - paddingTop - paddingBottom
            val dotDiameter = 2 * radius
            to = floor((containerHeight - dotDiameter) / (dotDiameter + dotSpacing)).toInt()
            // Same arithmetic as the horizontal branch, applied to the height.
            val dotTopOffset = if (to > 0) (containerHeight - ((to + 1) * dotDiameter)) / to else 0f

            // draw dots
            for (i in from..to) {
                canvas.drawCircle(paddingLeft + radius , paddingTop + radius + i * (dotDiameter + dotTopOffset), radius, paint)
            }
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if(orientation == Orientation.HORIZONTAL) {
            // Along the line, the view only asks for padding plus the suggested minimum, so its
            // length normally comes from the parent's measure spec.
            val desiredWidth = paddingLeft + paddingRight + suggestedMinimumWidth
            // Across the line it needs exactly one dot diameter plus padding, truncated to an int
            // below.
            val desiredHeight = 2 * radius + paddingTop + paddingBottom

            setMeasuredDimension(resolveSize(desiredWidth,widthMeasureSpec), resolveSize(desiredHeight.toInt(), heightMeasureSpec))

        } else {
            val desiredHeight = paddingTop + paddingBottom + suggestedMinimumHeight
            val desiredWidth = 2 * radius + paddingLeft + paddingRight

            setMeasuredDimension(resolveSize(desiredWidth.toInt(),widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec))
        }
    }

    /**
     * Collects the customizations from the layout and defines dot spacing as well as its radius.
     */
    init {
        // Default radius is 2 dp, and the default spacing equals that radius.
        val defaultRadius = ResourceHelper.dpToPixels(2, context).toFloat()
        val defaultSpacing = defaultRadius
        val defaultColor = Color.argb(255, 0, 0, 0)
        val defaultOrientation = Orientation.HORIZONTAL
        val typedArray =
                if(attrs != null) context?.theme?.obtainStyledAttributes(
                        attrs,
                        R.styleable.DottedLineView,
                        defStyleAttr,
                        0)
                else null

        // Attribute indices are read as 0 colour, 1 radius, 2 spacing and 3 orientation. Any value
        // that is absent falls back to its default.
        radius = typedArray?.getDimension(1, defaultRadius) ?: defaultRadius
        dotSpacing = typedArray?.getDimension(2, defaultSpacing) ?: defaultSpacing
        paint.color = typedArray?.getColor(0, defaultColor) ?: defaultColor
        // Only the VERTICAL ordinal (1) selects vertical. Any other integer gives HORIZONTAL.
        orientation = if ((typedArray?.getInt(3, defaultOrientation.ordinal) ?: defaultOrientation.ordinal) == Orientation.VERTICAL.ordinal) Orientation.VERTICAL else Orientation.HORIZONTAL

        typedArray?.recycle()
        paint.style = Paint.Style.FILL
        // Assigning flags replaces every existing paint flag with anti-aliasing alone.
        paint.flags = Paint.ANTI_ALIAS_FLAG
    }
}
