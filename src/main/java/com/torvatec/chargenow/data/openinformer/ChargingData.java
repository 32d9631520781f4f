/*
 * Carries one charging session's contract, time, duration, energy, current type, location,
 * amounts, currency and evseId as an immutable value that can pass between Android components as a
 * Parcelable. writeToParcel writes the thirteen fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so both sides must
 * change together. The current type travels as its enum name and is mapped back with valueOf.
 */
package com.torvatec.chargenow.data.openinformer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChargingData implements Parcelable {
    /**
     * Android looks up this public static field named CREATOR to rebuild instances when
     * unparcelling.
     */
    public static final CREATOR CREATOR = new CREATOR();
    @Nullable
    private final String contractId;
    @Nullable
    private final String contractName;
    private final long timestamp;
    private final int duration;
    private final double kWh;
    @NotNull
    private final CurrentType typeOfCurrent;
    @Nullable
    private final String location;
    private final double netAmount;
    private final double grossAmount;
    private final double varAmount;
    private final double varRate;
    @Nullable
    private final String currency;
    @Nullable
    private final String evseId;

    /**
     * Stores the arguments as given, without checks; writeToParcel calls toString on
     * typeOfCurrent, so a null value there would fail at parcelling time.
     */
    public ChargingData(@Nullable String contractId, @Nullable String contractName, long timestamp, int duration,
            double kWh, @NotNull CurrentType typeOfCurrent, @Nullable String location, double netAmount,
            double grossAmount, double varAmount, double varRate, @Nullable String currency, @Nullable String evseId) {
        this.contractId = contractId;
        this.contractName = contractName;
        this.timestamp = timestamp;
        this.duration = duration;
        this.kWh = kWh;
        this.typeOfCurrent = typeOfCurrent;
        this.location = location;
        this.netAmount = netAmount;
        this.grossAmount = grossAmount;
        this.varAmount = varAmount;
        this.varRate = varRate;
        this.currency = currency;
        this.evseId = evseId;
    }

    /**
     * Arguments are evaluated left to right, so each read takes the next value in exactly the
     * order writeToParcel wrote them; reordering either side shifts every later field. valueOf
     * throws IllegalArgumentException if the stored name matches no CurrentType.
     */
    public ChargingData(@NotNull Parcel parcel) {
        this(parcel.readString(), parcel.readString(), parcel.readLong(), parcel.readInt(), parcel.readDouble(),
                CurrentType.valueOf(readCurrentTypeName(parcel)), parcel.readString(), parcel.readDouble(),
                parcel.readDouble(), parcel.readDouble(), parcel.readDouble(), parcel.readString(), parcel.readString());
    }

    // A missing current type name falls back to UNKNOWN.
    @NotNull
    private static String readCurrentTypeName(@NotNull Parcel parcel) {
        String name = parcel.readString();
        return name != null ? name : "UNKNOWN";
    }

    @Nullable
    public final String getContractId() {
        return contractId;
    }

    @Nullable
    public final String getContractName() {
        return contractName;
    }

    @Nullable
    public final String getCurrency() {
        return currency;
    }

    public final int getDuration() {
        return duration;
    }

    public final double getGrossAmount() {
        return grossAmount;
    }

    public final double getKWh() {
        return kWh;
    }

    @Nullable
    public final String getLocation() {
        return location;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    @NotNull
    public final CurrentType getTypeOfCurrent() {
        return typeOfCurrent;
    }

    @Override
    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        parcel.writeString(contractId);
        parcel.writeString(contractName);
        parcel.writeLong(timestamp);
        parcel.writeInt(duration);
        parcel.writeDouble(kWh);
        // This enum does not override toString, so the constant name is written, which is what
        // CurrentType.valueOf expects on the read side.
        parcel.writeString(typeOfCurrent.toString());
        parcel.writeString(location);
        parcel.writeDouble(netAmount);
        parcel.writeDouble(grossAmount);
        parcel.writeDouble(varAmount);
        parcel.writeDouble(varRate);
        parcel.writeString(currency);
        parcel.writeString(evseId);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcelled content holds no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this != o) {
            if (o instanceof ChargingData) {
                ChargingData other = (ChargingData) o;
                // Doubles are compared with Double.compare, so NaN equals NaN and 0.0 differs from
                // -0.0, which keeps equals consistent with the Double.hashCode calls below.
                if (Objects.equals(contractId, other.contractId) && Objects.equals(contractName, other.contractName)
                        && timestamp == other.timestamp && duration == other.duration
                        && Double.compare(kWh, other.kWh) == 0 && Objects.equals(typeOfCurrent, other.typeOfCurrent)
                        && Objects.equals(location, other.location) && Double.compare(netAmount, other.netAmount) == 0
                        && Double.compare(grossAmount, other.grossAmount) == 0
                        && Double.compare(varAmount, other.varAmount) == 0
                        && Double.compare(varRate, other.varRate) == 0 && Objects.equals(currency, other.currency)
                        && Objects.equals(evseId, other.evseId)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier chain over all thirteen fields in declaration order, with null
        // references counting 0 and int overflow simply wrapping; with contractId null and
        // contractName "a" (hash 97) the first steps give 0*31 = 0, then 0 + 97 = 97 before the
        // timestamp is folded in.
        int result = (contractId != null ? contractId.hashCode() : 0) * 31;
        result = ((((result + (contractName != null ? contractName.hashCode() : 0)) * 31 + Long.hashCode(timestamp))
                * 31 + duration) * 31 + Double.hashCode(kWh)) * 31;
        result = (result + (typeOfCurrent != null ? typeOfCurrent.hashCode() : 0)) * 31;
        result = (((((result + (location != null ? location.hashCode() : 0)) * 31 + Double.hashCode(netAmount)) * 31
                + Double.hashCode(grossAmount)) * 31 + Double.hashCode(varAmount)) * 31 + Double.hashCode(varRate))
                * 31;
        result = (result + (currency != null ? currency.hashCode() : 0)) * 31;
        return result + (evseId != null ? evseId.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "ChargingData(contractId=" + contractId + ", contractName=" + contractName + ", timestamp=" + timestamp
                + ", duration=" + duration + ", kWh=" + kWh + ", typeOfCurrent=" + typeOfCurrent + ", location="
                + location + ", netAmount=" + netAmount + ", grossAmount=" + grossAmount + ", varAmount=" + varAmount
                + ", varRate=" + varRate + ", currency=" + currency + ", evseID=" + evseId + ")";
    }

    /**
     * UNKNOWN is also the fallback when a parcel carries no current type name.
     */
    public enum CurrentType {
        AC,
        DC,
        UNKNOWN
    }

    /**
     * The creator class has a private constructor, so the static CREATOR field holds the only
     * instance created here.
     */
    public static final class CREATOR implements Parcelable.Creator<ChargingData> {
        private CREATOR() {}

        @Override
        @NotNull
        public ChargingData createFromParcel(@NotNull Parcel parcel) {
            return new ChargingData(parcel);
        }

        @Override
        @NotNull
        public ChargingData[] newArray(int size) {
            // Returns an array of nulls of the requested size for the framework to fill.
            return new ChargingData[size];
        }
    }
}
