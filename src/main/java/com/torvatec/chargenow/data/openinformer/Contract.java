/*
 * Models a contract record bound by Gson from JSON: lock flag, numbers, type, state, validity
 * range, tariff details, card number and name. Most fields are read-only; only the tariff name and
 * short name can change after binding, and those changes take part in equals and hashCode.
 * ContractState maps each state to a label string resource and to background and text colour
 * resources.
 */
package com.torvatec.chargenow.data.openinformer;

import com.digitalchargingsolutions.chargenow.mini.R;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Contract {
    @SerializedName("accountLocked")
    private boolean accountLocked;
    @SerializedName("boNo")
    private long businessObjectNumber;
    @SerializedName("contractType")
    @Nullable
    private ContractType contractType;
    @SerializedName("editor")
    @Nullable
    private String editor;
    @SerializedName("extRef")
    @Nullable
    private String externalReference;
    @SerializedName("id")
    @NotNull
    private String id;
    @SerializedName("parentContractNo")
    private long parentContractNumber;
    @SerializedName("state")
    @NotNull
    private ContractState contractState;
    @SerializedName("validFrom")
    private long validFrom;
    /**
     * A boxed Long, so an absent or null validTo stays null, unlike validFrom, which falls back to
     * 0 when missing.
     */
    @SerializedName("validTo")
    @Nullable
    private Long validTo;
    @SerializedName("description")
    @Nullable
    private String description;
    @SerializedName("tariffId")
    @NotNull
    private String tariffId;
    @SerializedName("tariffName")
    @Nullable
    private String tariffName;
    @SerializedName("tariffShortName")
    @Nullable
    private String tariffShortName;
    @SerializedName("cardNumber")
    @Nullable
    private String cardNumber;
    @SerializedName("name")
    @Nullable
    private String name;

    @Nullable
    public final String getCardNumber() {
        return cardNumber;
    }

    @NotNull
    public final ContractState getContractState() {
        return contractState;
    }

    @NotNull
    public final String getId() {
        return id;
    }

    @Nullable
    public final String getName() {
        return name;
    }

    @NotNull
    public final String getTariffId() {
        return tariffId;
    }

    @Nullable
    public final String getTariffName() {
        return tariffName;
    }

    @Nullable
    public final String getTariffShortName() {
        return tariffShortName;
    }

    public final long getValidFrom() {
        return validFrom;
    }

    /**
     * Mutates a bound instance; because tariffName is part of equals and hashCode, changing it
     * while the contract is in a HashSet or used as a HashMap key leaves it in the wrong bucket.
     */
    public final void setTariffName(@Nullable String tariffName) {
        this.tariffName = tariffName;
    }

    /**
     * The same hashing caveat as setTariffName applies to the short name.
     */
    public final void setTariffShortName(@Nullable String tariffShortName) {
        this.tariffShortName = tariffShortName;
    }

    // Same value as getValidFrom().
    public final long getValidFromTimestamp() {
        return validFrom;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof Contract) {
                Contract other = (Contract) o;
                // Compares all sixteen fields: primitives with ==, and the boxed validTo and every
                // reference through Objects.equals, so nulls on either side compare without
                // throwing.
                if (accountLocked == other.accountLocked && businessObjectNumber == other.businessObjectNumber
                        && Objects.equals(contractType, other.contractType) && Objects.equals(editor, other.editor)
                        && Objects.equals(externalReference, other.externalReference) && Objects.equals(id, other.id)
                        && parentContractNumber == other.parentContractNumber
                        && Objects.equals(contractState, other.contractState) && validFrom == other.validFrom
                        && Objects.equals(validTo, other.validTo) && Objects.equals(description, other.description)
                        && Objects.equals(tariffId, other.tariffId) && Objects.equals(tariffName, other.tariffName)
                        && Objects.equals(tariffShortName, other.tariffShortName)
                        && Objects.equals(cardNumber, other.cardNumber) && Objects.equals(name, other.name)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order with a multiplier of 31, with true counting 1 and
        // nulls counting 0; for accountLocked true and businessObjectNumber 2 the first step gives
        // (1*31 + 2)*31 = 1023.
        int result = ((accountLocked ? 1 : 0) * 31 + Long.hashCode(businessObjectNumber)) * 31;
        result = (result + (contractType != null ? contractType.hashCode() : 0)) * 31;
        result = (result + (editor != null ? editor.hashCode() : 0)) * 31;
        result = (result + (externalReference != null ? externalReference.hashCode() : 0)) * 31;
        result = ((result + (id != null ? id.hashCode() : 0)) * 31 + Long.hashCode(parentContractNumber)) * 31;
        result = ((result + (contractState != null ? contractState.hashCode() : 0)) * 31 + Long.hashCode(validFrom))
                * 31;
        result = (result + (validTo != null ? validTo.hashCode() : 0)) * 31;
        result = (result + (description != null ? description.hashCode() : 0)) * 31;
        result = (result + (tariffId != null ? tariffId.hashCode() : 0)) * 31;
        result = (result + (tariffName != null ? tariffName.hashCode() : 0)) * 31;
        result = (result + (tariffShortName != null ? tariffShortName.hashCode() : 0)) * 31;
        result = (result + (cardNumber != null ? cardNumber.hashCode() : 0)) * 31;
        return result + (name != null ? name.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "Contract(isAccountLocked=" + accountLocked + ", businessObjectNumber=" + businessObjectNumber
                + ", contractType=" + contractType + ", editor=" + editor + ", externalReference=" + externalReference
                + ", id=" + id + ", parentContractNumber=" + parentContractNumber + ", contractState=" + contractState
                + ", validFrom=" + validFrom + ", validTo=" + validTo + ", description=" + description + ", tariffId="
                + tariffId + ", tariffName=" + tariffName + ", tariffShortName=" + tariffShortName + ", cardNumber="
                + cardNumber + ", name=" + name + ")";
    }

    /**
     * An unknown contractType string binds to null, which this nullable field allows.
     */
    public enum ContractType {
        @SerializedName("STANDARD") STANDARD,
        @SerializedName("CLIENT") CLIENT,
        @SerializedName("DISCOUNT") DISCOUNT
    }

    /**
     * Each state carries three Android resource ids: a label string, a background colour and a
     * text colour. INACTIVE and EXPIRED share the same two colours and differ only in their label.
     */
    public enum ContractState {
        @SerializedName("ACTIVE") ACTIVE(R.string.contracts_contract_state_active, R.color.ui_success_light,
                R.color.text_success),
        @SerializedName("INACTIVE") INACTIVE(R.string.contracts_contract_state_inactive, R.color.ui_warning_light,
                R.color.text_inactive),
        @SerializedName("LOCKED") LOCKED(R.string.contracts_contract_state_locked, R.color.ui_error_light,
                R.color.text_error),
        @SerializedName("EXPIRED") EXPIRED(R.string.contracts_contract_state_expired, R.color.ui_warning_light,
                R.color.text_inactive);

        private final int stringRes;
        private final int backgroundColorRes;
        private final int textColorRes;

        /**
         * Enum constructors run once per constant when the class loads, so these ids stay fixed
         * for the whole run of the app.
         */
        ContractState(int stringRes, int backgroundColorRes, int textColorRes) {
            this.stringRes = stringRes;
            this.backgroundColorRes = backgroundColorRes;
            this.textColorRes = textColorRes;
        }

        /**
         * Returns a colour resource id, which must be resolved through a Context before it can be
         * used as a colour value.
         */
        public final int getBackgroundColorRes() {
            return backgroundColorRes;
        }

        /**
         * Returns a string resource id, not text; resolve it through Resources to show the label.
         */
        public final int getStringRes() {
            return stringRes;
        }

        public final int getTextColorRes() {
            return textColorRes;
        }
    }
}
