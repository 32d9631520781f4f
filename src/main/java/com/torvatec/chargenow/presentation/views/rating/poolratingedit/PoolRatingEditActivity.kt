/*
 * Shows one private pool rating passed in through the launch intent and lets the user change its
 * stars or delete it. newIntent packs the rating, pool name, address and a transition flag as
 * extras. onCreate injects dependencies, reads those extras and finishes at once if no rating
 * arrived. Edits and deletes go to the injected presenter, whose state stream is subscribed in
 * onResume and cleared in onPause, so states are handled only while resumed. A success sets a
 * result code and closes the screen, while a failure restores the button and shows a generic error
 * snackbar.
 */
package com.torvatec.chargenow.presentation.views.rating.poolratingedit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.extension.createLinkCaption
import com.torvatec.chargenow.app.config.QuantityFormatter
import com.torvatec.chargenow.data.privaterating.PrivateRating
import com.torvatec.chargenow.presentation.views.rating.ownratings.OwnRating
import com.torvatec.chargenow.presentation.views.settings.AbstractSettingsActivity
import com.torvatec.chargenow.presentation.views.settings.legal.LegalActivity
import com.torvatec.chargenow.map.DialogFactory
import com.torvatec.chargenow.map.SnackbarHelper
import com.digitalchargingsolutions.chargenow.mini.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_pool_rating_edit.*

import rx.subscriptions.CompositeSubscription

class PoolRatingEditActivity : AbstractSettingsActivity() {

    companion object {

        /**
         * These extra keys must match the ones read in readIntentExtras.
         */
        fun newIntent(context: Context, ownRating: OwnRating, slideInFromBottom: Boolean = true): Intent {
            return Intent(context, PoolRatingEditActivity::class.java).apply {
                putExtra("poolRatingKey", ownRating.privateRating)
                putExtra("poolNameKey", ownRating.poolName)
                putExtra("poolAddressKey", ownRating.poolAddress)
                putExtra("slideInFromBottomKey", slideInFromBottom)
            }
        }
    }

    @Inject
    lateinit var viewModel: PoolRatingEditPresenter
    @Inject
    lateinit var formattingUtils: QuantityFormatter
    @Inject
    lateinit var subscriptions: CompositeSubscription

