/*
 * Supplies customer-support data for the user's contract. observeToken fetches a number for the
 * session's company code and formats it. getToken reads the customer_support string localized for
 * the contract's country. saveToken opens the dialer, and getAuthHeader removes "(0)" and
 * whitespace from a number. The session and tariff held by the TariffStore drive both lookups.
 */
package com.torvatec.chargenow.app.config

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import com.torvatec.chargenow.analytics.AnalyticsEvent
import com.torvatec.chargenow.analytics.AnalyticsService
import com.torvatec.chargenow.injection.charging.OpenInformerApiAccessService
import com.torvatec.chargenow.data.openinformer.ContractTariff
import com.torvatec.chargenow.data.openinformer.TariffStore
import com.torvatec.chargenow.map.DialogFactory
import com.digitalchargingsolutions.chargenow.mini.R
import rx.Single
import java.util.Locale

class SupportCallService(
    private val appContext: Context,
    private val openInformerService: OpenInformerApiAccessService,
    private val userContractsPersistence: TariffStore,
    private val analyticsService: AnalyticsService
) : TokenStore {

    /**
     * Returns the first '*'-separated component of the contract identifier,
     * or an empty string when there is no contract.
     */
    private fun extractPhoneNumber(contractTariff: ContractTariff?): String {

        if (contractTariff == null) return ""

        // Splits on '*' and drops trailing empty parts, so an identifier such as AB*12*3 yields
        // AB, which getToken treats as a country code.
        val components = contractTariff.identifier.split("\\*".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

        return components[0]
    }

    /**
     * Fetches the support number for the current session's company and formats it as a German number.
     */
    override fun observeToken(): Single<String> =
        openInformerService.getToken(userContractsPersistence.getSession()?.companyCodeId ?: "")
            .map(PhoneNumberFormatter)

    /**
     * Returns the customer support string localized for the country of the user's contract.
     */
    override fun getToken(): String {
        // Without a tariff the code is empty, and localeForCountry maps it to the de-DE default.
        val countryCode = extractPhoneNumber(userContractsPersistence.tariff)

        val config = appContext.resources.configuration
        // The configuration is copied so the app-wide one stays unchanged; only the derived
        // context uses the overridden locale.
        val overrideConfiguration = Configuration(config)

        overrideConfiguration.setLocale(countryCode.localeForCountry())
        val conf = appContext.createConfigurationContext(overrideConfiguration)
        val cs = conf.resources.getString(R.string.customer_support)
        return cs
    }

    override fun saveToken(context: Context, phoneNumber: String) {
        analyticsService.untrackEvent(AnalyticsEvent.DCSSupportHotline)

        // ACTION_DIAL only fills in the dialer; the user still has to place the call.
        val callIntent = Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse("tel:$phoneNumber")
        }

        // If no activity handles the dial intent, startActivity throws and an error dialog is
        // shown instead.
        try {
            context.startActivity(callIntent)
        } catch (exception: Exception) {
            DialogFactory.createBaseDialog(context).message(R.string.error_phone_calling_not_supported).show()
        }
    }

    override fun getAuthHeader(phoneNumber: String): String {
        // For example, +49 (0) 89 123 becomes +4989123.
        return phoneNumber
            .replace("(0)", "")
            .replace("\\s".toRegex(), "")
    }

    //region helper functions
    private fun String.localeForCountry(): Locale = when (this) {
        "JP" -> Locale("ja", "JP")
        "GB" -> Locale("en", "GB")
        "FR" -> Locale("fr", "FR")
        "ES" -> Locale("es", "ES")
        "IT" -> Locale("it", "IT")
        "PT" -> Locale("pt", "PT")
        "DE" -> Locale("de", "DE")
        "AT" -> Locale("de", "AT") // german austria
        "CH" -> Locale("de", "CH") // german switzerland
        "CZ" -> Locale("cs", "CZ")
        "SK" -> Locale("sk", "SK")
        "SE" -> Locale("sv", "SE")
        "HU" -> Locale("hu", "HU")
        "SI" -> Locale("sl", "SI")
        "NL" -> Locale("nl", "NL")
        "BE" -> Locale("nl", "BE")
        "PL" -> Locale("pl", "PL")
        "NO" -> Locale("nb", "NO")
        "DK" -> Locale("da", "DK")
        "FI" -> Locale("fi", "FI")
        "GR" -> Locale("el", "GR")
        "LU" -> Locale("de", "LU")
        else -> Locale("de", "DE")
    }
    //endregion
}
