/*
 * Describes one connector of a charge point as read from JSON by Gson, together with the enums
 * that give meaning to its speed, plug type, cable and phase. PlugType and PhaseType pair each
 * constant with its wire key and an Android string resource for display, and ChargingSpeed pairs
 * each constant with a nominal kilowatt figure. equals and hashCode cover all eight connector
 * fields, but only the cable, phase, plug and power level have getters.
 */
package com.torvatec.chargenow.data.poolquery;

import com.digitalchargingsolutions.chargenow.mini.R;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The Connector that belongs to the ChargePointOld.
 */
public final class Connector {
    @Nullable
    @SerializedName("administrativeState")
    private AdministrativeState administrativeState;

    /**
     * A primitive int, so an absent JSON value leaves it at 0, which equals and hashCode cannot
     * tell apart from an explicit 0; the same holds for voltage.
     */
    @SerializedName("ampere")
    private int ampere;

    @Nullable
    @SerializedName("cableAttached")
    private CableAttached cableAttached;

    @Nullable
    @SerializedName("chargingSpeed")
    private ChargingSpeed chargingSpeed;

    @NotNull
    @SerializedName("plugType")
    private PlugType plugType;

    @Nullable
    @SerializedName("phaseType")
    private PhaseType phaseType;

    /**
     * A boxed Integer, so unlike ampere and voltage a missing value stays null instead of 0;
     * callers of getPowerLevel must handle null.
     */
    @Nullable
    @SerializedName("powerLevel")
    private Integer powerLevel;

    @SerializedName("voltage")
    private int voltage;

    @Nullable
    public final CableAttached getCableAttached() {
        return this.cableAttached;
    }

    @Nullable
    public final PhaseType getPhaseType() {
        return this.phaseType;
    }

    @NotNull
    public final PlugType getPlugType() {
        return this.plugType;
    }

    @Nullable
    public final Integer getPowerLevel() {
        return this.powerLevel;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof Connector) {
                Connector connectorOld = (Connector) other;
                // All eight fields must match; administrativeState, cableAttached, chargingSpeed,
                // phaseType and powerLevel may be null, and two nulls count as equal.
                if (!Intrinsics.areEqual(this.administrativeState, connectorOld.administrativeState) || this.ampere != connectorOld.ampere || !Intrinsics.areEqual(this.cableAttached, connectorOld.cableAttached) || !Intrinsics.areEqual(this.chargingSpeed, connectorOld.chargingSpeed) || !Intrinsics.areEqual(this.plugType, connectorOld.plugType) || !Intrinsics.areEqual(this.phaseType, connectorOld.phaseType) || !Intrinsics.areEqual(this.powerLevel, connectorOld.powerLevel) || this.voltage != connectorOld.voltage) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        AdministrativeState administrativeState2 = this.administrativeState;
        int i = 0;
        // ampere and voltage are added as raw ints rather than hashed, while object fields add
        // their hashCode, or 0 for null; every step except the last multiplies by 31.
        int result = (((administrativeState2 != null ? administrativeState2.hashCode() : 0) * 31) + this.ampere) * 31;
        CableAttached cableAttached2 = this.cableAttached;
        int result2 = (result + (cableAttached2 != null ? cableAttached2.hashCode() : 0)) * 31;
        ChargingSpeed chargingSpeed2 = this.chargingSpeed;
        int result3 = (result2 + (chargingSpeed2 != null ? chargingSpeed2.hashCode() : 0)) * 31;
        PlugType plugType2 = this.plugType;
        int result4 = (result3 + (plugType2 != null ? plugType2.hashCode() : 0)) * 31;
        PhaseType phaseType2 = this.phaseType;
        int result5 = (result4 + (phaseType2 != null ? phaseType2.hashCode() : 0)) * 31;
        Integer num = this.powerLevel;
        if (num != null) {
            i = num.hashCode();
        }
        return ((result5 + i) * 31) + this.voltage;
    }

    @Override
    @NotNull
    public String toString() {
        return "ConnectorOld(administrativeState=" + this.administrativeState + ", ampere=" + this.ampere + ", cableAttached=" + this.cableAttached + ", chargingSpeed=" + this.chargingSpeed + ", plugType=" + this.plugType + ", phaseType=" + this.phaseType + ", powerLevel=" + this.powerLevel + ", voltage=" + this.voltage + ")";
    }

    /**
     * Charging speed in kW.
     */
    public enum ChargingSpeed {
        @SerializedName("FAST")
        FAST(43),

        @SerializedName("ACCELERATED")
        ACCELERATED(22),

        @SerializedName("MID_ACCELERATED")
        MID_ACCELERATED(11),

        @SerializedName("STANDARD_SPEED")
        STANDARD_SPEED(3),

        @SerializedName("UNKNOWN")
        UNKNOWN(0),

        /**
         * Shares the value 0 with UNKNOWN, so getKW alone cannot distinguish the two.
         */
        @SerializedName("UNMAPPED")
        UNMAPPED(0);

        /**
         * Nominal kilowatts for the tier, e.g. 22 for ACCELERATED, fixed per constant.
         */
        private final int kW;

        ChargingSpeed(int kW) {
            this.kW = kW;
        }

        public final int getKW() {
            return this.kW;
        }
    }

    /**
     * Type of connector.
     */
    public enum PlugType {
        /**
         * All four domestic sockets share the household label, so the displayed text does not
         * reveal the socket letter.
         */
        @SerializedName("DOMESTIC_E")
        DOMESTIC_E("DOMESTIC_E", R.string.household),

