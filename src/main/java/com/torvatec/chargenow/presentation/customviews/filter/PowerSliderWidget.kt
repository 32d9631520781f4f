/*
 * Custom horizontal slider with four snap positions for a charging-power filter, drawn entirely on
 * the canvas. onDraw first sets the inset track bounds, then drawLabels paints the grey base line,
 * the four labels and an end tip, and sets count. Only after that is step derived, and drawTrack
 * paints the highlighted segment and the icons. Touches map the x coordinate to an index through
 * indexAt, and updatePosition stores it and notifies the registered listener only when the index
 * changes.
 */
package com.torvatec.chargenow.presentation.customviews.filter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.torvatec.chargenow.app.config.DisplayFormatter
import com.torvatec.chargenow.app.config.QuantityFormatter
import com.torvatec.chargenow.business.helper.ResourceHelper
import com.digitalchargingsolutions.chargenow.mini.R

class PowerSliderWidget : View, View.OnTouchListener {

    private val formatter: QuantityFormatter = DisplayFormatter()

    private var listener: PowerChangeListener? = null

    private val trackThickness = ResourceHelper.dpToPixels(1)

    /**
     * Geometry cached by onDraw and reused by indexAt on touch; until the first draw, all of these
     * are zero.
     */
    private var width: Float = 0.toFloat()
    private var height: Float = 0.toFloat()
    private var start: Float = 0.toFloat()
    private var end: Float = 0.toFloat()
    private var step: Float = 0.toFloat()
    private var count: Int = 0

    //Maps a touch x position to the nearest of the four slider positions
    private fun indexAt(x: Float): Int {
        // Boundaries lie halfway between neighbouring positions: with start 16 and step 100 they
        // are 66, 166 and 266, so x = 200 selects index 2. Before the first draw, step and start
        // are 0, so any x below 0 gives 0 and every other x gives 3.
        val d0 = start + step / 2
        val d1 = d0 + step
        val d2 = d1 + step
        if (x < d0) {
            return 0
        } else if (x < d1) {
            return 1
        } else if (x < d2) {
            return 2
        }
        return 3
    }

    /**
     * Setting it redraws the view but does not notify the listener; only updatePosition does that.
     */
    var mPosition = 0
        set(position) {
            field = position
            invalidate()
        }

    constructor(context: Context) : this(context, null) {
        setOnTouchListener(this)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setOnTouchListener(this)

    }

    private fun drawTrack(canvas: Canvas) {
        val painter = Paint()
        painter.color = ResourceHelper.getColor(R.color.icon_primary)

        // The highlighted segment runs from the selected position to the end of the track,
        // covering the grey line drawn earlier.
        val startX = start + mPosition * step
        canvas.drawRect(startX, height / 2 - trackThickness, end, height / 2 + trackThickness, painter)

        for (i in 0 until count) {

            if (i < mPosition) {
                drawIcon(canvas, i, R.drawable.ic_power_slider_indicator_off)
            }
            //Selection icon (thumb)
            else if (i == mPosition) {
                drawIcon(canvas, i, R.drawable.ic_power_slider_thumb)
            }
            else if (i > mPosition) {
                drawIcon(canvas, i, R.drawable.ic_power_slider_indicator_on)
            }
        }
    }

    private fun drawIcon(canvas: Canvas, index: Int, drawableRes: Int) {
        var icon = ResourceHelper.loadBitmap(drawableRes)
        // Centres the bitmap on the position's x coordinate and on the view's vertical middle.
        val iconX = start + index * step - icon.width / 2
        val iconY = height / 2 - icon.height / 2
        canvas.drawBitmap(icon, iconX, iconY, Paint())

    }

    private fun drawLabels(canvas: Canvas) {

        val linePainter = Paint()
        linePainter.color = ResourceHelper.getColor(R.color.icon_tertiary)

        val labelPainter = Paint()
        labelPainter.isAntiAlias = true
        labelPainter.typeface = ResourceHelper.getFont(R.font.regular)
        labelPainter.color = ResourceHelper.getColor(R.color.text_primary)
        labelPainter.textSize = ResourceHelper.getDimensionPixelSize(R.dimen.text_body).toFloat()

        //Line
        canvas.drawRect(start, height / 2 - trackThickness, end, height / 2 + trackThickness, linePainter)

        //Labels
        var x = start
        val labels = arrayOf(
                resources.getString(R.string.filter_all),
                formatter.formatChargingPower(11.0),
                formatter.formatChargingPower(22.0),
                ">${formatter.formatChargingPower(43.0)}")
        // onDraw divides by count right after this call, so the labels must be drawn before step
        // is computed.
        count = labels.size

        val step = (end - start) / count
        for (i in labels.indices) {
            // The text baseline is the view's bottom edge, and each label starts 10 px left of its
            // position.
            canvas.drawText(labels[i], x - 10, height, labelPainter)
            x += step
        }

        //Tip at the end of the line
        val tip = ResourceHelper.loadBitmap(R.drawable.ic_power_slider_tip)
        canvas.drawBitmap(tip, end - tip.width + trackThickness * 2, height / 2 - tip.height / 2, Paint())

    }


    internal interface PowerChangeListener {
        fun onPowerChanged()
    }

    private class PowerChangeAdapter(val callback: () -> Unit) : PowerChangeListener {

        override fun onPowerChanged() {
            callback()
        }
    }

    private fun updatePosition(newPosition: Int) {
        if (newPosition != mPosition) {
            mPosition = newPosition

            listener?.onPowerChanged()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Skipped in the layout editor.
        if (isInEditMode) return
        width = this.getWidth().toFloat()
        height = this.getHeight().toFloat()
        start = ResourceHelper.dpToPixels(16).toFloat()
        end = (width - ResourceHelper.dpToPixels(16)).toFloat()

        drawLabels(canvas)


        this.step = (end - start) / count

        drawTrack(canvas)


    }

    /**
     * Returning true consumes the gesture, so move events keep arriving after the down event;
     * other actions are ignored.
     */
    override fun onTouch(v: View, event: MotionEvent): Boolean {


        val x = event.x.toFloat()

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                updatePosition(indexAt(x))
                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                val id = indexAt(x)
                updatePosition(id)
                invalidate()
            }
        }

        return true
    }

    /**
     * Replaces any earlier listener; the lambda runs on each position change made by touch.
     */
    fun setOnPowerChangeListener(callback: () -> Unit) {
        listener = PowerChangeAdapter(callback)
    }
}