    /**
     * Assigned only when the intent carries a rating; onCreate checks isInitialized before any
     * method reads it.
     */
    private lateinit var poolRating: PrivateRating
    /**
     * When true, the toolbar gets a back chevron with no custom animation. When false, the screen
     * slides in from the bottom, shows a close icon and slides out on back.
     */
    private var slideInFromBottom: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before any injected field is used, including in readIntentExtras and
        // setupViews.
        DaggerInjector.getInstance().appComponent.injectPoolRatingEditActivity(this)
        setContentView(R.layout.activity_pool_rating_edit)
        // readIntentExtras writes the pool name and address into views, so it must run after
        // setContentView.
        readIntentExtras()
        // Without a rating extra, the activity finishes and returns before setupViews or any
        // listener can read poolRating.
        if (!::poolRating.isInitialized) {
            finish()
            return
        }
        setupViews()
        setupClickListeners()
    }

    override fun onResume() {
        super.onResume()
        subscribeToViewModel()
    }

    override fun onPause() {
        // clear unsubscribes but keeps the composite reusable, so subscribeToViewModel can add to
        // it again on the next resume.
        subscriptions.clear()
        super.onPause()
    }

    private fun subscribeToViewModel() {
        subscriptions.addAll(
            // errors are ignored
            viewModel.observeState().subscribe({ handleState(it) }, { })
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Pairs with the slide-in animation that setupViews plays for the same false case.
        if (!slideInFromBottom) {
            overridePendingTransition(R.anim.stay, R.anim.slide_out_to_bottom)
        }
    }

    private fun readIntentExtras() {
        val rating = intent.getParcelableExtra<PrivateRating>("poolRatingKey")

        if (rating != null) {
            poolRating = rating
            slideInFromBottom = intent.getBooleanExtra("slideInFromBottomKey", true)
            pool_name.text = intent.getStringExtra("poolNameKey")
            pool_address.text = intent.getStringExtra("poolAddressKey")
        }
    }

    private fun handleState(state: PoolRatingEditState) {
        when (state) {
            is PoolRatingEditState.DeleteSucceeded -> onDeleteSucceeded()
            is PoolRatingEditState.ErrorDeleting -> showDeleteError(state.throwable)
            is PoolRatingEditState.UpdateSucceeded -> onSubmitSucceeded()
            is PoolRatingEditState.ErrorUpdating -> showSubmitError(state.throwable)
        }
    }

    private fun setupClickListeners() {
        star_rating.setOnClickListener {
            // Submit is enabled only when the selected stars, truncated by toInt, differ from the
            // stored rating. For example, a stored 4 with 4.0 selected leaves it disabled.
            submit_changes_button.isEnabled = poolRating.rating != star_rating.starRating.toInt()
        }

        privacy_policy_text.setOnClickListener {
            startActivity(LegalActivity.createIntent(this, LegalActivity.Option.PRIVACY))
        }

        delete_rating_button.setOnClickListener {
            showDeleteDialog(pool_name.text.toString())
        }

        // Progress stays visible and the button disabled until handleState receives an update
        // result and restores them.
        submit_changes_button.setOnClickListener {
            val newRating = star_rating.starRating.toInt()
            submit_progress.visibility = View.VISIBLE
            submit_changes_button.isEnabled = false
            viewModel.updateRating(poolRating.poolId, poolRating.ratingId, newRating)
        }
    }

    private fun setupViews() {
        if (slideInFromBottom) {
            toolbar.setLeftIcon(R.drawable.ic_chevron_left)
            toolbar.setOnLeftButtonClickListener { onBackPressed() }
            updateStatusBarColor()
        } else {
            overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.stay)
            toolbar.setRightIcon(R.drawable.ic_close)
            toolbar.setOnRightButtonClickListener { onBackPressed() }
        }

        val rating = poolRating.rating
        // The presenter receives the starting rating before any update can be submitted.
        viewModel.setRating(rating)
        star_rating.starRating = rating.toFloat()

        privacy_policy_text.createLinkCaption()

        // reviewDate.time is passed to the formatter as an epoch date, and the result is inserted
        // into the long review-date string.
        val dateFormatted = formattingUtils.formatEpochDate(poolRating.reviewDate.time)
        review_date_formatted.text = ResourceHelper.getFormattedString(R.string.pool_rating_review_date_long_formatted, dateFormatted)
    }

    private fun showDeleteError(e: Throwable?) {
        delete_progress.visibility = View.INVISIBLE
        delete_rating_button.isEnabled = true

        SnackbarHelper.showErrorSnackbarById(root_view, R.string.generic_error)
    }

    private fun showSubmitError(e: Throwable?) {
        submit_progress.visibility = View.INVISIBLE
        submit_changes_button.isEnabled = true

        SnackbarHelper.showErrorSnackbarById(root_view, R.string.generic_error)
    }

    /**
     * Result 101 tells the caller the rating was deleted; the view resets run just before the
     * screen closes.
     */
    private fun onDeleteSucceeded() {
        delete_progress.visibility = View.INVISIBLE
        delete_rating_button.isEnabled = true
        setResult(101)
        finish()
    }

    private fun onSubmitSucceeded() {
        submit_progress.visibility = View.INVISIBLE
        submit_changes_button.isEnabled = true
        // Result 100 marks a successful update, distinct from 101 for a delete.
        setResult(100)
        finish()
    }

    private fun showDeleteDialog(name: String) {
        val dialog = DialogFactory.createBaseDialog(this)
        dialog.title(R.string.pool_rating_delete_review_dialog_title)
        dialog.message(text = ResourceHelper.getFormattedString(R.string.pool_rating_delete_review_dialog_content_formatted, name))
        // The rating is deleted only from this confirm action, which shows progress and disables
        // the delete button until handleState gets a result.
        dialog.positiveButton(R.string.pool_rating_delete_review_dialog_title) {
            delete_progress.visibility = View.VISIBLE
            delete_rating_button.isEnabled = false
            viewModel.deleteRating(poolRating.poolId, poolRating.ratingId)
            it.dismiss()
        }
        dialog.negativeButton(R.string.dialog_cancel) { it.dismiss() }
        dialog.show()
    }

}
