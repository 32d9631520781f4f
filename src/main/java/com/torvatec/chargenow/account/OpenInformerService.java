package com.torvatec.chargenow.account;

import com.torvatec.chargenow.data.openinformer.ChargingData;
import com.torvatec.chargenow.data.openinformer.Contract;
import com.torvatec.chargenow.data.openinformer.Invoice;
import com.torvatec.chargenow.data.openinformer.TariffLabel;
import com.torvatec.chargenow.data.openinformer.UserProfile;

import java.io.File;
import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Single;

/**
 * Provides access to the Open Informer service API.
 *
 */
public interface OpenInformerService {
    /**
     * Returns the account type of the current user.
     *
     * @return
     *        account type
     */
    @NotNull
    Single<UserProfile.AccountType> getUserInfo();

    /**
     * Collects the charging data transactions of the current user.
     *
     * @param startOffset
     *        optional start offset
     * @param limit
     *        optional limit
     *
     * @return
     *        list of transactions
     */
    @NotNull
    Single<List<ChargingData>> getChargingDataTransactions(@Nullable Integer startOffset, @Nullable final Integer limit);

    /**
     * Returns the pending items of the current user.
     *
     * @return
     *        available pending items for the user
     */
    @NotNull
    Single<List<Invoice>> getPendingItems();

    /**
     * Downloads the invoice identified by the invoice id and stores it in the given directory.
     *
     * @param invoiceId
     *         unique identifier for a given invoice
     * @param directory
     *         directory the document is stored in
     * @param filename
     *         name of the resulting document
     *
     * @return downloaded document
     */
    @NotNull
    Single<File> downloadInvoice(@NotNull String invoiceId, @NotNull File directory, @NotNull String filename);

    /**
     * Downloads the document for the given locale and stores it in the given directory.
     *
     * @param locale
     *         current locale
     * @param directory
     *         directory the document is stored in
     * @param filename
     *         name of the resulting document
     */
    @NotNull
    Single<Unit> saveInvoice(@NotNull String locale, @NotNull File directory, @NotNull String filename);

    /**
     * Returns the text for a particular locale.
     *
     * @param locale
     *         current locale
     *
     * @return text in a particular locale
     */
    @NotNull
    Single<String> getLocalizedText(@NotNull String locale);

    /**
     * Collects all available tariffs from the user account.
     *
     * @return
     *        the list of available contracts
     */
    @NotNull
    Single<List<Contract>> getTariffs();

    /**
     * Collects the details of a specific tariff for the given locale.
     *
     * @return
     *        the tariff details
     */
    @NotNull
    Single<TariffLabel> getTariffDetails(@NotNull String tariffId, @NotNull String currentLocale);

    /**
     * Default argument handling for {@code OpenInformerService}.
     *
     */
    final class OpenInformerServiceDefaults {
        /**
         * Applies default arguments to getChargingDataTransactions. Mask bit 1 resets startOffset
         * to null and bit 2 resets limit to null; other bits are ignored. Example: mask 3 calls
         * getChargingDataTransactions(null, null) whatever was passed, while mask 0 passes both
         * values through.
         */
        public static Single getChargingDataTransactionsDefaults(
                OpenInformerService service, Integer startOffset, Integer limit, int mask, Object superCall
        ) {
            // Any non-null superCall is rejected before the mask is examined.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getChargingDataTransactions");
            }

            if ((mask & 1) != 0) {
                startOffset = null;
            }

            if ((mask & 2) != 0) {
                limit = null;
            }

            // The call goes through the interface, so the given service's own implementation
            // handles the resolved arguments.
            return service.getChargingDataTransactions(startOffset, limit);
        }
    }
}
