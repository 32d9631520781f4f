/*
 * Drives the account screens through Robolectric with lazy application loading. Each test starts
 * the app, signs in a user through Screens, then builds the settings activity and follows it into
 * the contract screen. Screens.next and Screens.open are handed the activity that was clicked, and
 * Screens.waitUntil holds each check until the views show the asynchronous result, so the steps
 * depend on that order. openContract waits until the contract screen shows an expected contract
 * ID; submit types a refused value, waits for the form's error, then types an accepted one.
 */
package com.torvatec.chargenow.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.digitalchargingsolutions.chargenow.mini.R;
import com.torvatec.chargenow.presentation.customviews.input.DCSFormInputField;
import com.torvatec.chargenow.presentation.views.billing.CardActivatedActivity;
import com.torvatec.chargenow.presentation.views.billing.cardactivation.CardActivationActivity;
import com.torvatec.chargenow.presentation.views.billing.contract.ContractActivity;
import com.torvatec.chargenow.presentation.views.billing.promocode.PromoCodeActivity;
import com.torvatec.chargenow.presentation.views.billing.switchcontract.SwitchContractActivity;
import com.torvatec.chargenow.presentation.views.settings.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

/** Signing in and out, and the driver's contract with its promo codes, as the settings hub reaches them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AccountJobsTest {

    @Test
    public void aSignedInDriverSeesTheirContractAndSignsOutFromSettings() throws Exception {
        Screens.startApp();
        // Signs in as "second", whose contract C20001-5 the API tests treat as another customer's.
        Screens.signIn("second");

        // setup() takes the activity through create, start and resume, so its views exist for the
        // clicks below.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ActivityController<ContractActivity> contractScreen = openContract(settings, "DE-DCS-C20001-5");
        ContractActivity contract = contractScreen.get();
        assertEquals("Plus monthly", ((TextView) contract.findViewById(R.id.contract_tariff)).getText().toString());

        // No promo code typed, none to apply; an expired one is refused on its screen; a valid one closes it and is listed on the contract.
        contract.findViewById(R.id.apply_promo_code).performClick();
        PromoCodeActivity promo = Screens.next(contract, PromoCodeActivity.class);
        // With no code typed, the apply button is disabled.
        assertFalse(promo.findViewById(R.id.promo_code_apply_button).isEnabled());
        // SUMMER20 is the refused code and WELCOME10 the accepted one; the customer-data test also
        // expects SUMMER20 to be refused with 400.
        submit(promo.findViewById(R.id.promo_code_input), promo.findViewById(R.id.promo_code_apply_button), "SUMMER20", "WELCOME10");
        // A successful apply is seen as the promo code screen finishing.
        Screens.waitUntil(promo::isFinishing);
        ViewGroup promoCodes = contract.findViewById(R.id.promo_codes_container);
        // The test relies on pausing and resuming the contract screen to bring the newly applied
        // code onto it.
        contractScreen.pause().resume();
        // Exactly one promo code row is expected, the one just applied.
        Screens.waitUntil(() -> promoCodes.getChildCount() == 1);

        // An unknown charging card is refused on its form; a new one is activated.
        contract.findViewById(R.id.activate_card).performClick();
        CardActivationActivity activation = Screens.next(contract, CardActivationActivity.class);
        // The accepted card number differs from the one the customer-data test activates, and the
        // contract differs too.
        submit(activation.findViewById(R.id.new_card_number_form), activation.findViewById(R.id.activate_button), "DE-DCS-999999-0", "DE-DCS-000456-7");
        // Success is seen as the next screen opening from the activation screen.
        Screens.next(activation, CardActivatedActivity.class);

        settings.findViewById(R.id.logout_button).performClick();
        // Logout asks for confirmation in a Material Dialogs dialog; its positive button is taken
        // from the latest dialog Robolectric recorded.
        DialogActionExtKt.getActionButton((MaterialDialog) ShadowDialog.getLatestDialog(), WhichButton.POSITIVE).performClick();
        // Both visibility changes must hold together, so a half-updated settings screen does not
        // pass.
        Screens.waitUntil(() -> settings.findViewById(R.id.logged_out_header).getVisibility() == View.VISIBLE
                && settings.findViewById(R.id.logout_container).getVisibility() == View.GONE);
    }

    @Test
    public void aDriverWithTwoContractsSwitchesToTheOther() throws Exception {
        Screens.startApp();
        Screens.signIn("driver");

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ActivityController<ContractActivity> contractScreen = openContract(settings, "DE-DCS-C10001-1");
        ContractActivity contract = contractScreen.get();
        // The switch action, once both contracts are loaded.
        TextView switchAction = contract.findViewById(R.id.right_text);
        // contentEquals compares text held as a CharSequence, which getText returns and which need
        // not be a String.
        Screens.waitUntil(() -> contract.getString(R.string.switch_action).contentEquals(switchAction.getText()));
        switchAction.performClick();
        SwitchContractActivity switcher = Screens.next(contract, SwitchContractActivity.class);
        // Row 1 holds the other contract, the one the contract screen is then expected to show.
        Screens.row(switcher.findViewById(R.id.contracts_list), 1).performClick();

        // As in the promo code test, pause and resume make the contract screen show the switched
        // contract.
        contractScreen.pause().resume();
        Screens.waitUntil(() -> "DE-DCS-C10002-9".contentEquals(((TextView) contract.findViewById(R.id.contract_id)).getText()));
    }

    /** The contract screen the settings hub opens, once it shows the given contract. */
    private static ActivityController<ContractActivity> openContract(SettingsActivity settings, String contractId) throws InterruptedException {
        // The selected contract row on the settings hub starts the contract screen.
        settings.findViewById(R.id.selected_contract).performClick();
        // Screens.open gives a controller, so callers can later pause and resume the screen.
        ActivityController<ContractActivity> contractScreen = Screens.open(settings, ContractActivity.class);
        // Waiting for the expected ID makes sure the right user's contract has loaded before any
        // click on the screen.
        Screens.waitUntil(() -> contractId.contentEquals(((TextView) contractScreen.get().findViewById(R.id.contract_id)).getText()));
        return contractScreen;
    }

    /** Submits the refused text, waits for the form's error, then submits the accepted one. */
    private static void submit(DCSFormInputField form, View button, String refused, String accepted) throws InterruptedException {
        form.setText(refused);
        button.performClick();
        // The helper text turning visible marks the refusal; without this wait the accepted text
        // could be sent before the first answer arrives.
        Screens.waitUntil(() -> form.findViewById(R.id.input_form_field_helper).getVisibility() == View.VISIBLE);
        // Nothing is awaited after the accepted text; each caller waits for its own result, such
        // as the screen finishing or the next activity opening.
        form.setText(accepted);
        button.performClick();
    }
}
