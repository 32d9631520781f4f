/*
 * Shows charging contracts, their charging transactions and usage totals for a month, all driven
 * by states that an injected presenter emits. onCreate injects dependencies, builds the layout,
 * adapters and listeners, then asks the presenter to load contracts. onResume subscribes to the
 * presenter's event stream and starts a refresh, and onPause clears that subscription before
 * telling the presenter. renderState turns each emitted state into one view update. Stream errors
 * and error states both go through showErrorState, which blanks the statistics, hides both lists
 * and stops the refresh spinner.
 */
package com.torvatec.chargenow.presentation.views.billing.chargingrecord

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torvatec.chargenow.extension.createLinkCaption
import com.torvatec.chargenow.extension.exhaustive
import com.torvatec.chargenow.app.config.QuantityFormatter
import com.torvatec.chargenow.app.config.RequestContext
import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.data.openinformer.ChargingData
import com.torvatec.chargenow.data.openinformer.ContractTariff
import com.torvatec.chargenow.presentation.views.settings.AbstractSettingsActivity
import com.torvatec.chargenow.presentation.views.settings.legal.LegalActivity
import com.torvatec.chargenow.map.ToastManager
import com.digitalchargingsolutions.chargenow.mini.R
import com.ibm.icu.util.MeasureUnit
import kotlinx.android.synthetic.main.activity_charging_record.*
import rx.subscriptions.CompositeSubscription
import java.util.Currency
import java.util.Locale
import javax.inject.Inject

