/*
 * Shows one charging pool's name and address and sends the user's star rating for it to the
 * injected presenter. The launching screen builds the intent with createIntent, and onCreate reads
 * those extras back into the views. The presenter's state stream is subscribed in onResume and
 * cleared in onPause, so states only reach renderState while the screen is in the foreground.
 * Pressing submit disables the button and shows progress until a Completed state opens the success
 * screen or an error state restores the button and shows a snackbar.
 */
package com.torvatec.chargenow.presentation.views.rating.poolrating

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.torvatec.chargenow.extension.createLinkCaption
import com.torvatec.chargenow.chargepoint.ChargeLocation
import com.torvatec.chargenow.extensions.getDisplayName
import com.torvatec.chargenow.extensions.toAddress
import com.torvatec.chargenow.map.SnackbarHelper
import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.presentation.views.rating.PoolRatingSuccessfulActivity
import com.torvatec.chargenow.presentation.views.settings.legal.LegalActivity
import com.digitalchargingsolutions.chargenow.mini.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_pool_rating.*

import rx.functions.Action1
import rx.subscriptions.CompositeSubscription

class PoolRatingActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModel: PoolRatingPresenter

    @Inject
    lateinit var subscriptions: CompositeSubscription

    private lateinit var poolId: String

    companion object {

        /**
         * The extra keys must match the ones readIntentExtras reads; the pool's name is what later
         * gets passed to the presenter as the pool id.
         */
        fun createIntent(context: Context, poolDetails: ChargeLocation.PoolLocation): Intent {
            val intent = Intent(context, PoolRatingActivity::class.java)
            intent.putExtra("poolIdKey", poolDetails.name)
            intent.putExtra("poolNameKey", poolDetails.getDisplayName())
            intent.putExtra("poolAddressKey", poolDetails.toAddress().format())
            return intent
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to run before anything touches viewModel or subscriptions.
        DaggerInjector.getInstance().appComponent.injectPoolRatingActivity(this)
        overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay)
        setContentView(R.layout.activity_pool_rating)
        // Must follow setContentView because it writes into the layout's text views.
        readIntentExtras()
        setupListeners()
        privacy_policy_text.createLinkCaption()
    }

    override fun onPause() {
        // clear() unsubscribes but leaves the CompositeSubscription usable, so onResume can add a
        // fresh subscription each time.
        subscriptions.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        subscribeToViewModel()
    }

    private fun subscribeToViewModel() {
        // A stream error reaches EmptyErrorAction and ends this subscription until the next
        // onResume.
        subscriptions.addAll(viewModel.observeState().subscribe({ renderState(it) }, EmptyErrorAction))
    }

    private fun readIntentExtras() {
        poolId = intent.getStringExtra("poolIdKey") ?: ""
        pool_name.text = intent.getStringExtra("poolNameKey")
        pool_address.text = intent.getStringExtra("poolAddressKey")
    }

    private fun renderState(state: PoolRatingState) {
        when (state) {
            is PoolRatingState.Completed -> openSuccessScreen()
            is PoolRatingState.ErrorOccurred -> showGenericError(state.throwable)
            is PoolRatingState.RatingLimitOccurred -> showLimitError(state.throwable)
        }
    }

    private fun setupListeners() {
        toolbar.setOnRightButtonClickListener {
            onBackPressed()
        }

        privacy_policy_text.setOnClickListener { startActivity(LegalActivity.createIntent(this, LegalActivity.Option.PRIVACY)) }

        submit_review_button.setOnClickListener {
            // toInt truncates, so a rating of 3.5 stars is sent as 3.
            val rating = star_rating.starRating.toInt()
            // Disabling the button here blocks a second submit while the first is pending.
            showSubmitting(true)
            viewModel.rate(poolId, rating)
        }

        // A tap on the star rating view is what makes submit clickable.
        star_rating.setOnClickListener { submit_review_button.isEnabled = true }
    }

    private fun openSuccessScreen() {
        startActivity(PoolRatingSuccessfulActivity.createIntent(this))
        // Finishing removes the rating screen, so back from the success screen does not return
        // here.
        finish()
    }

    private fun showSubmitting(submitting: Boolean) {
        if (submitting) {
            submit_review_button.isEnabled = false
            submit_progress.visibility = View.VISIBLE
        } else {
            submit_review_button.isEnabled = true
            submit_progress.visibility = View.GONE
        }
    }

    private fun showGenericError(error: Throwable?) {
        showSubmitting(false)
        // The throwable is not shown; every generic error gets the same message.
        SnackbarHelper.showErrorSnackbarById(pool_rating_root, R.string.generic_error)
    }

    private fun showLimitError(error: Throwable?) {
        showSubmitting(false)
        SnackbarHelper.showErrorSnackbarById(pool_rating_root, R.string.pool_rating_error_limit_reached)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super so the exit slide replaces the default transition, mirroring the
        // enter animation set in onCreate.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_to_bottom)
    }

    // Errors of the state stream are ignored.
    private object EmptyErrorAction : Action1<Throwable> {

        override fun call(e: Throwable) {
        }

    }

}