        @SerializedName("DOMESTIC_F")
        DOMESTIC_F("DOMESTIC_F", R.string.household),

        @SerializedName("DOMESTIC_J")
        DOMESTIC_J("DOMESTIC_J", R.string.household),

        @SerializedName("DOMESTIC_G")
        DOMESTIC_G("DOMESTIC_G", R.string.household),

        /**
         * TESLA_SPECIFIC shows the same dash label as UNMAPPED and UNKNOWN.
         */
        @SerializedName("TESLA_SPECIFIC")
        TESLA_SPECIFIC("TESLA_SPECIFIC", R.string.dash),

        @SerializedName("CHADEMO")
        CHADEMO("CHADEMO", R.string.chademo_plug_type),

        @SerializedName("IEC_309_2_1_PH")
        IEC_309_2_1_PH("IEC_309_2_1_PH", R.string.type_1_plug_type),

        @SerializedName("IEC_309_2_3_PH")
        IEC_309_2_3_PH("IEC_309_2_3_PH", R.string.type_3_plug_type),

        @SerializedName("IEC_62196_T_1_M_CABLE")
        IEC_62196_T_1_M_CABLE("IEC_62196_T_1_M_CABLE", R.string.type_1_plug_type),

        @SerializedName("IEC_62196_T_2_F_CABLE")
        IEC_62196_T_2_F_CABLE("IEC_62196_T_2_F_CABLE", R.string.type_2_plug_type),

        /**
         * The constant name and apiKey differ here (NO_CABLE versus NOCABLE), so code that needs
         * the wire string must use getApiKey rather than name().
         */
        @SerializedName("IEC_62196_T_2_F_NOCABLE")
        IEC_62196_T_2_F_NO_CABLE("IEC_62196_T_2_F_NOCABLE", R.string.type_2_plug_type),

        @SerializedName("IEC_62196_T_3_A_F")
        IEC_62196_T_3_A_F("IEC_62196_T_3_A_F", R.string.type_3_plug_type),

        @SerializedName("IEC_62196_T_2_COMBO")
        IEC_62196_T_2_COMBO("IEC_62196_T_2_COMBO", R.string.combo_type_2_plug_type),

        @SerializedName("IEC_62196_T_3_C_F_NOCABLE")
        IEC_62196_T_3_C_F_NO_CABLE("IEC_62196_T_3_C_F_NOCABLE", R.string.type_3_plug_type),

        @SerializedName("IEC_62196_T_1_F_NOCABLE")
        IEC_62196_T_1_F_NO_CABLE("IEC_62196_T_1_F_NOCABLE", R.string.type_1_plug_type),

        @SerializedName("IEC_62196_T_1_COMBO")
        IEC_62196_T_1_COMBO("IEC_62196_T_1_COMBO", R.string.combo_type_2_plug_type),

        @SerializedName("UNMAPPED")
        UNMAPPED("UNMAPPED", R.string.dash),

        @SerializedName("UNKNOWN")
        UNKNOWN("UNKNOWN", R.string.dash);

        /**
         * Repeats the SerializedName value so the wire string can be read at runtime without
         * reflection.
         */
        @NotNull
        private final String apiKey;

        /**
         * Android string resource for the display label; several constants share one, such as
         * type_2_plug_type for both IEC_62196_T_2_F variants.
         */
        private final int resourceId;

        /**
         * Takes the wire key and resource id; both are fixed when the enum class loads.
         */
        PlugType(String apiKey, int resourceId) {
            this.apiKey = apiKey;
            this.resourceId = resourceId;
        }

        @NotNull
        public final String getApiKey() {
            return this.apiKey;
        }

        public final int getResourceId() {
            return this.resourceId;
        }
    }

    /**
     * Cable is attached or floating.
     */
    public enum CableAttached {
        @SerializedName("FLOATING")
        FLOATING,

        @SerializedName("ATTACHED")
        ATTACHED,

        @SerializedName("UNMAPPED")
        UNMAPPED,

        @SerializedName("UNKNOWN")
        UNKNOWN
    }

    /**
     * Phase type used for the current.
     */
    public enum PhaseType {
        /**
         * AC_SINGLE and AC_THREE_PHASES both show the ac label, so the display cannot tell
         * single-phase from three-phase; use the constant or getKey for that.
         */
        @SerializedName("AC_SINGLE")
        AC_SINGLE("AC_SINGLE", R.string.ac),

        @SerializedName("AC_THREE_PHASES")
        AC_THREE_PHASES("AC_THREE_PHASES", R.string.ac),

        @SerializedName("DC")
        DC("DC", R.string.dc),

        @SerializedName("UNMAPPED")
        UNMAPPED("UNMAPPED", R.string.dash),

        @SerializedName("UNKNOWN")
        UNKNOWN("UNKNOWN", R.string.dash);

        /**
         * Equals the SerializedName string of the constant for every value.
         */
        @NotNull
        private final String key;

        /**
         * Android string resource for the label; UNMAPPED and UNKNOWN both show the dash resource.
         */
        private final int resourceId;

        PhaseType(String key, int resourceId) {
            this.key = key;
            this.resourceId = resourceId;
        }

        @NotNull
        public final String getKey() {
            return this.key;
        }

        public final int getResourceId() {
            return this.resourceId;
        }
    }
}
