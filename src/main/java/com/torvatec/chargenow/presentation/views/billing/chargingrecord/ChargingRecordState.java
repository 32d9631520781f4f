/*
 * Closed set of states for the charging record screen. Each state tells the view one thing to show
 * or update: the private or business account layout with its two pricing flags, an error text, the
 * no-transactions notice, the contract list, the transaction rows, the monthly totals, or Idle.
 * Every state except Idle is a value class. Its equals compares all fields, its hashCode folds the
 * same fields, and its toString lists them, so two states built from equal data are
 * interchangeable for comparisons and hash lookups. Idle holds nothing and is recognised by
 * identity through its single INSTANCE.
 */
package com.torvatec.chargenow.presentation.views.billing.chargingrecord;

import com.torvatec.chargenow.data.openinformer.ContractTariff;
import com.torvatec.chargenow.ui.openinformer.model.ChargingDataFormatter;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class ChargingRecordState {
    private ChargingRecordState() {
    }

    /**
     * The marker argument is ignored; each nested state passes null to reach the private
     * constructor.
     */
    public ChargingRecordState(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Private-account layout state. Both flags are stored exactly as passed, and nothing here
     * derives one from the other.
     */
    public static final class ShowPrivateAccountTypeView extends ChargingRecordState {
        private final boolean hidePricing;
        private final boolean showPriceListOnClick;

        public final boolean isHidePricing() {
            return this.hidePricing;
        }

        public final boolean isShowPriceListOnClick() {
            return this.showPriceListOnClick;
        }

        public ShowPrivateAccountTypeView(boolean hidePricing, boolean showPriceListOnClick) {
            super((DefaultConstructorMarker)null);
            this.hidePricing = hidePricing;
            this.showPriceListOnClick = showPriceListOnClick;
        }

        /**
         * Equal only to another ShowPrivateAccountTypeView whose two flags both match. A
         * ShowBusinessAccountTypeView with the same flags is never equal, because the instanceof
         * test is on this final class.
         */
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof ChargingRecordState.ShowPrivateAccountTypeView) {
                    ChargingRecordState.ShowPrivateAccountTypeView state = (ChargingRecordState.ShowPrivateAccountTypeView)other;
                    if (this.hidePricing == state.hidePricing && this.showPriceListOnClick == state.showPriceListOnClick) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * Each flag counts as 1 or 0, and hidePricing is weighted by 31. This gives four distinct
         * values: both false gives 0, only showPriceListOnClick gives 1, only hidePricing gives
         * 31, and both true gives 32.
         */
        public int hashCode() {
            int hidePricingHash = this.hidePricing ? 1 : 0;
            int result = 31 * hidePricingHash;
            int showPriceListHash = this.showPriceListOnClick ? 1 : 0;
            return result + showPriceListHash;
        }

        @NotNull
        public String toString() {
            return "ShowPrivateAccountTypeView(hidePricing=" + this.hidePricing + ", showPriceListOnClick=" + this.showPriceListOnClick + ")";
        }
    }

    /**
     * Carries the same two flags under the same rules as the private variant, but as a separate
     * type so the view can tell the business layout apart.
     */
    public static final class ShowBusinessAccountTypeView extends ChargingRecordState {
        private final boolean hidePricing;
        private final boolean showPriceListOnClick;

        public final boolean isHidePricing() {
            return this.hidePricing;
        }

        public final boolean isShowPriceListOnClick() {
            return this.showPriceListOnClick;
        }

        public ShowBusinessAccountTypeView(boolean hidePricing, boolean showPriceListOnClick) {
            super((DefaultConstructorMarker)null);
            this.hidePricing = hidePricing;
            this.showPriceListOnClick = showPriceListOnClick;
        }

        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof ChargingRecordState.ShowBusinessAccountTypeView) {
                    ChargingRecordState.ShowBusinessAccountTypeView state = (ChargingRecordState.ShowBusinessAccountTypeView)other;
                    if (this.hidePricing == state.hidePricing && this.showPriceListOnClick == state.showPriceListOnClick) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        /**
         * Uses the same formula as the private variant, so a private and a business state with
         * equal flags share a hash. equals still keeps them apart, so hash sets and maps hold
         * both.
         */
        public int hashCode() {
            int hidePricingHash = this.hidePricing ? 1 : 0;
            int result = 31 * hidePricingHash;
            int showPriceListHash = this.showPriceListOnClick ? 1 : 0;
            return result + showPriceListHash;
        }

        @NotNull
        public String toString() {
            return "ShowBusinessAccountTypeView(hidePricing=" + this.hidePricing + ", showPriceListOnClick=" + this.showPriceListOnClick + ")";
        }
    }

    /**
     * Error state whose text can never be null.
     */
    public static final class ShowErrorMessage extends ChargingRecordState {
        @NotNull
        private final String errorMessage;

        @NotNull
        public final String getErrorMessage() {
            return this.errorMessage;
        }

        /**
         * A null message throws at construction, so getErrorMessage always returns a real string
         * and the hash is the message's own String hash.
         */
        public ShowErrorMessage(@NotNull String errorMessage) {
            super((DefaultConstructorMarker)null);
            Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
            this.errorMessage = errorMessage;
        }

        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof ChargingRecordState.ShowErrorMessage) {
                    ChargingRecordState.ShowErrorMessage state = (ChargingRecordState.ShowErrorMessage)other;
                    if (Intrinsics.areEqual(this.errorMessage, state.errorMessage)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            String message = this.errorMessage;
            int result;
            if (message != null) {
                result = message.hashCode();
            } else {
                result = 0;
            }

            return result;
        }

        @NotNull
        public String toString() {
            return "ShowErrorMessage(errorMessage=" + this.errorMessage + ")";
        }
    }

    /**
     * Toggles the empty-transactions notice: true shows it and false hides it. The hash is 1 or 0
     * to match.
     */
    public static final class ShowNoTransactionsInfo extends ChargingRecordState {
        private final boolean show;

        public final boolean isShow() {
            return this.show;
        }

        public ShowNoTransactionsInfo(boolean show) {
            super((DefaultConstructorMarker)null);
            this.show = show;
        }

        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof ChargingRecordState.ShowNoTransactionsInfo) {
                    ChargingRecordState.ShowNoTransactionsInfo state = (ChargingRecordState.ShowNoTransactionsInfo)other;
                    if (this.show == state.show) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            return this.show ? 1 : 0;
        }

        @NotNull
        public String toString() {
            return "ShowNoTransactionsInfo(show=" + this.show + ")";
        }
    }

    /**
     * Contract list state. The list is stored as given, not copied here, so later changes made by
     * the caller show up in getContracts, equals and hashCode.
     */
    public static final class ShowContractsList extends ChargingRecordState {
        @NotNull
        private final List<ContractTariff> contracts;

        @NotNull
        public final List<ContractTariff> getContracts() {
            return this.contracts;
        }

        public ShowContractsList(@NotNull List<ContractTariff> contracts) {
            super((DefaultConstructorMarker)null);
            Intrinsics.checkNotNullParameter(contracts, "contracts");
            this.contracts = contracts;
        }

        /**
         * Delegates to List.equals. Two states match when their lists hold equal ContractTariff
         * elements in the same order, whatever list classes they are.
         */
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof ChargingRecordState.ShowContractsList) {
                    ChargingRecordState.ShowContractsList state = (ChargingRecordState.ShowContractsList)other;
                    if (Intrinsics.areEqual(this.contracts, state.contracts)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            List<ContractTariff> list = this.contracts;
            return list != null ? list.hashCode() : 0;
        }

        @NotNull
        public String toString() {
            return "ShowContractsList(contracts=" + this.contracts + ")";
        }
    }

    /**
     * Transaction rows for the list view. The list is stored without copying, and equality and
     * hashing follow List semantics, element by element and in order.
     */
    public static final class UpdateChargingTransactionsList extends ChargingRecordState {
        @NotNull
        private final List<ChargingDataFormatter> records;

        @NotNull
        public final List<ChargingDataFormatter> getRecords() {
            return this.records;
        }

        public UpdateChargingTransactionsList(@NotNull List<ChargingDataFormatter> records) {
            super((DefaultConstructorMarker)null);
            Intrinsics.checkNotNullParameter(records, "records");
            this.records = records;
        }

        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof ChargingRecordState.UpdateChargingTransactionsList) {
                    ChargingRecordState.UpdateChargingTransactionsList state = (ChargingRecordState.UpdateChargingTransactionsList)other;
                    // Order matters here: the same rows in a different order make the states
                    // unequal.
                    if (Intrinsics.areEqual(this.records, state.records)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            List<ChargingDataFormatter> list = this.records;
            return list != null ? list.hashCode() : 0;
        }

        @NotNull
        public String toString() {
            return "UpdateChargingTransactionsList(records=" + this.records + ")";
        }
    }

    /**
     * Monthly totals for display: minutes as a whole number, energy and price as doubles, plus the
     * month label and currency symbol as text. No rounding or unit conversion happens in this
     * class.
     */
    public static final class UpdateChargingDataStatistics extends ChargingRecordState {
        private final int minutes;
        private final double energy;
        private final double price;
        @NotNull
        private final String month;
        @NotNull
        private final String currencySymbol;

        @NotNull
        public final String getCurrencySymbol() {
            return this.currencySymbol;
        }

        public final double getEnergy() {
            return this.energy;
        }

        public final int getMinutes() {
            return this.minutes;
        }

        @NotNull
        public final String getMonth() {
            return this.month;
        }

        public final double getPrice() {
            return this.price;
        }

        public UpdateChargingDataStatistics(int minutes, double energy, double price, @NotNull String month, @NotNull String currencySymbol) {
            super((DefaultConstructorMarker)null);
            Intrinsics.checkNotNullParameter(month, "month");
            Intrinsics.checkNotNullParameter(currencySymbol, "currencySymbol");
            this.minutes = minutes;
            this.energy = energy;
            this.price = price;
            this.month = month;
            this.currencySymbol = currencySymbol;
        }

        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof ChargingRecordState.UpdateChargingDataStatistics) {
                    ChargingRecordState.UpdateChargingDataStatistics state = (ChargingRecordState.UpdateChargingDataStatistics)other;
                    // The doubles are compared with Double.compare rather than ==. As a result,
                    // NaN equals NaN and 0.0 differs from -0.0, which keeps equals consistent with
                    // Double.hashCode.
                    if (this.minutes == state.minutes && Double.compare(this.energy, state.energy) == 0 && Double.compare(this.price, state.price) == 0 && Intrinsics.areEqual(this.month, state.month) && Intrinsics.areEqual(this.currencySymbol, state.currencySymbol)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            byte prime = 31;
            // Folds the fields in declaration order with multiplier 31, and the cast boxes each
            // double so its Double hash is used. For example, minutes 2 with energy 0.0 and price
            // 0.0 (both hash 0) gives ((31*2+0)*31+0)*31 = 59582. With month hash m and currency
            // hash c, the final value is (59582+m)*31+c.
            int result = ((prime * this.minutes + ((Number)this.energy).hashCode()) * prime + ((Number)this.price).hashCode()) * prime;
            String text = this.month;
            int currencyHash = 0;
            int monthHash;
            if (text != null) {
                monthHash = text.hashCode();
            } else {
                monthHash = 0;
            }

            text = this.currencySymbol;
            if (text != null) {
                currencyHash = text.hashCode();
            }

            return (result + monthHash) * prime + currencyHash;
        }

        @NotNull
        public String toString() {
            return "UpdateChargingDataStatistics(minutes=" + this.minutes + ", energy=" + this.energy + ", price=" + this.price + ", month=" + this.month + ", currencySymbol=" + this.currencySymbol + ")";
        }
    }

    /**
     * Fieldless state with no equals override. INSTANCE is the only instance because the
     * constructor is private, so identity or instanceof is how the view recognises it.
     */
    public static final class Idle extends ChargingRecordState {
        public static final ChargingRecordState.Idle INSTANCE = new ChargingRecordState.Idle();

        private Idle() {
            super((DefaultConstructorMarker)null);
        }
    }
}
