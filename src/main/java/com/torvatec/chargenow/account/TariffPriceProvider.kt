/*
 * Turns the tariffs of a set of charge points into display-ready pricing summaries, one per phase
 * type. getPoolStatuses loads the user and the stored contract, then fetches the tariffs.
 * mapTariffsByPowerType hands each tariff to buildTariffSummary, which splits its elements into
 * basic and restricted costs, formats their prices and restriction lines as styled spans, and
 * picks a PricingType. Every PowerType ends up with an entry, and any failure yields NO_DATA
 * models for all of them. The shared spanBuilder and successColor fields hold the styling, which
 * the formatting helpers apply as they build the text.
 */
package com.torvatec.chargenow.account

import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.business.helper.TextStyler
import com.torvatec.chargenow.data.openinformer.OcpiTariff
import com.torvatec.chargenow.data.openinformer.PowerType
import com.torvatec.chargenow.data.openinformer.PriceComponent
import com.torvatec.chargenow.data.openinformer.Restrictions
import com.torvatec.chargenow.data.openinformer.TariffElement
import com.torvatec.chargenow.data.openinformer.Type
import com.torvatec.chargenow.data.poolquery.Connector.PhaseType
import com.torvatec.chargenow.data.error.InvalidArgumentException
import com.torvatec.chargenow.injection.charging.OpenInformerApiAccessService
import com.torvatec.chargenow.account2.UserPreferences
import com.torvatec.chargenow.account2.UserRepository
import com.torvatec.chargenow.ui.openinformer.model.BasicCost
import com.torvatec.chargenow.ui.openinformer.model.PricingDataModel
import com.torvatec.chargenow.ui.openinformer.model.PricingType
import com.torvatec.chargenow.ui.openinformer.model.RestrictedCost
import com.digitalchargingsolutions.chargenow.mini.R
import com.ibm.icu.text.MeasureFormat
import com.ibm.icu.util.Measure
import com.ibm.icu.util.MeasureUnit
import java.util.Locale
import rx.Single

/**
 * Implements PoolStatusService by mapping API tariffs to PricingDataModel values. The only state
 * is set up at construction and is read-only afterwards, so repeated calls build fresh results.
 */
