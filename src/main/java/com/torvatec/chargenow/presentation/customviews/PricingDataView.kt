/*
 * Renders a PricingDataModel into a no-data message, a basic-cost section and a restricted-cost
 * section. setPricingData ignores a model equal to the last one. Otherwise it calls
 * applyPricingVisibility, which strips rows added earlier, hides every section and shows those the
 * pricing type calls for. It then appends one row per basic cost and one per restricted cost, with
 * that cost's restriction labels placed above it.
 */
package com.torvatec.chargenow.presentation.customviews

import android.content.Context
import android.text.Spannable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.torvatec.chargenow.ui.openinformer.model.PricingDataModel
import com.torvatec.chargenow.ui.openinformer.model.PricingType
import com.digitalchargingsolutions.chargenow.mini.R

class PricingDataView : LinearLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.pricing_data_view, this, true)
    }

    /**
     * The last model rendered, compared with == so that repeats can be skipped.
     */
    private var pricingData: PricingDataModel? = null

    /**
     * The container is passed only to supply layout params (attach false). The caller adds the
     * row, and restricted rows also receive their labels inside it.
     */
    private fun createBasicCostRow(cost: Spannable, billedPer: String): LinearLayout {
        val basicCostContainer = findViewById<LinearLayout>(R.id.pricing_data_basic_cost_container)
        return (LayoutInflater.from(context).inflate(R.layout.pricing_data_element, basicCostContainer, false) as LinearLayout).apply {
            findViewById<TextView>(R.id.cost).text = cost
            findViewById<TextView>(R.id.billed_per).text = billedPer
        }
    }

    /**
     * Same inflate-without-attach pattern; the caller decides where the label goes.
     */
    private fun createRestrictionLabel(label: Spannable, parent: ViewGroup): View =
            LayoutInflater.from(context).inflate(R.layout.pricing_data_restriction_label, parent, false).apply {
                findViewById<TextView>(R.id.restriction_label).text = label
            }

    private fun applyPricingVisibility(pricingData: PricingDataModel) {
        // Keeps the first child and removes the rest, for example removeViews(1, 3) when there are
        // 4 children. This clears the rows of an earlier model so that they don't pile up.
        findViewById<LinearLayout>(R.id.pricing_data_basic_cost_container).removeViews(1, findViewById<LinearLayout>(R.id.pricing_data_basic_cost_container).childCount - 1)
        // Keeps the first two children of the restricted container and drops everything appended
        // after them.
        findViewById<LinearLayout>(R.id.pricing_data_restricted_cost_container).removeViews(2, findViewById<LinearLayout>(R.id.pricing_data_restricted_cost_container).childCount - 2)
        findViewById<TextView>(R.id.pricing_data_no_data_text).visibility = View.GONE
        findViewById<LinearLayout>(R.id.pricing_data_basic_cost_container).visibility = View.GONE
        findViewById<LinearLayout>(R.id.pricing_data_restricted_cost_container).visibility = View.GONE
        // The title is reset on every pass because RESTRICTED_ONLY replaces it. Without this, a
        // later BASIC_PLUS_RESTRICTED model would keep the other title.
        findViewById<TextView>(R.id.pricing_data_restricted_cost_title).text =
                resources.getString(R.string.ocpi_pricing_additional_cost)

        // Each of the four types makes visible a different set of sections, all of them hidden
        // just above.
        when (pricingData.type) {
            PricingType.NO_DATA ->
                findViewById<TextView>(R.id.pricing_data_no_data_text).visibility = View.VISIBLE
            PricingType.BASIC_ONLY ->
                findViewById<LinearLayout>(R.id.pricing_data_basic_cost_container).visibility = View.VISIBLE
            // Without basic costs, the restricted section gets a title of its own in place of the
            // additional-cost one.
            PricingType.RESTRICTED_ONLY -> {
                findViewById<TextView>(R.id.pricing_data_restricted_cost_title).text =
                        resources.getString(R.string.ocpi_pricing_following_costs)
                findViewById<LinearLayout>(R.id.pricing_data_restricted_cost_container).visibility = View.VISIBLE
            }
            PricingType.BASIC_PLUS_RESTRICTED -> {
                findViewById<LinearLayout>(R.id.pricing_data_basic_cost_container).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.pricing_data_restricted_cost_container).visibility = View.VISIBLE
            }
        }
    }

    fun setPricingData(pricingData: PricingDataModel) {
        // Passing an equal model twice leaves the view as it is, so rows are not rebuilt or
        // duplicated.
        if (this.pricingData == pricingData) return

        // Stored before rebuilding, so the next call compares against this model.
        this.pricingData = pricingData

        applyPricingVisibility(pricingData)

        // Rows are appended after the kept first child in model order. They are added even when
        // the section stays hidden, for example for NO_DATA.
        pricingData.basicCosts.forEach { costWithDate ->
            findViewById<LinearLayout>(R.id.pricing_data_basic_cost_container).addView(createBasicCostRow(
                    costWithDate.cost, costWithDate.billedPer))
        }

        pricingData.restrictedCosts.forEach { costWithRestrictions ->
            val container = createBasicCostRow(costWithRestrictions.cost, costWithRestrictions.billedPer)
            // Each label is inserted at its own position from the top, so labels end up above the
            // cost text in model order: labels A, B give A, B, then cost and billed-per.
            costWithRestrictions.restrictions
                    .toList()
                    .forEachIndexed { index, label -> container.addView(createRestrictionLabel(label, container), index) }
            // Each finished row, labels included, follows the two fixed children of the restricted
            // container.
            findViewById<LinearLayout>(R.id.pricing_data_restricted_cost_container).addView(container)
        }
    }
}
