/*
 * Handles the login intent: onCreate injects the presenter, subscribes to its state stream and
 * then passes the launching intent to handleAuthResponse, so states produced while handling it
 * reach render. Every state is shown through one dialog slot, currentDialog, and each new dialog
 * dismisses the previous one first. Most outcome dialogs finish the activity from their dismiss
 * handler, so closing the dialog ends the login flow. Subscriptions are cleared in onDestroy.
 */
package com.torvatec.chargenow.presentation.views.login

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.domain.extension.ensureSchemeExists
import com.torvatec.chargenow.map.DialogFactory
import com.digitalchargingsolutions.chargenow.mini.R
import com.afollestad.materialdialogs.callbacks.onDismiss
import javax.inject.Inject
import rx.subscriptions.CompositeSubscription

/**
 * Activity responsible for receiving the login intent.
 *
 * [LoginState.LoginInProgressState] shows the user a non-cancelable login dialog.
 *
 * This is the intended flow depending on the result:
 * * [LoginState.LoginSuccessState]: Close the activity
 * * [LoginState.IdleState]: Show error dialog and close the activity when it is dismissed
 * * [LoginState.NoContractsError]: Show dialog that user has no contracts
 * * [LoginState.PasswordResetState]: Show dialog that user has reset their password
 */
class LoginActivity : AppCompatActivity() {
    /**
     * Set by the Dagger component in onCreate before super.onCreate runs.
     */
    @Inject
    lateinit var viewModel: LoginPresenter

    lateinit var subscriptions: CompositeSubscription
    /**
     * The one dialog on screen; each render path dismisses it before replacing it, and it is null
     * until the first dialog appears.
     */
    private var currentDialog: Dialog? = null

    /**
     * A stream error is rendered like IdleState, so the user sees the error dialog and the
     * activity closes when it is dismissed.
     */
    private fun subscribeToViewModel() {
        subscriptions.addAll(
            viewModel.states.subscribe(
                { render(it) },
                { render(LoginState.IdleState.INSTANCE) }
            )
        )
    }

    private fun render(state: LoginState) {
        when (state) {
            is LoginState.LoginSuccessState -> dismissAndFinish()
            is LoginState.IdleState -> showErrorDialog()
            is LoginState.PasswordResetState -> showPasswordResetDialog()
            is LoginState.NoContractsError -> showNoContractDialog(
                state.message,
                state.showAddContractButton
            )
            is LoginState.LoginInProgressState -> showLoginDialog()
        }
    }

    /**
     * The link comes from a string resource and gets a scheme via ensureSchemeExists; any
     * exception, such as startActivity finding no app to view it, is swallowed so the dialog still
     * dismisses.
     */
    private fun openContractLink() {
        try {
            val address = Uri.parse(getString(R.string.dialog_add_contract_link)).ensureSchemeExists()
            val browserIntent = Intent(Intent.ACTION_VIEW, address)
            startActivity(browserIntent)
        } catch (ignore: Exception) {
        }
    }

    /**
     * Dismisses before finishing so the dialog does not outlive the activity's window.
     */
    private fun dismissAndFinish() {
        currentDialog?.dismiss()
        finish()
    }

    /**
     * Both buttons dismiss the dialog, and onDismiss finishes the activity, so either choice ends
     * the flow; the positive button first asks the presenter to log out.
     */
    private fun showPasswordResetDialog() {
        currentDialog?.dismiss()
        val dialog = DialogFactory.createBaseDialog(this)
        dialog.message(R.string.settings_login_result_password_reset_success)
        dialog.negativeButton(R.string.dialog_cancel, null) {
            it.dismiss()
        }
        dialog.positiveButton(R.string.dialog_login, null) {
            viewModel.logout(this@LoginActivity)
            it.dismiss()
        }
        dialog.onDismiss {
            finish()
        }
        currentDialog = dialog
        dialog.show()
    }

    /**
     * Not cancelable, so back press and outside taps cannot close it; it goes only when the next
     * state dismisses it, and it has no dismiss handler that finishes the activity.
     */
    private fun showLoginDialog() {
        val dialogBuilder = AlertDialog.Builder(this, R.style.AppTheme_Dialog_Default)
        dialogBuilder.setCancelable(false)
        dialogBuilder.setView(R.layout.dialog_login)

        currentDialog?.dismiss()
        currentDialog = dialogBuilder.create()
        currentDialog?.show()
    }

    private fun showErrorDialog() {
        currentDialog?.dismiss()
        val dialog = DialogFactory.createMessageDialog(this, R.string.settings_login_result_error)
        dialog.onDismiss {
            this@LoginActivity.finish()
        }
        dialog.show()
        currentDialog = dialog
    }

    /**
     * The dismiss listener finishes the activity whichever button is pressed.
     */
    private fun showNoContractDialog(message: String, showAddContractButton: Boolean) {
        currentDialog?.dismiss()
        val dialog = DialogFactory.createBaseDialog(this)
        dialog.title(R.string.dialog_title_no_contract_linked)
        dialog.message(null, message)
        dialog.setOnDismissListener {
            finish()
        }
        // With the button enabled, the positive action opens the contract link before dismissing;
        // otherwise a single OK button only dismisses.
        if (showAddContractButton) {
            dialog.positiveButton(R.string.dialog_add_contract, null) {
                openContractLink()
                it.dismiss()
            }
            dialog.negativeButton(R.string.dialog_cancel, null) {
                it.dismiss()
            }
            dialog.show()
        } else {
            dialog.negativeButton(R.string.dialog_okay, null) {
                it.dismiss()
            }
            dialog.show()
        }

        currentDialog = dialog
        dialog.show()
    }

    /**
     * Injection must come before subscribeToViewModel, which reads the lateinit viewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        DaggerInjector.getInstance().appComponent.injectLoginActivity(this)
        super.onCreate(savedInstanceState)
        subscribeToViewModel()

        // Retrieve the intent that started this Activity
        val intent = intent

        viewModel.handleAuthResponse(intent, this)
    }

    /**
     * clear unsubscribes every subscription so render is not called on a destroyed activity.
     */
    override fun onDestroy() {
        subscriptions.clear()
        super.onDestroy()
    }

}
