/*
 * Shows the user's invoices as a recent-invoice list and a past-invoice list filtered by a year
 * spinner, both driven by states from the injected view model. onCreate injects dependencies,
 * builds both adapters and calls viewModel.showLoading. onResume subscribes to viewModel.states
 * and calls hideLoading, and onPause clears that subscription, so states reach the views only
 * while the screen is resumed. handleState passes each state to a handler that hides the progress
 * bar and updates the views. Tapping an invoice shows the progress bar and passes its number to
 * viewModel.showMessage; a DownloadedFile state then opens the file in an external PDF viewer.
 */
package com.torvatec.chargenow.presentation.views.billing.invoice

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.recyclerview.widget.LinearLayoutManager

import com.torvatec.chargenow.business.helper.CustomFileProvider
import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.ui.openinformer.model.Invoice
import com.torvatec.chargenow.ui.openinformer.model.InvoiceList
import com.torvatec.chargenow.map.DialogFactory
import com.torvatec.chargenow.map.ToastManager
import com.torvatec.chargenow.app.config.SchedulerProvider
import com.torvatec.chargenow.presentation.views.settings.AbstractSettingsActivity
import com.digitalchargingsolutions.chargenow.mini.R

import java.io.File
import java.util.Calendar

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_invoice.*

import rx.functions.Action1
import rx.subscriptions.CompositeSubscription

class InvoiceActivity : AbstractSettingsActivity() {

    /**
     * Callers start this screen through createIntent, which puts no extras on the intent.
     */
    companion object Launcher {
        fun createIntent(context: Context): Intent = Intent(context, InvoiceActivity::class.java)
    }

    @Inject
    lateinit var subscriptions: CompositeSubscription
    @Inject
    lateinit var viewModel: InvoiceView
    @Inject
    lateinit var settings: SchedulerProvider

    /**
     * Read once when the activity is constructed, so the year list does not move on if the screen
     * stays open past New Year.
     */
    private val currentYear = Calendar.getInstance().get(Calendar.YEAR)

    // created in setupRecyclerViews()
    private lateinit var invoiceAdapter: InvoiceAdapter
    /**
     * Both adapters share one selection listener and differ only in the boolean passed at
     * construction.
     */
    private lateinit var invoiceRecentAdapter: InvoiceAdapter

