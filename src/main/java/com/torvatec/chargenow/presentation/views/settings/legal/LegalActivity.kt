/*
 * Shows one legal page, chosen by an Option enum that createIntent puts into the launch intent.
 * Each onResume subscribes to the view model's state stream. The first resume also reads the
 * option, inflates a text or web layout and sets the toolbar title. Imprint and privacy text is
 * filled at once from string resources. Terms, revocation and pricing are requested from the view
 * model with the system locale, and the states that come back either load HTML into the WebView,
 * open a cached price-list PDF in another app, or show an error snackbar. Subscriptions are
 * cleared in onPause, so states are only handled while the activity is resumed.
 */
package com.torvatec.chargenow.presentation.views.settings.legal

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.core.os.ConfigurationCompat
import androidx.core.text.HtmlCompat

import com.torvatec.chargenow.app.config.SchedulerProvider
import com.torvatec.chargenow.business.helper.CustomFileProvider
import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.map.DialogFactory
import com.torvatec.chargenow.map.SnackbarHelper
import com.torvatec.chargenow.presentation.views.settings.AbstractSettingsActivity
import com.digitalchargingsolutions.chargenow.mini.R
import java.io.File
import java.util.Locale
import javax.inject.Inject
import rx.functions.Action1
import rx.subscriptions.CompositeSubscription

class LegalActivity : AbstractSettingsActivity() {
    companion object {
        private const val LEGAL_FRAGMENT_OPTION = "legalActivityOption"

        /**
         * The option travels as a serializable extra under LEGAL_FRAGMENT_OPTION, and setupContent
         * reads it back, so launches are expected to go through this factory.
         */
        fun createIntent(context: Context?, legalOption: Option): Intent {
            val intent = Intent(context, LegalActivity::class.java)
            intent.putExtra(LEGAL_FRAGMENT_OPTION, legalOption)
            return intent
        }
    }

    @Inject
    lateinit var repository: SchedulerProvider

    @Inject
    lateinit var viewModel: LegalContract
    @Inject
    lateinit var subscriptions: CompositeSubscription
    lateinit var legalOption: Option

