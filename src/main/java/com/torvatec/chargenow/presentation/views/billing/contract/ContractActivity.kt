/*
 * Shows the user's contract details and promo codes on a settings screen, driven by states from an
 * injected ContractInteractor. onResume subscribes to the interactor's state stream and then calls
 * onRefresh, which asks it to retry and to load contracts and promo codes. renderState maps each
 * emitted state onto view changes. The state subscription is held in the shared
 * CompositeSubscription, which onPause clears, and also in stateSubscription, which onRefresh
 * checks so it can resubscribe once the stream has ended.
 */
package com.torvatec.chargenow.presentation.views.billing.contract

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.TransitionManager

import com.torvatec.chargenow.app.config.RequestContext
import com.torvatec.chargenow.extension.exhaustive
import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.data.openinformer.ContractTariff
import com.torvatec.chargenow.presentation.customviews.contract.PromoCodeView
import com.torvatec.chargenow.presentation.views.billing.cardactivation.CardActivationActivity
import com.torvatec.chargenow.presentation.views.billing.promocode.PromoCodeActivity
import com.torvatec.chargenow.presentation.views.billing.switchcontract.SwitchContractActivity
import com.torvatec.chargenow.presentation.views.settings.AbstractSettingsActivity
import com.torvatec.chargenow.ui.openinformer.model.PromoCodeModel
import com.digitalchargingsolutions.chargenow.mini.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_contract.*

import rx.Subscription
import rx.subscriptions.CompositeSubscription

class ContractActivity : AbstractSettingsActivity(), SwipeRefreshLayout.OnRefreshListener {

    @Inject
    lateinit var viewModel: ContractInteractor

    @Inject
    lateinit var subscriptions: CompositeSubscription

    @Inject
    lateinit var brandService: RequestContext

    /**
     * Kept separately from the composite so onRefresh can tell whether the current state
     * subscription is still live. It stays null until the first subscribe.
     */
    private var stateSubscription: Subscription? = null

    companion object {

        fun createIntent(context: Context): Intent = Intent(context, ContractActivity::class.java)

    }

    /**
     * Rebuilds the container from scratch on every call, one PromoCodeView per model in list
     * order. The count is compared before the old views are removed, so going from 2 to 3 codes
     * animates the content root, while 3 to 3 swaps the views without a transition.
     */
    private fun showPromoCodes(promoCodes: List<PromoCodeModel>) {
        // Animate only when the number of promo codes changes
        if (promo_codes_container.childCount != promoCodes.size) {
            val root: ViewGroup = contract_view_content
            TransitionManager.beginDelayedTransition(root)
        }
        promo_codes_container.removeAllViews()
        // An empty list leaves the container with no children.
        if (promoCodes.isNotEmpty()) {
            promoCodes.forEachIndexed { position, promoCode ->
                val promoCodeView = PromoCodeView(this, promoCode)
                promo_codes_container.addView(promoCodeView, position)
            }
        }
    }

    /**
     * The error view and the refresh layout are shown one at a time, never both.
     */
    private fun setErrorVisible(isVisible: Boolean) {
        if (isVisible) {
            contract_error.visibility = View.VISIBLE
            contract_refresh_layout.visibility = View.GONE
        } else {
            contract_error.visibility = View.GONE
            contract_refresh_layout.visibility = View.VISIBLE
        }
    }