    /**
     * Each spinner selection swaps the search list's items for the chosen year's invoices, or
     * shows the empty view when that year has none.
     */
    private fun populateYearSpinner(invoicesYearMap: Map<Int, List<InvoiceList>>) {
        val years = buildYearList(invoicesYearMap)
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, years)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner_year.adapter = adapter
        spinner_year.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapter: AdapterView<*>, view: View?, position: Int, id: Long) {
                // The cast holds because the spinner adapter is built from buildYearList's list of
                // Int.
                val selectedYear = adapter.getItemAtPosition(position) as Int
                val invoicesList = invoicesYearMap[selectedYear]

                // Years between the earliest key and the current year can be absent from the map,
                // e.g. keys 2019 and 2021 leave 2020 with no entry, so null lands here.
                if (invoicesList == null) {
                   setListVisibleFor(false)
                } else {
                    if (!invoicesList.isEmpty()) {
                      invoiceAdapter.setItems(invoicesList)
                      setListVisibleFor(true)
                    } else {
                        setListVisibleFor(false)
                    }
                }
            }

            override fun onNothingSelected(adapter: AdapterView<*>) {}
        }
        // Preselects the oldest year that has invoices, e.g. for years [2019, 2020, 2021] where
        // 2019 maps to an empty list and 2020 to two invoices, index 1 is chosen; if no year has
        // invoices, nothing is selected here.
        for (i in 0 until years.size) {
            // Elvis binds tighter than the comparison, so a missing year counts as size 0.
            if (invoicesYearMap[years[i]]?.size ?: 0 > 0) {
                spinner_year.setSelection(i)
                break
            }
        }
    }

    /**
     * Sets both views together so exactly one of the list and the empty message is visible.
     */
    private fun setListVisibleFor(boolean: Boolean) {
        invoice_search_list.visibility = if (boolean) View.VISIBLE else View.GONE
        invoice_empty_list.visibility = if (boolean) View.GONE else View.VISIBLE
    }

    private fun subscribeToViewModel() {
        // The error handler discards stream errors, so none reaches the user.
        subscriptions.addAll(viewModel.states.subscribe(
                { handleState(it) },
                EmptyErrorHandler
        ))
    }

    /**
     * The progress bar stays visible until the next state handler hides it.
     */
    private fun downloadInvoice(invoiceModel: Invoice) {
        invoice_list_progressbar.visibility = View.VISIBLE
        viewModel.showMessage(invoiceModel.invoiceNumber)
    }

    private fun handleState(state: InvoiceState) {
        when (state) {
            is InvoiceState.ErrorMessage -> showError(state.message)
            is InvoiceState.PastInvoices -> showPastInvoices(state.invoicesYearMap)
            is InvoiceState.DownloadedFile -> openPdf(state.file)
            is InvoiceState.Empty -> showEmpty()
            is InvoiceState.RecentInvoices -> showRecentInvoice(state.recentInvoices)
        }
    }

    private fun showError(message: String) {
        invoice_list_progressbar.visibility = View.GONE
        ToastManager.show(this, message)
    }

    /**
     * Hides the recent content but leaves invoice_past_content as it was.
     */
    private fun showEmpty() {
        invoice_list_progressbar.visibility = View.GONE
        invoices_empty.visibility = View.VISIBLE
        invoice_content.visibility = View.GONE
    }

    private fun showPastInvoices(invoicesYearMap: Map<Int, List<InvoiceList>>) {
        invoice_list_progressbar.visibility = View.GONE
        populateYearSpinner(invoicesYearMap)
        invoice_past_content.visibility = View.VISIBLE
    }

    private fun showRecentInvoice(invoice: InvoiceList) {
        invoice_list_progressbar.visibility = View.GONE
        invoiceRecentAdapter.setItems(listOf(invoice))
        invoice_content.visibility = View.VISIBLE
    }

    private fun openPdf(file: File) {
        invoice_list_progressbar.visibility = View.GONE
        val context = applicationContext
        // The content URI authority is the app's package name followed by ".provider".
        val uri: Uri = CustomFileProvider.getUriForFile(this, "${context.packageName}.provider", file)

        // The read grant lets the receiving viewer open the content URI.
        val intent = Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            intent.setDataAndType(uri, "application/pdf")
            startActivity(intent)
        } catch (e: Exception) {
            // error handling for case no app for pdf available on device
            DialogFactory.createPdfErrorDialog(this@InvoiceActivity) {}.show()
        }

    }

    /**
     * Builds a continuous year range from the map's earliest key up to the current year, e.g.
     * earliest key 2019 in 2021 gives [2019, 2020, 2021]. An empty map gives [currentYear]. An
     * earliest key later than currentYear gives an empty range and so an empty list.
     */
    private fun buildYearList(map: Map<Int, List<InvoiceList>>): List<Int> {
        val startYear = map.keys.sorted().firstOrNull() ?: currentYear
        val years = mutableListOf<Int>()
        for (i in 0..(currentYear - startYear)) {
            years.add(startYear + i)
        }
        return years.toList()
    }

    private fun setupRecyclerViews() {
        val selectionListener = object : InvoiceAdapter.SelectionListener {
            override fun onInvoiceSelected(invoiceModel: Invoice) {
                downloadInvoice(invoiceModel)
            }
        }
        invoice_recent_list.layoutManager = LinearLayoutManager(this)
        invoiceRecentAdapter = InvoiceAdapter(selectionListener,false)
        invoice_recent_list.adapter = invoiceRecentAdapter

        invoice_search_list.layoutManager = LinearLayoutManager(this)
        invoiceAdapter = InvoiceAdapter(selectionListener, true)
        invoice_search_list.adapter = invoiceAdapter
    }

    /**
     * Injection comes first so the lateinit fields exist before setupRecyclerViews and showLoading
     * use them, and setContentView must precede setupRecyclerViews because the synthetic view
     * accessors need the inflated layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        DaggerInjector
                .getInstance()
                .appComponent
                .injectInvoiceActivity(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invoice)
        initSettingsToolbar()
        setupRecyclerViews()
        viewModel.showLoading()
    }

    override fun onPause() {
        // clear unsubscribes but keeps the CompositeSubscription usable; unsubscribe would make
        // every later addAll in onResume unsubscribe at once.
        subscriptions.clear()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        subscribeToViewModel()
        viewModel.hideLoading()
    }

    private object EmptyErrorHandler : Action1<Throwable> {
        override fun call(t: Throwable?) = Unit
    }
}
