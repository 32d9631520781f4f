/*
 * Builds the settings screen: dependencies are injected, views are wired and brand switches decide
 * which options appear, and each time the screen resumes it subscribes to the presenter's event
 * stream. Each SettingsEvent goes through applyViewState, which switches between the logged-in and
 * logged-out layouts, shows or hides pricing and the hotline, and sets the status bar colour. The
 * subscription set is filled in onResume and emptied in onPause, so events reach the views only
 * while the screen is in the foreground. Clicks open other activities or legal pages, or pass to
 * the presenter for login, logout and the hotline lookup.
 */
package com.torvatec.chargenow.presentation.views.settings.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.data.error.AppNotFoundException
import com.torvatec.chargenow.app.config.BuildType
import com.torvatec.chargenow.app.config.RequestContext
import com.torvatec.chargenow.app.config.StationProvider
import com.torvatec.chargenow.app.config.TokenStore
import com.torvatec.chargenow.account2.UserPreferences
import com.torvatec.chargenow.presentation.views.billing.chargingrecord.ChargingRecordActivity
import com.torvatec.chargenow.presentation.views.billing.contract.ContractActivity
import com.torvatec.chargenow.presentation.views.billing.invoice.InvoiceActivity
import com.torvatec.chargenow.presentation.views.rating.ownratings.OwnRatingsActivity
import com.torvatec.chargenow.presentation.views.settings.AbstractSettingsActivity
import com.torvatec.chargenow.presentation.views.settings.DebugSettingsActivity
import com.torvatec.chargenow.presentation.views.settings.legal.LegalActivity
import com.torvatec.chargenow.presentation.views.settings.usagedata.UsageDataActivity
import com.torvatec.chargenow.presentation.views.vehicle.CarSelectionOpeningMode
import com.torvatec.chargenow.map.DialogFactory
import com.torvatec.chargenow.map.SnackbarHelper
import com.digitalchargingsolutions.chargenow.mini.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_settings.*

import rx.functions.Action1
import rx.subscriptions.CompositeSubscription

class SettingsActivity : AbstractSettingsActivity() {

    @Inject
    lateinit var viewModel: SettingsPresenter
    @Inject
    lateinit var telephoneService: TokenStore
    @Inject
    lateinit var subscriptions: CompositeSubscription
    @Inject
    lateinit var userPrefsService: UserPreferences
    @Inject
    lateinit var buildConfigService: StationProvider
    @Inject
    lateinit var brandService: RequestContext

    /**
     * Read from a boolean resource in onCreate; used only in the logged-out branch of
     * updateStatusBar.
     */
    private var lightStatusBar = false

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, SettingsActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before anything else because every lateinit field below is read later in
        // onCreate, and reading one before it is set throws UninitializedPropertyAccessException.
        DaggerInjector.getInstance().appComponent.injectSettingsActivity(this)
        super.onCreate(savedInstanceState)