    private var titleResId: Int = 0
    /**
     * Guards setupContent so the layout is inflated and content requested once per activity
     * instance, even though onResume runs after every pause.
     */
    private var optionLoaded = false
    /**
     * Only a default; setupContent replaces it with the system's first configured locale before
     * any request is made.
     */
    private var locale: String = Locale.getDefault().toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens here, before onResume, which needs the injected view model and
        // subscription container.
        DaggerInjector.getInstance().appComponent.injectLegalActivity(this)
    }

    override fun onPause() {
        super.onPause()
        // Dropping the subscription while paused means states emitted in the background are not
        // handled; onResume adds a fresh one.
        subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        // Subscribing before setupContent lets the state produced by the request made there reach
        // handleViewState.
        subscribeToViewModel()
        setupContent()
    }

    private fun subscribeToViewModel() {
        subscriptions.addAll(
                viewModel.observeStates().subscribe(this::handleViewState, NoOpErrorAction.noOpHandler)
        )
    }

    /**
     * The terms state carries the HTML for both the TERMS and the REVOCATION page, since both send
     * the same request.
     */
    private fun handleViewState(state: LegalState) {
        when (state) {
            is LegalState.ShowError -> showError(state.throwable)
            is LegalState.ShowPricelist -> openPricelistPdf()
            is LegalState.ShowTerms -> showHtml(state.htmlString)
        }
    }

    private fun setupContent() {
        if (optionLoaded) return
        optionLoaded = true
        // A launch intent without this extra makes the cast fail, so it is a precondition for
        // every start.
        legalOption = intent.getSerializableExtra(LEGAL_FRAGMENT_OPTION) as Option
        // Uses the device's system locale rather than the app's resource locale, for example
        // "de_DE", as the key for the view model requests.
        locale = ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0].toString()

        // Text-view pages are complete after this block, while web-view pages stay empty until a
        // state arrives.
        when (legalOption) {
            Option.TERMS -> {
                titleResId = R.string.nav_item_terms_and_conditions
                setContentView(R.layout.activity_web_view)
                showTerms()
            }
            Option.IMPRINT -> {
                titleResId = R.string.nav_item_imprint
                setContentView(R.layout.activity_text_view)
                showImprint()
            }
            Option.PRIVACY -> {
                titleResId = R.string.nav_item_privacy_information
                setContentView(R.layout.activity_text_view)
                showPrivacy()
            }
            Option.PRICING -> {
                titleResId = R.string.nav_item_pricing
                setContentView(R.layout.activity_web_view)
                showPricing()
            }
            Option.REVOCATION -> {
                titleResId = R.string.terms_conditions_revocation
                setContentView(R.layout.activity_web_view)
                showRevocation()
            }
        }

        // Called after setContentView because the toolbar belongs to the layout inflated just
        // above.
        initSettingsToolbar(titleResId)
    }

    private fun showImprint() {
        (findViewById<TextView>(R.id.page_content)).text = getString(R.string.imprint)
    }

    private fun showPricing() {
        setLoading(true)
        viewModel.requestPricelist(locale)
    }

    private fun showPrivacy() {
        try {
            val content = getString(R.string.privacy_statement)
            (findViewById<TextView>(R.id.page_content)).text = HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY)
            (findViewById<TextView>(R.id.page_content)).movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Resources.NotFoundException) {
            legalOption.name
        }
    }

    private fun showRevocation() {
        setLoading(true)
        // Revocation reuses the terms request; showHtml then scrolls the loaded page to the
        // withdrawal section.
        viewModel.requestTerms(locale)
    }

    private fun showTerms() {
        viewModel.requestTerms(locale)
    }

    private fun openPricelistPdf() {
        setLoading(false)
        // The PDF must already be in the cache directory under this name when ShowPricelist
        // arrives. It is shared through the file provider whose authority is the package name plus
        // ".provider".
        val file = File(cacheDir, ResourceHelper.getString(R.string.pricelist_pdf))
        val uri = CustomFileProvider.getUriForFile(this, applicationContext.packageName + ".provider", file)
        // The read grant lets the receiving viewer open the content URI.
        val intent = Intent(Intent.ACTION_VIEW)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The activity finishes once a viewer is launched. If starting it throws, for example when
        // no app handles PDFs, a dialog is shown instead and finishes the activity when acted on.
        try {
            intent.setDataAndType(uri, "application/pdf")
            startActivity(intent)
            finish()
        } catch (ex: Exception) {
            DialogFactory.createPdfErrorDialog(this) { finish() }.show()
        }
    }

    private fun showError(throwable: Throwable) {
        setLoading(false)
        // The snackbar is skipped when the current layout has no root_view.
        findViewById<View>(R.id.root_view)?.let {
            SnackbarHelper.showErrorSnackbarById(it, R.string.generic_error)
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden indicator takes no layout space.
     */
    private fun setLoading(loading: Boolean) = (findViewById<View>(R.id.loading_indicator)).setVisibility(if (loading) View.VISIBLE else View.GONE)

    @SuppressLint("SetJavaScriptEnabled")
    private fun showHtml(html: String) {
        setLoading(false)
        (findViewById<WebView>(R.id.web_view)).loadDataWithBaseURL("", html, "text/html", "utf-8", "")
        (findViewById<WebView>(R.id.web_view)).settings.javaScriptEnabled = true
        // Only the revocation page gets this client; after a page finishes loading it runs a
        // script that scrolls the element with id withdrawal into view.
        if (legalOption == Option.REVOCATION) {
            (findViewById<WebView>(R.id.web_view)).webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) { // scroll down to the revocation form part of the revocation web site
                    (findViewById<WebView>(R.id.web_view)).loadUrl("javascript:document.getElementById('withdrawal').scrollIntoView(true)")
                }
            }
        }
    }

    /**
     * Enum values are serializable, which lets createIntent pass them as an intent extra.
     */
    enum class Option {
        PRIVACY, IMPRINT, TERMS, PRICING, REVOCATION
    }

    /**
     * Used as the onError action of the state subscription, so a stream error is swallowed instead
     * of being raised by RxJava, and the stream then ends.
     */
    private class NoOpErrorAction private constructor() : Action1<Throwable> {
        companion object {
            val noOpHandler = NoOpErrorAction()
        }

        override fun call(throwable: Throwable) {
        }
    }

}