    /**
     * Drives the swipe spinner and the separate loading indicator together.
     */
    private fun setLoading(isLoading: Boolean) {
        contract_refresh_layout.isRefreshing = isLoading
        contract_loading_indicator.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    private fun subscribeToViewModel() {
        // On error the stream ends and only the spinner is stopped. No further states arrive until
        // the next onResume or onRefresh subscribes again.
        subscriptions.addAll(
            viewModel.observeState().subscribe({
                renderState(it)
            }, { setLoading(false) }).also { stateSubscription = it }
        )
    }

    /**
     * Each state maps to one handler. Loading goes to showRefreshDone, which stops the spinner and
     * re-runs setupToolbar against the current contracts list.
     */
    private fun renderState(state: ContractState) {
        when (state) {
            is ContractState.Cancelled -> showError()
            is ContractState.Contract -> showContract(state.contract)
            is ContractState.PromoCodes -> showPromoCodes(state.promoCodes)
            is ContractState.Loading -> showRefreshDone()
            is ContractState.Empty -> hideLoading()
            is ContractState.ErrorMessage -> showToast(state.message)
            is ContractState.Idle -> hideTariff()
            else -> Unit
        }.exhaustive
    }

    /**
     * Each option row follows its own capability flag from chargerSession. The section title and
     * separator show when at least one option is supported, so promo codes alone still shows them
     * and neither hides both. Fleets apps also hide the contract name.
     */
    private fun setupOptions() {
        apply_promo_code.visibility = if (brandService.chargerSession.supportsPromoCodes) View.VISIBLE else View.GONE
        apply_promo_code.setOnClickListener { startActivity(PromoCodeActivity.newIntent(this)) }
        activate_card.visibility = if (brandService.chargerSession.supportsChargingCardActivation) View.VISIBLE else View.GONE
        activate_card.setOnClickListener { startActivity(CardActivationActivity.newIntent(this)) }
        val visibility = brandService.chargerSession.supportsChargingCardActivation || brandService.chargerSession.supportsPromoCodes
        contract_activity_manage_contract_separator.visibility = if (visibility) View.VISIBLE else View.GONE
        contract_activity_manage_contract_title.visibility = if (visibility) View.VISIBLE else View.GONE

        if (brandService.chargerSession.isFleetsApp) {
            contract_name.visibility = View.GONE
        }
    }

    private fun setupToolbar() {
        // With zero or one contract there is nothing to switch to, so no right button is set up.
        if (viewModel.contracts.size <= 1) return
        settings_toolbar.setRightText(R.string.switch_action)
        settings_toolbar.setOnRightButtonClickListener {
            startActivity(SwitchContractActivity.newIntent(this, viewModel.contracts))
        }
    }

    private fun setupRefresh() {
        contract_refresh_layout.setOnRefreshListener(this)
        contract_refresh_layout.setColorSchemeResources(R.color.accent)
    }

    /**
     * Falls back per field. A null name shows the dash string, and the tariff uses tariffName,
     * then tariffId, then the dash, so a contract with only a tariffId shows that id.
     */
    private fun showContract(contract: ContractTariff) {
        setErrorVisible(false)
        contract_name.text = contract.name ?: getString(R.string.dash)
        contract_id.text = contract.identifier
        contract_tariff.text = contract.tariffName ?: contract.tariffId ?: getString(R.string.dash)
        charging_card_id.text = contract.cardNumber ?: getString(R.string.contracts_contract_rfid_fallback)
        contract_state.setState(contract.state)
    }

    private fun showRefreshDone() {
        setupToolbar()
        setLoading(false)
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    private fun hideTariff() {
        contract_tariff_title.visibility = View.GONE
        contract_tariff.visibility = View.GONE
    }

    private fun hideLoading() {
        setLoading(false)
    }

    private fun showError() {
        setErrorVisible(true)
    }

    override fun onRefresh() {
        // Resubscribes when there is no subscription yet (null) or the previous one has ended, for
        // example after onPause cleared it or an error ended the stream. A live subscription is
        // kept, so a second one is never added on top.
        if (stateSubscription?.isUnsubscribed != false) subscribeToViewModel()
        setLoading(true)
        // These requests are made only after the subscription check above, so the states they lead
        // to have a subscriber to render them.
        viewModel.retryLoad()
        viewModel.loadContracts()
        viewModel.loadPromoCodes()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes before the setup calls below, which read the lateinit viewModel and
        // brandService fields and would throw if those were still unset.
        DaggerInjector.getInstance().appComponent.injectContractActivity(this)
        setContentView(R.layout.activity_contract)

        initSettingsToolbar()
        setupToolbar()
        setupOptions()
        setupRefresh()
        viewModel.trackView()
    }

    override fun onPause() {
        super.onPause()
        // Clearing unsubscribes the state subscription too, so the next onRefresh check sees it as
        // ended.
        subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        // The onRefresh call right after this sees a live subscription and does not subscribe a
        // second time.
        subscribeToViewModel()
        onRefresh()
    }
}