class TariffPriceProvider(
    openInformerApiAccessService: OpenInformerApiAccessService,
    userPreferencesService: UserPreferences,
    userService: UserRepository
) : PoolStatusService {

    /**
     * Resolved once when the object is created, so ResourceHelper must be usable at that point. It
     * colours the "+ " prefix of restricted costs when they are shown next to basic costs.
     */
    private val successColor = ResourceHelper.getColor(R.color.text_success)

    private val spanBuilder = TextStyler()
    private val apiAccessService = openInformerApiAccessService
    private val userPreferences = userPreferencesService
    private val userService = userService

    /**
     * The returned Single never signals an error. A failure in loading the user, a missing
     * contract or an API failure all end in onErrorReturn, which emits the all-NO_DATA map from
     * buildEmptyResults.
     */
    override fun getPoolStatuses(chargePointIds: List<String>): Single<Map<PhaseType, PricingDataModel>> {
        return userService.getUser()
            .flatMap {
                val contract = userPreferences.getContract()
                if (contract != null) {
                    return@flatMap apiAccessService.listStations(
                        it.oemId,
                        contract.identifier,
                        chargePointIds
                    ).map { tariffs -> mapTariffsByPowerType(tariffs) }
                }

                // A missing contract becomes an error only so that it takes the same onErrorReturn
                // path as the other failures.
                Single.error(InvalidArgumentException())
            }.onErrorReturn { buildEmptyResults() }
    }

    /**
     * Builds one NO_DATA model with empty cost lists for each PowerType, keyed by its converted
     * phase type.
     */
    private fun buildEmptyResults(): Map<PhaseType, PricingDataModel> {
        val results = HashMap<PhaseType, PricingDataModel>()
        PowerType.values().forEach {
            val poolType = it.toPoolQueryType()
            results[poolType] = PricingDataModel(emptyList(), emptyList(), PricingType.NO_DATA)
        }
        return results
    }

    /**
     * When two tariffs share a power type, the later one in the list overwrites the earlier one in
     * the map. The loop below then fills every phase type that got no tariff with a NO_DATA model.
     */
    private fun mapTariffsByPowerType(tariffs: List<OcpiTariff>): Map<PhaseType, PricingDataModel> {
        val map = HashMap<PhaseType, PricingDataModel>()
        tariffs.forEach {
            val type = it.powerType.toPoolQueryType()
            map[type] = buildTariffSummary(it, it.currency)
        }

        PowerType.values().forEach {
            val poolType = it.toPoolQueryType()
            if (map[poolType] == null)
                map[poolType] = PricingDataModel(emptyList(), emptyList(), PricingType.NO_DATA)
        }

        return map
    }

    private fun buildTariffSummary(tariff: OcpiTariff, currency: String): PricingDataModel {
        val basicCosts = ArrayList<BasicCost>()
        val restrictedCosts = ArrayList<RestrictedCost>()

        // first() requires each element to have at least one price component; an element with none
        // throws here. sortTariffs then sorts again with stable sorts, so this price-type order
        // only breaks ties between elements whose restriction keys are all equal.
        val elementsByPrice = tariff.elements?.sortedBy { it.priceComponents.first().type }
        sortTariffs(elementsByPrice ?: emptyList()).forEach { element ->
            if (element.hasRestrictions()) {
                restrictedCosts.add(element.buildRestrictedCost(currency))
            } else {
                val priceComponent: BasicCost = buildCostEntry(element, currency, false)
                basicCosts.add(priceComponent)
            }
        }

        // Example: two basic costs and one restricted cost give BASIC_PLUS_RESTRICTED; no elements
        // at all give NO_DATA.
        var type = when {
            restrictedCosts.isNotEmpty() && basicCosts.isNotEmpty() -> PricingType.BASIC_PLUS_RESTRICTED
            restrictedCosts.isNotEmpty() -> PricingType.RESTRICTED_ONLY
            basicCosts.isNotEmpty() -> PricingType.BASIC_ONLY
            else -> PricingType.NO_DATA
        }

        // Every basic cost after the first gets a "+ " prefix, so they read as a sum. With three
        // basic costs, the first stays unchanged and the second and third start with "+ ".
        if (basicCosts.isNotEmpty() && basicCosts.size > 1) {
            val costs = basicCosts
            var index = 1
            while (index < costs.size) {
                val cost = costs[index]
                cost.cost = SpannableStringBuilder("+ ").append(cost.cost)
                index++
            }
        }

        // In the mixed case, each restricted cost is rebuilt as a "+ " prefix followed by its
        // original spanned text, so it reads as an addition to the basic price.
        if (type == PricingType.BASIC_PLUS_RESTRICTED) {
            val hasBasic = basicCosts.isNotEmpty()
            restrictedCosts.forEach { cost ->
                val costText = cost.cost
                cost.cost = SpannableStringBuilder().apply {
                    if (hasBasic) {
                        val spanStyle = StyleSpan(Typeface.BOLD)
                        // The builder is new here, so start is 0, and both spans cover only the
                        // two prefix characters. SPAN_INCLUSIVE_EXCLUSIVE keeps the appended cost
                        // text out of the bold and colour styling.
                        val start = length
                        val spanColor = ForegroundColorSpan(successColor)

                        append("+ ")
                        setSpan(spanColor, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        setSpan(spanStyle, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    } else {
                        append("+ ")
                    }
                }.append(costText)
            }
        }

        return PricingDataModel(
            basicCosts,
            restrictedCosts,
            type
        )
    }

    /**
     * Uses only the first price component of the element. An element without components yields an
     * empty cost and an empty billed-per label rather than failing.
     */
    private fun buildCostEntry(
        element: TariffElement,
        currency: String,
        boldCost: Boolean
    ): BasicCost {
        var costText = SpannableString("")
        var billedPerText = ""
        if (element.priceComponents.isNotEmpty()) {
            val priceComponent = element.priceComponents.first()
            costText = priceComponent.formatCostText(currency, boldCost)
            billedPerText = priceComponent.formatUnitLabel()
        }

        return BasicCost(
            costText, billedPerText
        )
    }

    /**
     * The !! requires restrictions to be non-null and throws otherwise. The cost is always built
     * bold for restricted entries.
     */
    private fun TariffElement.buildRestrictedCost(currency: String): RestrictedCost {
        val restrictionSpans = this.restrictions!!.buildValidityLines()
        val entry = buildCostEntry(this, currency, true)

        return RestrictedCost(
            restrictionSpans,
            entry.cost,
            entry.billedPer
        )
    }

    /**
     * Builds up to six lines in a fixed order: dates, weekdays, times, duration, power and kWh.
     * Each line joins its "from" and "until" parts, and a line is added only when it is not blank.
     * Example: with both a start date and an end date, one line holds the from text, a space, then
     * the until text with its leading whitespace trimmed; with only an end date, the line is the
     * untrimmed until text.
     */
    private fun Restrictions.buildValidityLines(): List<SpannableStringBuilder> {
        var fromDate = this.formatStartDate()
        var untilDate = this.formatEndDate()
        // Null when no weekdays are set, which skips the weekday line entirely. Otherwise the day
        // names are joined with commas.
        var dayOfWeek = this.daysOfWeek?.joinToString(", ") { it.getDay() }
        var fromTime = this.formatStartTime()
        var untilTime = this.formatEndTime()
        var fromDuration = this.formatMinDuration()
        var untilDuration = this.formatMaxDuration()
        var fromPower = this.formatMinPower()
        var untilPower = this.formatMaxPower()
        var fromKwh = this.formatMinKwh()
        var untilKwh = this.formatMaxKwh()

        var lines = ArrayList<SpannableStringBuilder>()
        var line = SpannableStringBuilder()
        if (fromDate != null) {
            var fixedDateText = ResourceHelper.getFormattedString(R.string.ocpi_pricing_date_from, fromDate)
            line.append(
                spanBuilder.styleSubstring(fixedDateText, fromDate)
            )
        }
        if (untilDate != null) {
            var fixedDateText =
                ResourceHelper.getFormattedString(R.string.ocpi_pricing_date_until, untilDate)
            if (fromDate != null) {
                // Trimming avoids a double gap, because a single space is appended before this
                // text.
                fixedDateText = fixedDateText.trimStart()
                line.append(" ")
            }
            line.append(spanBuilder.styleSubstring(fixedDateText, untilDate))
        }
        // The builder is replaced after adding because the list keeps a reference to it; reusing
        // it would change the line already stored.
        if (line.isNotBlank()) {
            lines.add(line)
            line = SpannableStringBuilder()
        }

        if (dayOfWeek != null) {
            var fixedDateRange =
                ResourceHelper.getFormattedString(R.string.ocpi_pricing_on_these_days, dayOfWeek)
            line.append(spanBuilder.styleSubstring(fixedDateRange, dayOfWeek))
        }
        if (line.isNotBlank()) {
            lines.add(line)
            line = SpannableStringBuilder()
        }

        if (fromTime != null) {
            var fixedTimeRange =
                ResourceHelper.getFormattedString(R.string.ocpi_pricing_time_from, fromTime)
            line.append(spanBuilder.styleSubstring(fixedTimeRange, fromTime))
        }
        if (untilTime != null) {
            var fixedTimeRange =
                ResourceHelper.getFormattedString(R.string.ocpi_pricing_time_until, untilTime)
            if (fromTime != null) {
                fixedTimeRange = fixedTimeRange.trimStart()
                line.append(" ")
            }
            line.append(spanBuilder.styleSubstring(fixedTimeRange, untilTime))
        }
        if (line.isNotBlank()) {
            lines.add(line)
            line = SpannableStringBuilder()
        }

        if (fromDuration != null) {
            var fixedDurationRange =
                ResourceHelper.getFormattedString(R.string.ocpi_pricing_from_minimum, fromDuration)
            line.append(spanBuilder.styleSubstring(fixedDurationRange, fromDuration))
        }
        if (untilDuration != null) {
            var fixedDurationRange =
                ResourceHelper.getFormattedString(R.string.ocpi_pricing_up_to_maximum, untilDuration)
            if (fromDuration != null) {
                fixedDurationRange = fixedDurationRange.trimStart()
                line.append(" ")
            }
            line.append(spanBuilder.styleSubstring(fixedDurationRange, untilDuration))
        }
        if (line.isNotBlank()) {
            lines.add(line)
            line = SpannableStringBuilder()
        }

        // Power and kWh limits reuse the same minimum and maximum strings as duration, so these
        // lines differ only in the formatted values passed in.
        if (fromPower != null) {
            var powerRange =
                ResourceHelper.getFormattedString(R.string.ocpi_pricing_from_minimum, fromPower)
            line.append(spanBuilder.styleSubstring(powerRange, fromPower))
        }
        if (untilPower != null) {
            var powerRange =
                ResourceHelper.getFormattedString(R.string.ocpi_pricing_up_to_maximum, untilPower)
            if (fromPower != null) {
                powerRange = powerRange.trimStart()
                line.append(" ")
            }
            line.append(spanBuilder.styleSubstring(powerRange, untilPower))
        }
        if (line.isNotBlank()) {
            lines.add(line)
            line = SpannableStringBuilder()
        }

        if (fromKwh != null) {
            var kwhRange =
                ResourceHelper.getFormattedString(R.string.ocpi_pricing_from_minimum, fromKwh)
            line.append(spanBuilder.styleSubstring(kwhRange, fromKwh))
        }
        if (untilKwh != null) {
            var kwhRange =
                ResourceHelper.getFormattedString(R.string.ocpi_pricing_up_to_maximum, untilKwh)
            if (fromKwh != null) {
                kwhRange = kwhRange.trimStart()
                line.append(" ")
            }
            line.append(spanBuilder.styleSubstring(kwhRange, untilKwh))
        }
        if (line.isNotBlank()) {
            lines.add(line)
            line = SpannableStringBuilder()
        }
        return lines
    }

    /**
     * When formatPrice returns null, the result is an empty SpannableString for every price type.
     * Otherwise the price substring inside the localized text is styled, and made bold when
     * boldCost is set.
     */
    private fun PriceComponent.formatCostText(currency: String, boldCost: Boolean): SpannableString {
        val price = this.formatPrice(currency)
        if (price != null) {
            // NARROW width gives the shortest unit form for the default locale, which is used
            // below to get a bare unit symbol.
            val measureFormat = MeasureFormat.getInstance(Locale.getDefault(), MeasureFormat.FormatWidth.NARROW)

            return when (this.type) {
                Type.FLAT -> {
                    val fixedPriceText =
                        ResourceHelper.getFormattedString(R.string.ocpi_pricing_per_charge, price)
                    spanBuilder.styleSubstring(
                        SpannableString(fixedPriceText),
                        price,
                        boldCost
                    )
                }
                Type.TIME -> {
                    // Formats one hour and removes the digit to keep only the unit symbol; for
                    // example, a narrow "1h" becomes "h".
                    val stepText = measureFormat.format(Measure(1, MeasureUnit.HOUR)).replace("1", "").trim()
                    val timePricing =
                        ResourceHelper.getFormattedString(
                            R.string.ocpi_pricing_value_per_step,
                            price,
                            stepText
                        )
                    spanBuilder.styleSubstring(timePricing, price, boldCost)
                }
                Type.PARKING_TIME -> {
                    val stepText = measureFormat.format(Measure(1, MeasureUnit.HOUR)).replace("1", "").trim()
                    var fixedTimePricingText = ResourceHelper.getFormattedString(
                        R.string.ocpi_pricing_value_per_step,
                        price,
                        stepText
                    )
                    // Parking time wraps the already-built per-hour text inside the parking
                    // string, so the price still appears as a substring to style.
                    fixedTimePricingText = ResourceHelper.getFormattedString(
                        R.string.ocpi_pricing_parking_time,
                        fixedTimePricingText
                    )
                    spanBuilder.styleSubstring(fixedTimePricingText, price, boldCost)
                }
                Type.ENERGY -> {
                    // The same digit-stripping step as for time, applied to one kilowatt hour to
                    // get the energy unit symbol.
                    val stepText = measureFormat.format(Measure(1, MeasureUnit.KILOWATT_HOUR))
                        .replace("1", "").trim()
                    val energyPricing =
                        ResourceHelper.getFormattedString(
                            R.string.ocpi_pricing_value_per_step,
                            price,
                            stepText
                        )
                    spanBuilder.styleSubstring(energyPricing, price, boldCost)
                }
            }
        }

        return SpannableString("")
    }

    /**
     * Returns an empty string when the step size text is blank, so no "billed per" label is shown.
     */
    private fun PriceComponent.formatUnitLabel(): String {
        val billedPerText = this.describeStepSize()
        if (billedPerText.isNotBlank()) {
            return ResourceHelper.getFormattedString(R.string.ocpi_pricing_billed_per, billedPerText)
        }

        return ""
    }

    // Sorts are stable, so the last sort decides the primary order.
    private fun sortTariffs(elements: List<TariffElement>): List<TariffElement> {
        // Effective order: start date first, then the first weekday in descending order, then
        // start time, minimum duration, minimum power and minimum kWh. sortedBy puts null keys
        // first, so an element without a start date comes before one with a date. In the
        // descending weekday sort, null keys compare lowest and so land last.
        return elements
            .sortedBy { it.restrictions?.minKwh }
            .sortedBy { it.restrictions?.minPower }
            .sortedBy { it.restrictions?.minDuration }
            .sortedBy { it.restrictions?.startTime }
            .sortedWith(nullsLast(compareByDescending { it.restrictions?.daysOfWeek?.firstOrNull() }))
            .sortedBy { it.restrictions?.startDate }
    }

    /**
     * An exhaustive when over PowerType: adding a new power type stops this from compiling until
     * it is mapped to a PhaseType.
     */
    private fun PowerType.toPoolQueryType(): PhaseType {
        return when (this) {
            PowerType.AC_1_PHASE -> PhaseType.AC_SINGLE
            PowerType.AC_3_PHASE -> PhaseType.AC_THREE_PHASES
            PowerType.DC -> PhaseType.DC
        }
    }
}
