/*
 * Shows a fixed row of six amenity icons from an inflated layout, one icon per supported category.
 * Each call to showAmenityCategories first hides every icon and then reveals those matching the
 * given list. The view therefore reflects only the latest list rather than adding to icons shown
 * by earlier calls.
 */
package com.torvatec.chargenow.presentation.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout


import com.torvatec.chargenow.data.abrp.AmenityCategory
import com.digitalchargingsolutions.chargenow.mini.R

class AmenityCategoriesListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    init {
        // Inflating with attachToRoot true makes the layout's icons children of this LinearLayout,
        // which is what lets the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_amenity_categories_list, this, true)
    }

    private fun hideAllCategories() {
        findViewById<ImageView>(R.id.amenity_categories_restaurant).visibility = View.GONE
        findViewById<ImageView>(R.id.amenity_categories_coffee).visibility = View.GONE
        findViewById<ImageView>(R.id.amenity_categories_hotel).visibility = View.GONE
        findViewById<ImageView>(R.id.amenity_categories_camp).visibility = View.GONE
        findViewById<ImageView>(R.id.amenity_categories_shopping).visibility = View.GONE
        findViewById<ImageView>(R.id.amenity_categories_sights).visibility = View.GONE
    }

    fun showAmenityCategories(amenityCategories: List<AmenityCategory>) {
        hideAllCategories()
        // An empty list leaves all icons hidden. A duplicate just sets the same icon visible
        // again, and a category with no icon falls through to the empty else branch.
        amenityCategories.forEach { category ->
            when (category) {
                AmenityCategory.RESTAURANT -> findViewById<ImageView>(R.id.amenity_categories_restaurant).visibility = View.VISIBLE
                AmenityCategory.COFFEE -> findViewById<ImageView>(R.id.amenity_categories_coffee).visibility = View.VISIBLE
                // OVERNIGHT_STAY maps to the hotel icon and CAMPING to the camp icon, so these
                // view ids differ from the enum names.
                AmenityCategory.OVERNIGHT_STAY -> findViewById<ImageView>(R.id.amenity_categories_hotel).visibility = View.VISIBLE
                AmenityCategory.CAMPING -> findViewById<ImageView>(R.id.amenity_categories_camp).visibility = View.VISIBLE
                AmenityCategory.SHOPPING -> findViewById<ImageView>(R.id.amenity_categories_shopping).visibility = View.VISIBLE
                AmenityCategory.SIGHTS -> findViewById<ImageView>(R.id.amenity_categories_sights).visibility = View.VISIBLE
                else -> {
                }
            }
        }
    }
}
