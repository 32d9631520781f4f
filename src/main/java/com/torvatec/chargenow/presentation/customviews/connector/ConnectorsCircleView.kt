/*
 * Draws a ring split into equal sectors, one per connector, coloured by connector state, with a
 * connector icon in its centre, and passes clicks to a listener. setData stores the counts and
 * scaled bitmap, registers the view as its own click listener and invalidates. onDraw then
 * recomputes every dimension and both paints from the current size before drawing the background
 * ring, the coloured sectors, the radial separators and the icon. The active flag is only stored
 * and read back through isActive and plays no part in drawing.
 */
package com.torvatec.chargenow.presentation.customviews.connector

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.torvatec.chargenow.business.helper.ResourceHelper
import com.digitalchargingsolutions.chargenow.mini.R

class ConnectorsCircleView : View, View.OnClickListener {

    //####################################################################################################################
    //                                                     INTERFACES
    //####################################################################################################################

    interface ConnectorClickListener {
        fun onConnectorClick(connectorsCircleView: ConnectorsCircleView)
    }



    //####################################################################################################################
    //                                                     MEMBER VARIABLES
    //####################################################################################################################

    // Colors
    private val errorColor: Int = ResourceHelper.getColor(R.color.ui_error, context)
    private val successColor: Int = ResourceHelper.getColor(R.color.ui_success, context)
    private val lightColor: Int = ResourceHelper.getColor(R.color.ui_light, context)

    // Number of connectors
    private var availableCount: Float = 0f
    private var unknownCount: Float = 0f
    private var offlineCount: Float = 0f
    /**
     * Kept as floats so the sector angle and the sector comparisons in onDraw need no conversion;
     * onDraw sets it to 1 when it is zero or below.
     */
    private var totalCount: Float = 0f

    private var active: Boolean = false

    /**
     * Recreated on every onDraw because its stroke width depends on the current size; the sector
     * loop changes this paint's color in place.
     */
    private lateinit var outerDonutPaint: Paint
    private lateinit var separatorPaint: Paint

    /**
     * Null until setData runs; onDraw skips the icon while it is null.
     */
    private var connectorBitmap: Bitmap? = null

    // Measures and dimensions
    private var centerCoordinate: Float = 0f
    private var innerRadius: Float = 0f
    private var middleRadius: Float = 0f
    private var outerRadius: Float = 0f
    private var donutStrokeWidth: Float = 0f
    private var separatorStrokeWidth: Float = 0f


    private var listener: ConnectorClickListener? = null


    /**
     * Reused on each draw to hold the square around the outer circle that the sector arcs follow.
     */
    private val arcBounds = RectF()


    //####################################################################################################################
    //                                                     IMPLEMENTATION
    //####################################################################################################################

    constructor(context: Context): super(context)

