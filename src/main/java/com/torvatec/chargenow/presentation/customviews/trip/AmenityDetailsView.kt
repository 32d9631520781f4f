/*
 * A details card for one amenity, filled by setupAmenity. The card shows the amenity's name,
 * title, category icon, a list of its categories, an estimate of the walk from the charging
 * station, and call and website buttons. Each button is shown only when its data is usable, and
 * the separators are shown to match. The call button hands the number to a listener the caller
 * sets. The website button opens a browser itself. The card starts hidden with zero alpha and
 * fades in and out over 200 ms.
 */
package com.torvatec.chargenow.presentation.customviews.trip

import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.util.AttributeSet
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.torvatec.chargenow.chargepoint.ChargeLocation
import com.torvatec.chargenow.app.config.DisplayFormatter
import com.torvatec.chargenow.app.config.QuantityFormatter
import com.torvatec.chargenow.business.helper.EndAnimatorListener
import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.data.abrp.Amenity
import com.torvatec.chargenow.data.abrp.AmenityCategory
import com.torvatec.chargenow.map.MarkerBitmapFactory
import com.torvatec.chargenow.map.SnackbarHelper
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonQuaternary
import com.digitalchargingsolutions.chargenow.mini.R
import kotlin.math.roundToInt

class AmenityDetailsView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private val formattingUtils: DisplayFormatter by lazy {
        DisplayFormatter()
    }

    /**
     * Set through setCallClickListener. If it was never set, tapping call does nothing.
     */
    private var callClickListener: ((number: String) -> Unit)? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.amenity_details_view, rootView as ViewGroup, true)
        findViewById<ConstraintLayout>(R.id.root_view).setPadding(0, ResourceHelper.dpToPixels(4), 0, 0)
        // Starts GONE with alpha 0, so the first showAnimated fades in from transparent.
        hideInstantly()
    }

    private fun bindClickListeners(amenity: Amenity) {
        // Does nothing when the amenity has no phone or when no call listener is set.
        findViewById<DCSButtonQuaternary>(R.id.amenity_call).setOnClickListener { amenity.phone?.let { callClickListener?.invoke(it) } }
        findViewById<DCSButtonQuaternary>(R.id.amenity_website).setOnClickListener {
            val uri = amenity.website ?: return@setOnClickListener
            val parsed = Uri.parse(uri)
            val intent = Intent(Intent.ACTION_VIEW).setData(if (parsed.scheme == null) Uri.parse("http://$uri") else parsed)
            try {
                context.startActivity(intent)
            } catch (e: Exception) {
                // Any exception here, for example when no app can handle ACTION_VIEW, shows an
                // error snackbar instead of crashing.
                SnackbarHelper.showErrorSnackbar(findViewById<ConstraintLayout>(R.id.root_view), "Failed to open website")
            }
        }
    }

    /**
     * With no charging station, there is no start point for the walk, so the walking line is
     * hidden.
     */
    private fun bindWalkingDuration(amenity: Amenity, chargingStation: ChargeLocation?) {
        if (chargingStation == null) {
            findViewById<TextView>(R.id.walking_duration).visibility = GONE
            return
        }
        findViewById<TextView>(R.id.walking_duration).visibility = VISIBLE

        val results = floatArrayOf(0f)
        // Writes the straight-line distance in meters into results[0].
        Location.distanceBetween(
                chargingStation.location.latitude,
                chargingStation.location.longitude,
                amenity.latitude,
                amenity.longitude,
                results
        )

        // Straight-line distance in km
        val distance = results[0] / 1000

        // Walking time in minutes at 4.5 km/h
        val durationMins = ((distance / 4.5) * 60).roundToInt()
        // Example: 600 m is 0.6 km, and 0.6 / 4.5 × 60 = 8, so the line shows "~" plus the
        // duration of 480 s. Any distance under 37.5 m rounds to 0 minutes, so the line shows "<"
        // plus one minute.
        findViewById<TextView>(R.id.walking_duration).text =
            if (durationMins < 1) {
                "<" + formattingUtils.formatMinutes(1)
            } else {
                "~" + formattingUtils.formatDuration(durationMins * 60, QuantityFormatter.FormatWidth.NARROW)
            }
    }

    private fun setAmenityCategory(amenityCategory: AmenityCategory) {
        findViewById<ImageView>(R.id.amenity_icon)
            .setImageBitmap(MarkerBitmapFactory.INSTANCE.createAmenityMarker(listOf(amenityCategory), 56))
    }

    private fun setAmenitySubtitle(subtitle: String) {
        findViewById<TextView>(R.id.amenity_subtitle).text = subtitle
    }

    private fun setAmenityTitle(title: String) {
        findViewById<TextView>(R.id.amenity_title).text = title
    }

    private fun setupPhoneAndWebsite(amenity: Amenity) {
        // A phone number only has to be non-blank. A website must also match Patterns.WEB_URL, so
        // a malformed address hides the button.
        val hasPhone = !amenity.phone.isNullOrBlank()
        val hasWebsite = !amenity.website.isNullOrBlank() && Patterns.WEB_URL.matcher(amenity.website.toString()).matches()

        // Hides every element first, so a reused card does not keep the buttons of the previous
        // amenity. When neither a phone nor a website is usable, all of them stay hidden.
        hideViews(listOf(
                findViewById<View>(R.id.horizontal_separator),
                findViewById<DCSButtonQuaternary>(R.id.amenity_call),
                findViewById<View>(R.id.vertical_separator),
                findViewById<DCSButtonQuaternary>(R.id.amenity_website)
        ))

        when {
            // The vertical separator sits between the two buttons, so it is shown only when both
            // buttons are.
            hasPhone && hasWebsite -> showViews(listOf(
                    findViewById<View>(R.id.horizontal_separator),
                    findViewById<DCSButtonQuaternary>(R.id.amenity_call),
                    findViewById<View>(R.id.vertical_separator),
                    findViewById<DCSButtonQuaternary>(R.id.amenity_website)
            ))
            hasPhone -> showViews(listOf(
                    findViewById<View>(R.id.horizontal_separator),
                    findViewById<DCSButtonQuaternary>(R.id.amenity_call)
            ))
            hasWebsite -> showViews(listOf(
                    findViewById<View>(R.id.horizontal_separator),
                    findViewById<DCSButtonQuaternary>(R.id.amenity_website)
            ))
        }
    }

    fun hideAnimated() {
        animate()
            .alpha(0f)
            .setDuration(200)
            .setListener(EndAnimatorListener {
                animate().setListener(null)
                hideInstantly()
            })
            .start()
    }

    /**
     * The check uses visibility and not alpha. The view counts as displayed for the whole
     * fade-out, because it becomes GONE only when the fade ends.
     */
    fun isDisplayed(): Boolean {
        return visibility == VISIBLE
    }

    fun showAnimated() {
        visibility = VISIBLE
        animate()
            .setListener(null)
            .alpha(1f)
            .setDuration(200)
            .start()
    }

    fun setCallClickListener(clickListener: (number: String) -> Unit) {
        callClickListener = clickListener
    }

    /**
     * Fills every part of the card for one amenity. amenity.categories must not be empty, because
     * first() throws on an empty list. The first category picks the 56-size marker icon, and the
     * subtitle lists the names of all the categories, separated by commas.
     */
    fun setupAmenity(amenity: Amenity, chargingStation: ChargeLocation?) {
        findViewById<TextView>(R.id.search_place).text = amenity.name
        setAmenityTitle(amenity.title)
        bindWalkingDuration(amenity, chargingStation)
        setupPhoneAndWebsite(amenity)
        bindClickListeners(amenity)
        setAmenityCategory(amenity.categories.first())
        setAmenitySubtitle(amenity.categories.joinToString(", ") {
            ResourceHelper.getString(it.stringId, context)
        })
    }

    private fun hideInstantly() {
        visibility = GONE
        alpha = 0f
    }
}
