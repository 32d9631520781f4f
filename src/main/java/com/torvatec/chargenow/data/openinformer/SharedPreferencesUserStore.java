/*
 * Persists the signed-in session and the selected contract tariff in Android SharedPreferences as
 * flat string entries, implementing TariffStore. Each setter writes its group of keys in one
 * editor and finishes with apply(), so the in-memory preferences change at once while the disk
 * write happens in the background. The getters rebuild UserParameters or ContractTariff only when
 * every required key is present; otherwise they return null. clear() removes every key this class
 * writes, so after it every getter returns null.
 */
package com.torvatec.chargenow.data.openinformer;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SharedPreferencesUserStore implements TariffStore {

    /**
     * Preference keys; renaming one orphans values written under the old name, and the getters
     * then treat those values as absent.
     */
    private static final String USER_NAME = "USER_NAME";
    private static final String USER_PARAMETERS_USER_ID = "USER_PARAMETERS_USER_ID";
    private static final String USER_PARAMETERS_OEM_ID = "USER_PARAMETERS_OEM_ID";
    private static final String USER_PARAMETERS_COMPANY_CODE = "USER_PARAMETERS_COMPANY_CODE";
    private static final String SELECTED_CONTRACT_ID = "SELECTED_CONTRACT_ID";
    private static final String SELECTED_CONTRACT_NAME = "SELECTED_CONTRACT_NAME";
    private static final String SELECTED_CONTRACT_TARIFF_NAME = "SELECTED_CONTRACT_TARIFF_NAME";
    private static final String SELECTED_CONTRACT_TARIFF_SHORT_NAME = "SELECTED_CONTRACT_TARIFF_SHORT_NAME";
    private static final String SELECTED_CONTRACT_TARIFF_ID_NAME = "SELECTED_CONTRACT_TARIFF_ID_NAME";
    private static final String SELECTED_CONTRACT_CARD_NUMBER = "SELECTED_CONTRACT_CARD_NUMBER";

    @NotNull
    private final SharedPreferences preferences;

    public SharedPreferencesUserStore(@NotNull SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        this.preferences = sharedPreferences;
    }

    /**
     * Returns true only if no argument is null, and also returns true when called with no
     * arguments; the getters use it to decide whether enough keys were stored.
     */
    private final boolean allNonNull(Object... objects) {
        for (Object element : objects) {
            if (element == null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setSession(@NotNull UserParameters userParameters) {
        Intrinsics.checkNotNullParameter(userParameters, "userParameters");
        this.preferences
                .edit()
                .putString(USER_PARAMETERS_USER_ID, userParameters.getUserId())
                .putString(USER_PARAMETERS_OEM_ID, userParameters.getOemId())
                .putString(USER_PARAMETERS_COMPANY_CODE, userParameters.getCompanyCodeId())
                .apply();
    }

    /**
     * Stores the given string under the USER_NAME key, the same key that getTariffId reads and
     * clear removes.
     */
    @Override
    public void setTariffId(@NotNull String userName) {
        Intrinsics.checkNotNullParameter(userName, "userName");
        this.preferences
                .edit()
                .putString(USER_NAME, userName)
                .apply();
    }

    @Override
    @Nullable
    public UserParameters getSession() {
        UserParameters it;
        String userId = this.preferences.getString(USER_PARAMETERS_USER_ID, null);
        String oemId = this.preferences.getString(USER_PARAMETERS_OEM_ID, null);
        String companyCodeId = this.preferences.getString(USER_PARAMETERS_COMPANY_CODE, null);
        // All three ids must be stored; if, say, only userId was written, the session is reported
        // as absent and null is returned.
        if (allNonNull(companyCodeId, oemId, userId)) {
            // These checks cannot fail once allNonNull has passed; they satisfy the non-null
            // constructor parameters.
            Intrinsics.checkNotNull(companyCodeId);
            Intrinsics.checkNotNull(oemId);
            Intrinsics.checkNotNull(userId);
            it = new UserParameters(companyCodeId, oemId, userId);
        } else {
            it = null;
        }
        return it;
    }

    @Override
    public void clear() {
        // Removes the session, USER_NAME and all six selected-contract keys in one edit, so a
        // later getSession, getTariff or getTariffId returns null.
        this.preferences
                .edit()
                .remove(USER_NAME)
                .remove(USER_PARAMETERS_USER_ID)
                .remove(USER_PARAMETERS_OEM_ID)
                .remove(USER_PARAMETERS_COMPANY_CODE)
                .remove(SELECTED_CONTRACT_ID)
                .remove(SELECTED_CONTRACT_NAME)
                .remove(SELECTED_CONTRACT_TARIFF_NAME)
                .remove(SELECTED_CONTRACT_TARIFF_SHORT_NAME)
                .remove(SELECTED_CONTRACT_TARIFF_ID_NAME)
                .remove(SELECTED_CONTRACT_CARD_NUMBER)
                .apply();
    }

    @Override
    @Nullable
    public ContractTariff getTariff() {
        ContractTariff it;
        String selectedContractId = this.preferences.getString(SELECTED_CONTRACT_ID, null);
        String selectedContractName = this.preferences.getString(SELECTED_CONTRACT_NAME, null);
        String selectedContractTariffName = this.preferences.getString(SELECTED_CONTRACT_TARIFF_NAME, null);
        String selectedContractTariffShortName = this.preferences.getString(SELECTED_CONTRACT_TARIFF_SHORT_NAME, null);
        String selectedContractTariffId = this.preferences.getString(SELECTED_CONTRACT_TARIFF_ID_NAME, null);
        String cardNumberContractTariff = this.preferences.getString(SELECTED_CONTRACT_CARD_NUMBER, null);
        // Only the id, the state ordinal and the tariff id are required; name, tariff name and
        // card number may be null and are passed through as they are.
        if (allNonNull(selectedContractId, selectedContractTariffShortName, selectedContractTariffId)) {
            Intrinsics.checkNotNull(selectedContractId);
            Intrinsics.checkNotNull(selectedContractTariffShortName);
            // The state is stored as its ordinal in decimal text, e.g. "2" for the third constant;
            // parseInt throws NumberFormatException on non-numeric text, and the mapper throws
            // IllegalArgumentException for an out-of-range index.
            Contract.ContractState contractState = ContractStateMapper.toContractState(Integer.parseInt(selectedContractTariffShortName));
            Intrinsics.checkNotNull(selectedContractTariffId);
            it = new ContractTariff(selectedContractId, contractState, selectedContractTariffId, selectedContractName,
                    selectedContractTariffName, null, cardNumberContractTariff, 32, null);
        } else {
            it = null;
        }
        return it;
    }

    @Override
    public void setTariff(@NotNull ContractTariff selectedContract) {
        Intrinsics.checkNotNullParameter(selectedContract, "selectedContract");
        // Saves the state's enum ordinal rather than its name, so reordering or inserting
        // ContractState constants changes which state an already stored value decodes to.
        this.preferences
                .edit()
                .putString(SELECTED_CONTRACT_ID, selectedContract.getIdentifier())
                .putString(SELECTED_CONTRACT_NAME, selectedContract.getName())
                .putString(SELECTED_CONTRACT_TARIFF_NAME, selectedContract.getTariffName())
                .putString(SELECTED_CONTRACT_TARIFF_SHORT_NAME, String.valueOf(selectedContract.getState().ordinal()))
                .putString(SELECTED_CONTRACT_TARIFF_ID_NAME, selectedContract.getTariffId())
                .putString(SELECTED_CONTRACT_CARD_NUMBER, selectedContract.getCardNumber())
                .apply();
    }

    @Override
    @Nullable
    public String getTariffId() {
        // Returns whatever setTariffId last stored, or null if nothing was stored or clear ran
        // since.
        return this.preferences.getString(USER_NAME, null);
    }
}
