/*
 * Holds one contract's tariff data plus a selection flag and moves it between Android components
 * as a Parcelable. Instances come from a Contract, from the seven-argument constructor (directly
 * or through the masked variant), or from a Parcel via CREATOR. writeToParcel and the Parcel
 * constructor must write and read the same eight values in the same order, because Parcel data
 * carries no field names.
 */
package com.torvatec.chargenow.data.openinformer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tariff data taken from a {@link Contract}, together with its selection state.
 * Can be written to and restored from a {@link Parcel}.
 */
public final class ContractTariff implements Parcelable {

    /**
     * Not reassigned after construction; the Parcel constructor substitutes an empty string when
     * the parcel holds null, so it is not null after restoring.
     */
    @SerializedName("id")
    @NotNull
    private final String identifier
            ;

    @SerializedName("state")
    @NotNull
    private Contract.ContractState state
             ;

    @SerializedName("tariffId")
    @NotNull
    private String tariffId
            ;

    @SerializedName("name")
    @Nullable
    private String name = null
            ;

    @SerializedName("tariffName")
    @Nullable
    private String tariffName = null
            ;

    @SerializedName("tariffShortName")
    @Nullable
    private String tariffShortName = null
            ;

    @SerializedName("cardNumber")
    @Nullable
    private String cardNumber;

    /**
     * Only the Parcel constructor sets this, so a tariff built from a Contract or from field
     * values starts unselected (false).
     */
    private boolean selected
            ;

    @Nullable
    public final String getCardNumber() {
        return this.cardNumber;
    }

    @NotNull
    public final String getIdentifier() {
        return this.identifier;
    }

    @Nullable
    public final String getName() {
        return this.name;
    }

    @NotNull
    public final Contract.ContractState getState() {
        return this.state;
    }

    @NotNull
    public final String getTariffId() {
        return this.tariffId;
    }

    @Nullable
    public final String getTariffName() {
        return this.tariffName;
    }

    @Nullable
    public final String getTariffShortName() {
        return this.tariffShortName;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int flags) {

        parcel.writeString(this.identifier);
        // Stored as the enum ordinal, so reordering or inserting ContractState constants changes
        // which state an existing parcel restores to.
        parcel.writeInt(this.state.ordinal());
        parcel.writeString(this.tariffId);
        parcel.writeString(this.name);
        parcel.writeString(this.tariffName);
        parcel.writeString(this.tariffShortName);
        parcel.writeString(this.cardNumber);
        // The boolean travels as one byte, 1 for true and 0 for false; the Parcel constructor
        // treats any non-zero byte as true.
        parcel.writeByte((byte)(selected ? 1 : 0));
    }

    // Bits 8, 16, 32 and 64 of the mask replace the matching optional argument with null
    public ContractTariff(String identifier, Contract.ContractState state, String tariffId, String name, String tariffName, String tariffShortName, String cardNumber, int defaultsMask, DefaultConstructorMarker marker) {
        // Bits 1, 2 and 4 are ignored, so the three required values always pass through. Example:
        // mask 40 = 8 + 32 nulls name and tariffShortName, while tariffName and cardNumber are
        // kept.
        this(identifier, state, tariffId,
                (defaultsMask & 8) != 0 ? null : name,
                (defaultsMask & 16) != 0 ? null : tariffName,
                (defaultsMask & 32) != 0 ? null : tariffShortName,
                (defaultsMask & 64) != 0 ? null : cardNumber);
    }

    public ContractTariff(@NotNull String identifier, @NotNull Contract.ContractState state, @NotNull String tariffId, @Nullable String name, @Nullable String tariffName, @Nullable String tariffShortName, @Nullable String cardNumber) {
        this.identifier = identifier;
        this.state = state;
        this.tariffId = tariffId;
        this.name = name;
        this.tariffName = tariffName;
        this.tariffShortName = tariffShortName;
        this.cardNumber = cardNumber;
    }

    /**
     * Android looks up the public static CREATOR field to rebuild ContractTariff objects; the
     * private constructor limits instances to that field.
     */
    public static final class TariffCreator implements Creator<ContractTariff> {

        private TariffCreator() {
        }

        @Override
        @NotNull
        public ContractTariff createFromParcel(@NotNull Parcel source) {
            return new ContractTariff(source);
        }

        @Override
        @NotNull
        public ContractTariff[] newArray(int size) {
            return new ContractTariff[size];
        }

    }

    /**
     * Copies seven values from the contract; selected is left false.
     */
    public ContractTariff(@NotNull Contract contract) {
        identifier = contract.getId();
        this.state = contract.getContractState();
        this.tariffId = contract.getTariffId();
        this.name = contract.getName();
        this.tariffName = contract.getTariffName();
        this.tariffShortName = contract.getTariffShortName();
        this.cardNumber = contract.getCardNumber();
    }

    @NotNull
    public final static TariffCreator CREATOR = new TariffCreator();

    /**
     * Reads in the exact order writeToParcel wrote. A null id or tariffId becomes an empty string
     * so the non-null fields hold, while the optional strings stay null.
     */
    public ContractTariff(@NotNull  Parcel parcel) {
        String id = parcel.readString();
        if (id == null) {
            id = "";
        }

        // An ordinal outside the enum's range makes values()[...] throw
        // ArrayIndexOutOfBoundsException.
        state = Contract.ContractState.values()[parcel.readInt()];
        String tariffId = parcel.readString();
        if (tariffId == null) {
            tariffId = "";
        }

        identifier = id;
        this.tariffId = tariffId;
        this.name = parcel.readString();
        this.tariffName = parcel.readString();
        this.tariffShortName = parcel.readString();
        this.cardNumber = parcel.readString();
        selected = parcel.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