        // Entry animation; onBackPressed plays the reverse slide so the screen leaves the way it
        // came in.
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay)
        setContentView(R.layout.activity_settings)

        window.setBackgroundDrawable(null)

        lightStatusBar = ResourceHelper.getBoolean(R.bool.LIGHT_LOGIN_STATUS_BAR)

        version_name.text = viewModel.getSoftwareVersion()

        setUpClickListeners()
        configureBrandFeatures()
    }

    override fun onResume() {
        super.onResume()

        // Subscribing here and clearing in onPause gives exactly one live subscription per resume.
        // Events emitted while paused are not delivered to this screen.
        subscribeToViewModel()

        updateToolbarTitle()
        // Contract, title and hotline are re-read on every resume, so changes made in the screens
        // opened from here show up on return.
        updateSelectedContract()
        updateHotlineVisibility()
    }

    private fun updateToolbarTitle() {
        userPrefsService.getContractId()?.let { logged_in_toolbar.setTitle(it) }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // Login stays disabled while the window lacks focus. updateLoginState and the failure path
        // of startLogin turn it back on.
        login_button.isEnabled = hasFocus
    }

    override fun onPause() {
        super.onPause()

        // clear subscriptions
        subscriptions.clear()
    }

    private fun setUpClickListeners() {
        logged_out_close.setOnClickListener { onBackPressed() }
        logged_in_toolbar.setOnRightButtonClickListener { onBackPressed() }
        login_button.setOnClickListener { startLogin() }
        selected_contract.setOnClickListener { startActivity(ContractActivity.createIntent(this)) }
        own_reviews.setOnClickListener { startActivity(OwnRatingsActivity.createIntent(this)) }
        charging_record_list.setOnClickListener { startActivity(ChargingRecordActivity.createIntent(this)) }
        invoice_list.setOnClickListener { startActivity(InvoiceActivity.createIntent(this)) }
        hotline_button.setOnClickListener { dialHotline() }
        request_feature.setOnClickListener { com.instabug.featuresrequest.FeatureRequests.show() }
        terms_and_conditions.setOnClickListener { openLegal(LegalActivity.Option.TERMS) }
        revocation.setOnClickListener { openLegal(LegalActivity.Option.REVOCATION) }
        usage_data.setOnClickListener { startActivity(UsageDataActivity.createIntent(this)) }
        privacy_info.setOnClickListener { openLegal(LegalActivity.Option.PRIVACY) }
        imprint_button.setOnClickListener { openLegal(LegalActivity.Option.IMPRINT) }
        pricing_information.setOnClickListener { openLegal(LegalActivity.Option.PRICING) }
        logout_button.setOnClickListener { showLogoutConfirmation() }
    }

    /**
     * Apart from my_vehicle_section, these checks only switch views to VISIBLE and never hide
     * them. An unsupported feature keeps the visibility set in the layout.
     */
    private fun configureBrandFeatures() {
        if (brandService.getChargerSession().getSupportsRating()) {
            own_reviews.visibility = View.VISIBLE
        }
        if (brandService.getChargerSession().getSupportsContractView()) {
            selected_contract.visibility = View.VISIBLE
        }
        if (brandService.getChargerSession().getSupportsLogin()) {
            login_button.visibility = View.VISIBLE
        }
        my_vehicle_section.visibility = if (brandService.getChargerSession().getSupportsAdvancedRoutePlanning()) View.VISIBLE else View.GONE
        if (brandService.getChargerSession().getSupportsInstabug()) {
            container_feedback.visibility = View.VISIBLE
        }
        when (buildConfigService.getChargingStation()) {
            // Debug settings appear only for BETA and DEBUG build types. Every other type falls
            // through the empty else branch.
            BuildType.BETA,
            BuildType.DEBUG -> {
                showDebugSettings()
            }
            else -> {
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled result for the vehicle-selection request made from settings is reported as a
        // generic error snackbar. All other results are ignored.
        if (requestCode == CarSelectionOpeningMode.FROM_SETTINGS.requestCode && resultCode == RESULT_CANCELED) {
            SnackbarHelper.showErrorSnackbarById(root_view, R.string.generic_error)
        }
    }

    private fun updateSelectedContract() {
        // If there is no contract or it has no name, the text becomes empty. For a contract named
        // "Basic", the text is "Basic" and the early return skips the reset.
        userPrefsService.getContract()?.name?.let {
            selected_contract.optionalText = it
            return
        }
        selected_contract.optionalText = ""
    }

    private fun updateHotlineVisibility() {
        // Without hotline support the button's visibility is left as it is.
        if (!brandService.getChargerSession().getSupportsCustomerHotline()) {
            return
        }
        if (brandService.getChargerSession().getSupportsLocalizedCustomerHotline()) {
            hotline_button.visibility = View.VISIBLE
            hotline_button.optionalText = telephoneService.getToken()
        } else {
            // The number is not set here. It arrives later as a ShowHotlineNumber event, or the
            // button is hidden by an Idle event, both handled in applyViewState.
            viewModel.requestHotline()
        }
    }

    private fun subscribeToViewModel() {
        subscriptions.add(viewModel.observeEvents()
                .subscribe(Action1 {
                    applyViewState(it)
                }, ErrorIgnoringAction)
        )
    }

    /**
     * Passing an error handler stops the subscription from throwing on an error. After an error
     * the stream ends, and no events arrive until the next onResume subscribes again.
     */
    private object ErrorIgnoringAction : Action1<Throwable> {

        override fun call(throwable: Throwable?) {
            // we don't handle errors here
        }
    }

    private fun updateLoginState(isLoggedIn: Boolean) {
        // Re-enables login after startLogin disabled it for the sign-in attempt.
        login_button.isEnabled = true

        if (isLoggedIn) showLoggedInState() else showLoggedOutState()
    }

    private fun showLoggedInState() {
        logged_out_header.visibility = View.GONE
        container_logged_in.visibility = View.VISIBLE
        logout_container.visibility = View.VISIBLE
        container_legal_logged_in.visibility = View.VISIBLE

        logged_out_close.visibility = View.GONE
        logged_in_toolbar.visibility = View.VISIBLE

        // Invoices are re-evaluated each time the logged-in state is shown, using the brand
        // switch.
        invoice_list.visibility = if (brandService.getChargerSession().getSupportsInvoices()) View.VISIBLE else View.GONE

        updateStatusBar(true)
    }

    private fun updateStatusBar(isLoggedIn: Boolean) {
        if (isLoggedIn) {
            updateStatusBarColor()
        } else {
            // The light flag is cleared first so the primary-colour branch never keeps a light
            // status bar left from before. setLightStatusBar is called only when lightStatusBar is
            // true, and its result decides which colour is used.
            clearLightStatusBar()
            if (lightStatusBar && setLightStatusBar()) {
                window.statusBarColor = ResourceHelper.getColor(R.color.view_settings_login)
            } else {
                window.statusBarColor = ResourceHelper.getColor(R.color.primary)
            }
        }
    }

    private fun showLoggedOutState() {
        logged_in_toolbar.visibility = View.GONE
        container_legal_logged_in.visibility = View.GONE
        container_logged_in.visibility = View.GONE
        logout_container.visibility = View.GONE
        logged_out_header.visibility = View.VISIBLE

        logged_out_close.visibility = View.VISIBLE

        updateStatusBar(false)
    }

    private fun setPricingInformationVisible(show: Boolean) {
        pricing_information.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun dialHotline() {
        // The text shown on the button is what gets used, whether it came from getToken or from a
        // ShowHotlineNumber event.
        val phoneNumber = hotline_button.optionalText.toString()
        // The button text goes through telephoneService.getAuthHeader, and the result is passed
        // with this activity to saveToken.
        telephoneService.saveToken(this, telephoneService.getAuthHeader(phoneNumber))
    }

    private fun openLegal(page: LegalActivity.Option) {
        startActivity(LegalActivity.createIntent(this, page))
    }

    private fun showDebugSettings() {
        debug_settings.visibility = View.VISIBLE
        // The listener is attached only when the entry is made visible, so other build types get
        // no click handling for it.
        debug_settings.setOnClickListener {
            startActivity(DebugSettingsActivity.createIntent(this))
        }
    }

    private fun showLogoutConfirmation() {
        val logoutDialog = DialogFactory.createBaseDialog(this)
        logoutDialog.message(R.string.settings_logout_confirmation_message)
        logoutDialog.negativeButton(R.string.dialog_cancel) { dialog ->
            dialog.dismiss()
        }
        logoutDialog.positiveButton(R.string.settings_logout) { dialog ->
            viewModel.observeLogout()
            dialog.dismiss()
        }
        logoutDialog.show()
    }

    private fun startLogin() {
        try {
            // Disabling first blocks repeated taps while sign-in starts.
            login_button.isEnabled = false
            viewModel.signIn(this)
        } catch (e: AppNotFoundException) {
            // When signIn throws AppNotFoundException, a message dialog is shown and the button is
            // usable again. Other exceptions are not caught.
            showBrowserUnavailableError()
            login_button.isEnabled = true
        }
    }

    private fun showBrowserUnavailableError() =
            DialogFactory.createMessageDialog(this,
                    R.string.authentication_supported_browser_not_available).show()

    /**
     * Maps each event type to one view update: login state, pricing visibility, or showing or
     * hiding the hotline.
     */
    private fun applyViewState(event: SettingsEvent) {
        when (event) {
            is SettingsEvent.UserLoggedIn -> updateLoginState(event.getLoggedIn())
            is SettingsEvent.ShowPricing -> setPricingInformationVisible(event.getShow())
            is SettingsEvent.ShowHotlineNumber -> showHotline(event.getPhoneNumber())
            is SettingsEvent.Idle -> hideHotline()
        }
    }

    private fun hideHotline() {
        hotline_button.visibility = View.GONE
    }

    private fun showHotline(phoneNumber: String) {
        hotline_button.visibility = View.VISIBLE
        hotline_button.optionalText = phoneNumber
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super.onBackPressed so it sets the exit animation for the closing activity.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_to_bottom)
    }
}