class ChargingRecordActivity : AbstractSettingsActivity(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * Builds the launch intent, so callers need only a Context to open this screen.
     */
    companion object IntentFactory {
       fun createIntent(context: Context): Intent = Intent(context, ChargingRecordActivity::class.java)
    }

    @Inject lateinit var viewModel: ChargingRecordPresenter
    @Inject lateinit var brandService: RequestContext
    @Inject lateinit var formattingUtils: QuantityFormatter

    @Inject lateinit var subscriptions: CompositeSubscription
    private lateinit var chargingContractAdapter: ContractListAdapter
    private lateinit var chargingTransactionAdapter: ChargingRecordAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before any setup below, because reading a lateinit field before it is set
        // throws UninitializedPropertyAccessException.
        DaggerInjector.getInstance().appComponent.injectChargingRecordActivity(this)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_charging_record)
        initSettingsToolbar()
        setupUnitLabel()
        setupAdapters()
        setupListeners()

        // The event subscription is only made later, in onResume, so the result of this call
        // reaches the screen only if the presenter's stream hands it to that later subscriber.
        viewModel.loadContracts()

        // Sets a starting symbol from the default locale's currency; showStatistics later replaces
        // it with the symbol carried in the state.
        val instance = Currency.getInstance(Locale.getDefault())
        price_label.text = instance.symbol
    }

    override fun onPause() {
        // clear() unsubscribes everything but leaves the composite reusable, so onResume can add a
        // fresh subscription and no state is rendered while the screen is paused.
        subscriptions.clear()
        viewModel.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        subscribeToViewModel()
        // Every resume shows the spinner and requests fresh data, not only the first one.
        onRefresh()
    }

    override fun onRefresh() {
        // The spinner and its background are hidden again only in showContracts or showErrorState.
        charging_record_refresh_background.visibility = View.VISIBLE
        charging_record_refresh_layout.isRefreshing = true
        viewModel.refresh()
    }

    private fun subscribeToViewModel() {
        // An error ends the subscription, so no further states are rendered until the next
        // onResume subscribes again.
        val subscriptionArray = arrayOf(
                viewModel.observeEvents().subscribe(
                        { state -> renderState(state) },
                        { error ->
                            showErrorState(getString(R.string.generic_error))
                        }
                )
        )
        subscriptions.addAll(*subscriptionArray)
    }

    private fun renderState(state: ChargingRecordState) {
        // The when is used as an expression so that exhaustive can apply to it; the else branch
        // quietly ignores any state not listed.
        when (state) {
            is ChargingRecordState.ShowContractsList            -> showContracts(state.contracts)
            is ChargingRecordState.ShowErrorMessage             -> showErrorState(state.errorMessage)
            is ChargingRecordState.ShowPrivateAccountTypeView   -> showLegalNote(getPrivateAccountNoteText(), state.isHidePricing, state.isShowPriceListOnClick)
            is ChargingRecordState.ShowBusinessAccountTypeView  -> showLegalNote(getString(R.string.charging_data_business_customer_legal_note), state.isHidePricing, state.isShowPriceListOnClick)
            is ChargingRecordState.Idle                         -> { note_container.visibility = View.GONE }
            is ChargingRecordState.ShowNoTransactionsInfo       -> {
                if (state.isShow) {
                    no_charging_transaction.text = getString(R.string.charging_data_no_transactions_for_contract_error)
                    no_charging_transaction.visibility = View.VISIBLE
                } else {
                    no_charging_transaction.visibility = View.GONE
                }
            }
            is ChargingRecordState.UpdateChargingTransactionsList  -> { chargingTransactionAdapter.replaceItems(state.records) }
            is ChargingRecordState.UpdateChargingDataStatistics -> { showStatistics(state) }
            else -> Unit
        }.exhaustive
    }

    private fun showErrorState(message: String) {
        note_container.visibility = View.GONE
        // Negative values fall into the "<= 0" branch of each setter, so every statistic shows a
        // dash.
        setStatisticsMinutes(-1)
        setStatisticsKwh(-1.0)
        setStatisticsPrice(-1.0)
        contracts_recycler_view.visibility = View.GONE
        charging_transaction_scroll_view.visibility = View.GONE
        charging_record_refresh_layout.isRefreshing = false
        charging_record_refresh_background.visibility = View.GONE
        ToastManager.show(this@ChargingRecordActivity, message)
    }

    private fun showStatistics(state: ChargingRecordState.UpdateChargingDataStatistics) {
        setStatisticsTopic(state.month)
        setStatisticsMinutes(state.minutes)
        setStatisticsKwh(state.energy)
        setStatisticsPrice(state.price)
        price_label.text = state.currencySymbol
    }

    private fun showLegalNote(s: String, hidePriceCard: Boolean, showPriceListOnClick: Boolean) {
        charging_data_note.text = s
        if (showPriceListOnClick) {
            // Only when a price list is offered does the note get link styling and a click that
            // opens the legal screen at its pricing section.
            charging_data_note.createLinkCaption()
            charging_data_note.setOnClickListener { val intent = LegalActivity.createIntent(this@ChargingRecordActivity, LegalActivity.Option.PRICING)
                startActivity(intent)
            }
        }
     // With hidePriceCard true, both the price card and the note container become GONE; with
     // false, both are VISIBLE.
     val visibility = if (!hidePriceCard) View.VISIBLE else View.GONE
        statistics_price_card.visibility = visibility
        note_container.visibility = visibility
        chargingTransactionAdapter.setSelectedPosition(visibility)
    }

    private fun setupListeners() {
        all_button.setOnClickListener {
            viewModel.selectAllContracts()
        }
        charging_record_refresh_layout.setOnRefreshListener(this)
    }

    private fun setupAdapters() {
        // Selecting a contract is passed on to the presenter, which answers with new states
        // through the same stream.
        chargingContractAdapter = ContractListAdapter(object : ContractListAdapter.ContractSelectionListener {
            override fun onContractSelected(selectedContract: ContractTariff) {
                viewModel.showContract(selectedContract)
            }
        })
        contracts_recycler_view.adapter = chargingContractAdapter
        // Taps on transactions are ignored.
        chargingTransactionAdapter = ChargingRecordAdapter(object : ChargingRecordAdapter.SelectionListener {
            override fun onTransactionSelected(chargingData: ChargingData) {
                // do nothing
            }
        })
        charging_transaction_scroll_view.adapter = chargingTransactionAdapter
    }

    private fun setupUnitLabel() {
        // Takes the localized display name of kilowatt-hour from the ICU measure formatter, so the
        // unit label follows the formatter's locale.
        kwh_label.text = formattingUtils.getMeasureFormatter().getUnitDisplayName(MeasureUnit.KILOWATT_HOUR)
    }

    private fun showContracts(list: List<ContractTariff>) {
        chargingContractAdapter.setContracts(list)
        charging_record_refresh_layout.isRefreshing = false
        charging_record_refresh_background.visibility = View.GONE
        // The contract group is shown only with two or more contracts: one contract or an empty
        // list hides it.
        if (list.size > 1) charging_data_group.visibility = View.VISIBLE else charging_data_group.visibility = View.GONE
    }

    private fun setStatisticsTopic(month: String) {
        val text = "${getString(R.string.charging_data_usage)}: $month"
        statistics_topic.text = text
    }

    private fun setStatisticsKwh(value: Double) {
        // Zero and negative energy both show a dash, so a real 0.0 looks the same as the error
        // reset; a value such as 12.5 goes to formatMeasure with 3.
        val text = if (value <= 0) getString(R.string.dash) else formattingUtils.formatMeasure(value, 3)
        statistics_kwh_text.text = text
    }

    private fun setStatisticsMinutes(value: Int) {
        // The same "<= 0" rule applies here: 0 minutes shows a dash, while 45 shows "45".
        if (value <= 0) statistics_minutes_text.text = getString(R.string.dash) else statistics_minutes_text.text = value.toString()
    }

    private fun setStatisticsPrice(value: Double) {
        // A price of 0.0 also shows a dash rather than a formatted zero.
        val text = if (value <= 0) getString(R.string.dash) else formattingUtils.formatNumber(value, 2)
        statistics_price_text.text = text
    }

    private fun getPrivateAccountNoteText(): String {
        // The session's fleet flag chooses between the two private-customer legal note texts.
        return if (brandService.chargerSession.isFleetsApp)
            getString(R.string.charging_data_private_customer_legal_note_fleet)
        else
            getString(R.string.charging_data_private_customer_legal_note_oem)
    }
}
