/*
 * Lists the contract tariffs passed in the launching intent and forwards a tapped tariff to the
 * view model. The adapter marks a tariff as selected only when a Selection state comes back on
 * observeSelections, not on the tap itself. If the intent carries no list, an error message is
 * shown instead. The subscription lives from onResume to onPause, and stream errors are swallowed.
 */
package com.torvatec.chargenow.presentation.views.billing.switchcontract

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.extension.exhaustive
import com.torvatec.chargenow.data.openinformer.ContractTariff
import com.torvatec.chargenow.presentation.customviews.divider.ListItemDecoration
import com.torvatec.chargenow.presentation.views.settings.AbstractSettingsActivity
import com.digitalchargingsolutions.chargenow.mini.R
import javax.inject.Inject
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription

class SwitchContractActivity : AbstractSettingsActivity() {

  companion object {
    fun newIntent(context: Context, contracts: List<ContractTariff>): Intent =

        Intent(context, SwitchContractActivity::class.java).apply {
          // The extra key must match the one read in onCreate. The list is copied into an
          // ArrayList because that is the type putParcelableArrayListExtra takes.
          putParcelableArrayListExtra("contractsListExtra", ArrayList(contracts))
        }
  }

  @Inject lateinit var viewModel: SwitchContractViewModel
  @Inject lateinit var subscriptions: CompositeSubscription

  private lateinit var switchContractAdapter: ContractListAdapter

  override fun onCreate(savedInstanceState: Bundle?) {
    DaggerInjector.getInstance().appComponent.injectSwitchContractActivity(this)
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_switch_contract)
    initSettingsToolbar()
    // setupList must run before showContracts, since it initialises the lateinit adapter.
    setupList()

    val incomingContracts: ArrayList<ContractTariff>? =
        intent.getParcelableArrayListExtra("contractsListExtra")
    // The list is null only when the extra is absent. An empty list still takes this branch and
    // shows no error message.
    if (incomingContracts != null) {
      viewModel.setContracts(incomingContracts)
      showContracts(incomingContracts)
    } else {
      val noContractsAvailableMessage =
          getString(R.string.contracts_no_contracts_available_error)
      showErrorMessage(noContractsAvailableMessage)
    }

    viewModel.trackScreen()
  }

  override fun onPause() {
    // Dropping the subscription stops selection states from reaching the adapter while the screen
    // is paused.
    subscriptions.clear()
    super.onPause()
  }

  override fun onResume() {
    super.onResume()
    observeViewModel()
  }

  /**
   * Because errors are ignored, a stream that fails stays silent until the next onResume
   * subscribes again.
   */
  private fun observeViewModel() {
    subscriptions.addAll(
        viewModel.observeSelections().subscribe(Action1(::handleResult), SwitchContractErrorIgnorer))
  }

  private fun handleResult(result: SwitchContractState) {
    // NoSelection and any other state leave the list unchanged. exhaustive forces the when to be
    // used as an expression.
    when (result) {
      is SwitchContractState.Selection -> switchContractAdapter.selectContract(result.contract)
      is SwitchContractState.NoSelection -> Unit
      else -> Unit
    }.exhaustive
  }

  private fun setupList() {
    findViewById<RecyclerView>(R.id.contracts_list).layoutManager =
        LinearLayoutManager(this@SwitchContractActivity)
    switchContractAdapter = ContractListAdapter(object : ContractListAdapter.ContractSelectionListener {
      override fun onContractSelected(contractModel: ContractTariff) {
        viewModel.selectContract(contractModel)
      }
    })
    findViewById<RecyclerView>(R.id.contracts_list).adapter = switchContractAdapter
    findViewById<RecyclerView>(R.id.contracts_list).addItemDecoration(ListItemDecoration())
  }

  private fun showContracts(contracts: List<ContractTariff>) {
    switchContractAdapter.setContracts(contracts)
  }

  private fun showErrorMessage(message: String) {
    findViewById<TextView>(R.id.error_message).text = message
    // An empty message hides the error view instead of showing a blank line.
    if (message.isNotEmpty()) {
      findViewById<TextView>(R.id.error_message).visibility = View.VISIBLE
    } else {
      findViewById<TextView>(R.id.error_message).visibility = View.GONE
    }
  }

  /**
   * Receives stream errors and does nothing with them.
   */
  private object SwitchContractErrorIgnorer : Action1<Throwable> {

    override fun call(error: Throwable?) {
      // errors are ignored
    }
  }
}