    constructor(context: Context, attrs: AttributeSet): super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)


    private fun createOuterPaint(): Paint = Paint().apply {
        color = lightColor
        style = Paint.Style.STROKE
        isAntiAlias = true
        strokeWidth = donutStrokeWidth
    }


    private fun createSeparatorPaint() = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        isAntiAlias = true
        strokeWidth = separatorStrokeWidth
    }


    private fun initPaints() {
        outerDonutPaint = createOuterPaint()
        separatorPaint = createSeparatorPaint()
    }

    /**
     * All sizes are percentages of half the shorter side. For a 200 px view: centre 100, outer
     * radius 92, stroke 16, so the ring covers radii 84 to 100 and reaches the edge.
     */
    private fun setUpDimensions(donutSize: Int) {
        centerCoordinate = (donutSize / 2).toFloat()


        innerRadius = centerCoordinate / 100f * 58
        middleRadius = centerCoordinate / 100f * 44
        outerRadius = centerCoordinate / 100f * 92
        donutStrokeWidth = centerCoordinate / 100f * 16

        // Works out to 4% of the half size: 100 - 16 - 58 - 22 = 4 px for a 200 px view.
        separatorStrokeWidth =  centerCoordinate - donutStrokeWidth - innerRadius - (middleRadius / 2)

    }


    fun setListener(parentView: ConnectorClickListener) {
        this.listener = parentView
    }


    fun isActive() = this.active


    override fun onClick(view: View) {
        // The listener receives this view, so a listener shared by several circles gets the one
        // that was clicked.
        if (listener != null) listener!!.onConnectorClick(this)
    }


    override fun onDraw(canvas: Canvas) {
        // Sizes follow the current width and height on each draw; the ring is centred in the
        // top-left square whose side is the shorter of the two.
        setUpDimensions(Math.min(width, height))
        initPaints()



        canvas.let {
            // Draw outer background donut
            it.drawCircle(centerCoordinate, centerCoordinate, outerRadius, outerDonutPaint)

            // Draw outer donuts which start in calculated degrees
            arcBounds.set(centerCoordinate - outerRadius,
                    centerCoordinate - outerRadius,
                    centerCoordinate + outerRadius,
                    centerCoordinate + outerRadius
            )

            // Avoid a division by zero when there are no connectors
            if (totalCount <= 0f) totalCount = 1f

            // Calculate sector alpha
            val sector = 360f / totalCount


            // Coloured sectors are skipped when all connectors are offline or all are unknown
            if (offlineCount != totalCount && unknownCount != totalCount) {

                // Count down a local copy so that repeated draws keep the same result
                var remainingAvailable = availableCount
                // Sectors start at -90 degrees, so the first one is at the top, and they run
                // clockwise. Available connectors fill the first sectors in green. Example: 4
                // total, 1 available, 1 unknown and 2 offline give 90-degree sectors. One green
                // sector starts at -90; then 4 - i - 1 > 0 for i = 1 and 2, so those two are red
                // and the last, unknown one is light.
                for (i in 0 until totalCount.toInt()) {
                    if (remainingAvailable > 0) {
                        outerDonutPaint.color = successColor
                        it.drawArc(arcBounds, i * sector - 90, sector, false, outerDonutPaint)
                        remainingAvailable--
                    } else {
                        // Once the available sectors are used up, a sector is red while more than
                        // unknownCount sectors remain from index i onward, so unknown connectors
                        // take the last sectors in the light color.
                        if (totalCount - i - unknownCount > 0) {
                            outerDonutPaint.color = errorColor
                            it.drawArc(arcBounds, i * sector - 90, sector, false, outerDonutPaint)
                        } else {
                            outerDonutPaint.color = lightColor
                            it.drawArc(arcBounds, i * sector - 90, sector, false, outerDonutPaint)
                        }
                    }

                }

            }


            // Draw separators
            for (i in 0 until totalCount.toInt()) {
                it.save()
                // Rotating by the sector angle around the centre turns a vertical line at the top,
                // where sector 0 starts at -90 degrees, into the boundary at the start of sector
                // i.
                it.rotate(i * sector, centerCoordinate, centerCoordinate)
                // The line runs radially from half a stroke outside the outer radius to half a
                // stroke inside, so it cuts across the full ring width.
                it.drawLine(centerCoordinate,
                        centerCoordinate - outerRadius - donutStrokeWidth/2,
                        centerCoordinate,
                        centerCoordinate - outerRadius + donutStrokeWidth/2,
                        separatorPaint
                )
                // Undoing the rotation lets each separator rotate from the original orientation
                // and keeps the icon upright.
                it.restore()
            }


            // If there is a logo available, show it
            connectorBitmap?.let { bitmap ->
                it.drawBitmap(bitmap,
                        centerCoordinate - bitmap.width / 2,
                        centerCoordinate - bitmap.height / 2,
                        null
                )
            }
        }
    }


    fun setActive() {
        this.active = true
    }


    fun setData(availableConnectors: Int, offlineConnectors: Int, unknownConnectors: Int, totalConnectors: Int, drawableId: Int) {
        this.availableCount = availableConnectors.toFloat()
        this.offlineCount = offlineConnectors.toFloat()
        this.unknownCount = unknownConnectors.toFloat()
        this.totalCount = totalConnectors.toFloat()
        // The drawable is scaled to a fixed 32 dp square whatever its own size, and onDraw centres
        // it using that size.
        val connectorBitmap: Bitmap = ResourceHelper.loadBitmap(drawableId, context)

        val width = ResourceHelper.dpToPixels(32, context)
        val height = ResourceHelper.dpToPixels(32, context)
        this.connectorBitmap = Bitmap.createScaledBitmap(connectorBitmap, width, height, true)


        // Clicks reach the listener only after setData has run, since the view registers itself as
        // click listener here.
        this.setOnClickListener(this)
        invalidate()
    }


    fun setInActive() {
        this.active = false
    }


}
