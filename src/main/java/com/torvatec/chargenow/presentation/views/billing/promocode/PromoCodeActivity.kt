/*
 * Runs a promo code entry screen. Each edit of the input clears the inline error and enables the
 * apply button only for non-blank text. A tap hands the text to the view model and shows a loader.
 * Results from the view model's stream then either close the screen on Valid or show an error and
 * reopen the keyboard on Invalid. The stream is subscribed in onResume and cleared in onPause, so
 * results reach the views only while the screen is in the foreground.
 */
package com.torvatec.chargenow.presentation.views.billing.promocode

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import com.torvatec.chargenow.analytics.AnalyticsEvent
import com.torvatec.chargenow.analytics.AnalyticsService
import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.presentation.customviews.buttons.DCSButtonPrimary
import com.torvatec.chargenow.presentation.customviews.input.DCSFormInputField
import com.torvatec.chargenow.presentation.views.settings.AbstractSettingsActivity
import com.digitalchargingsolutions.chargenow.mini.R
import javax.inject.Inject
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription

class PromoCodeActivity : AbstractSettingsActivity() {

  companion object {
    fun newIntent(context: Context): Intent = Intent(context, PromoCodeActivity::class.java)
  }

  @Inject lateinit var viewModel: PromoCodeViewModel
  @Inject lateinit var subscriptions: CompositeSubscription
  @Inject lateinit var analyticsService: AnalyticsService

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection runs before any injected field is touched; onResume and the click handlers depend
    // on these fields.
    DaggerInjector.getInstance().appComponent.injectPromoCodeActivity(this)
    setContentView(R.layout.activity_promo_code)

    initSettingsToolbar()

    bindInputChanges()
    bindApplyButton()
    // The screen starts with no error shown on the input.
    showError(false)
  }

  override fun onPause() {
    super.onPause()
    // clear() unsubscribes without closing the composite, so onResume can add a fresh subscription
    // to it.
    subscriptions.clear()
  }

  override fun onResume() {
    super.onResume()
    observeViewModel()
  }

  private fun observeViewModel() {
    // A stream error hides the loader and observes the results again, so the screen does not crash.
    subscriptions.addAll(viewModel.observeResults().subscribe(Action1(::handleState), Action1<Throwable> { handleStreamError() }))
  }

  /**
   * The failed subscription has already terminated, so a new one is needed or later results would
   * never arrive.
   */
  private fun handleStreamError() {
    showLoading(false)
    observeViewModel()
  }

  private fun handleState(state: PromoCodeResult) {
    when (state) {
      is PromoCodeResult.Valid -> showSuccess()
      is PromoCodeResult.Invalid -> showFailure()
    }
  }

  private fun bindApplyButton() {
    // The text listener only fires on changes, so the starting enabled state is set from the
    // current text here.
    findViewById<DCSButtonPrimary>(R.id.promo_code_apply_button).isEnabled =
        !findViewById<DCSFormInputField>(R.id.promo_code_input).text.isBlank()

    findViewById<DCSButtonPrimary>(R.id.promo_code_apply_button).setOnClickListener {
      submitPromoCode()
    }
  }

  private fun bindInputChanges() {
    findViewById<DCSFormInputField>(R.id.promo_code_input).textChangedListener = { text ->
      showError(false)
      findViewById<DCSButtonPrimary>(R.id.promo_code_apply_button).isEnabled = !text.isBlank()
    }
  }

  private fun submitPromoCode() {
    //make sure content of text field is not blank
    val input = findViewById<DCSFormInputField>(R.id.promo_code_input)
    // This repeats the button's blank check, so whitespace-only text is never submitted.
    if (!input.text.isBlank()) {
      viewModel.submitPromoCode(input.text.toString())
      // showLoading(true) also clears any error and disables the button until a result arrives.
      showLoading(true)
    }
  }

  private fun showFailure() {
    analyticsService.untrackEvent(AnalyticsEvent.TrackAddCoupons(success = false))
    showError(true)
    showLoading(false)
    // The keyboard is reopened so the user can correct the code right away.
    findViewById<DCSFormInputField>(R.id.promo_code_input).showKeyboard()
  }

  private fun showSuccess() {
    analyticsService.untrackEvent(AnalyticsEvent.TrackAddCoupons(success = true))

    showLoading(false)
    findViewById<DCSFormInputField>(R.id.promo_code_input).clearText()
    // A valid code closes the screen.
    finish()
  }

  /**
   * An expression body: the function returns whichever branch runs.
   */
  private fun showError(show: Boolean) = if (show) {
    val promoCodeInput = findViewById<DCSFormInputField>(R.id.promo_code_input)
    promoCodeInput.showError(ResourceHelper.getString(R.string.promo_code_error_invalid, this))
  } else {
    findViewById<DCSFormInputField>(R.id.promo_code_input).resetError()
  }

  private fun showLoading(show: Boolean) {
    val loader = findViewById<FrameLayout>(R.id.promo_code_loading)
    if (show) {
      showError(false)
      loader.visibility = View.VISIBLE
    } else {
      loader.visibility = View.GONE
    }
    // The button is enabled only when not loading and the input is non-blank. For example, it is
    // disabled while loading even with "ABC" typed, and enabled for "ABC" once loading ends.
    findViewById<DCSButtonPrimary>(R.id.promo_code_apply_button).isEnabled =
        !show && !findViewById<DCSFormInputField>(R.id.promo_code_input).text.isBlank()
  }
}
