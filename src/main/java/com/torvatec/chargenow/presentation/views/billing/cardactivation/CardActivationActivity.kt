/*
 * Screen where the user enters a charging card number for activation. The activate button sends
 * the trimmed input to the injected CardActivationController, and results come back asynchronously
 * through observeResults. That stream is subscribed while the activity is resumed and cleared on
 * pause. A success opens CardActivatedActivity and finishes this screen, while an invalid card or
 * a stream error re-enables the button and shows a form error.
 */
package com.torvatec.chargenow.presentation.views.billing.cardactivation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.presentation.views.billing.CardActivatedActivity
import com.torvatec.chargenow.presentation.views.settings.AbstractSettingsActivity
import com.digitalchargingsolutions.chargenow.mini.R
import kotlinx.android.synthetic.main.activity_card_activation.*
import rx.subscriptions.CompositeSubscription

class CardActivationActivity : AbstractSettingsActivity() {

    companion object {
        fun newIntent(context: Context) = Intent(context, CardActivationActivity::class.java)
    }

    /**
     * Both fields are filled by the Dagger injection in onCreate; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: CardActivationController
    lateinit var subscriptions: CompositeSubscription

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DaggerInjector.getInstance().appComponent.injectCardActivationActivity(this)

        setContentView(R.layout.activity_card_activation)

        setupButtons()
    }

    /**
     * clear() unsubscribes the current subscriptions but keeps the CompositeSubscription usable,
     * so onResume can add new ones.
     */
    override fun onPause() {
        super.onPause()
        subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        subscribeToViewModel()
    }

    private fun subscribeToViewModel() {
        subscriptions.addAll(
                viewModel.observeResults()
                        .subscribe(this::handleActivationResult, { t: Throwable ->
                            showLoading(false)
                            showError(t.message)
                            // An Rx error terminates the subscription, so the error handler
                            // subscribes again to keep receiving later results.
                            subscribeToViewModel()
                        })
        )
    }

    /**
     * Results of any other type are ignored here, leaving the loading state unchanged.
     */
    private fun handleActivationResult(result: CardActivationResult) {
        if (result is CardActivationResult.Success) {
            startActivity(CardActivatedActivity.newIntent(this))
            finish()
        } else if (result is CardActivationResult.InvalidCard) {
            showLoading(false)
            showError(result.errorMessage)
        }
    }

    /**
     * The passed message is not displayed; the form always shows the same string resource.
     */
    private fun showError(errorMessage: String?) {
        new_card_number_form.showErrorResource(R.string.charging_card_form_error)
    }

    private fun setupButtons() {
        initSettingsToolbar()

        // Loading is shown before submitting, so the button stays disabled until a result or an
        // error calls showLoading(false).
        activate_button.setOnClickListener {
            new_card_number_form.resetError()
            showLoading(true)
            viewModel.submitCardNumber(new_card_number_form.text.toString().trim())
        }

        abort_button.setOnClickListener {
            onBackPressed()
        }
    }

    private fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            activate_button.isEnabled = false
            activate_progress.visibility = View.VISIBLE
        } else {
            activate_button.isEnabled = true
            activate_progress.visibility = View.GONE
        }
    }
}
