package com.torvatec.chargenow.app.config;

import java.util.Date;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Locale-aware formatting of dates, times, quantities and currencies for display.
 */
public interface QuantityFormatter {

    /**
     * @returns a label representing all available charging data
     *
     * [formattedPhaseType] String pre-formatted label representing the phase type
     * [chargingSpeeds] Set<Int> set of available charging speeds
     */
    @NotNull
    String formatChargingSpeeds(@NotNull String formattedPhaseType, @NotNull Set<Integer> chargingSpeeds);

    /**
     *
     * [date] Format the time of a {@link Date} in the 24-hour or 12-hour form chosen on the device
     */
    @NotNull
    String formatTime(@NotNull Date date);

    /**
     * [calendar] Format a calendar as a time if it is today, otherwise in the default
     * date and time format.
     */
    @NotNull
    String formatCalendar(@NotNull com.ibm.icu.util.Calendar calendar);

    /**
     * Create a localized representation of [localTime], proceeding with no regard
     * to time zones or current time.
     *
     * [localTime] a {@link LocalTime}
     */
    @NotNull
    String formatLocalTimeAsDuration(@NotNull org.threeten.bp.LocalTime localTime);

    /**
     * Create a localized representation of [localTime] as an {@link Instant}
     * (counting time zones).
     *
     * [localTime] a {@link LocalTime}
     */
    @NotNull
    String formatLocalTime(@NotNull org.threeten.bp.LocalTime localTime);

    /** [epochMillis] format unix epoch milliseconds into a localized date string. */
    @NotNull
    String formatEpochDate(long epochMillis);

    /**
     * [value] energy use in Wh/km, shown as kWh/100km in metric locales and Wh/mi in imperial
     * ones.
     */
    @NotNull
    String formatEfficiency(double value);

    /**
     * [value] charging power, formatted with no fraction digits.
     */
    @NotNull
    String formatChargingPower(double value);

    /** [number] to format as a non-integer */
    @NotNull
    String formatDecimal(double value, int maxPrecision);

    /** [number] to format as an integer */
    @NotNull
    String formatIntegerMeasure(int value);

    @NotNull
    String formatNumber(double value, int precision);

    @NotNull
    com.ibm.icu.text.MeasureFormat getMeasureFormatter();

    /**
     * Same as formatMeasure with precision 0.
     */
    @NotNull
    String formatRoundedMeasure(double value);

    @NotNull
    String formatMeasure(double value, int precision);

    /**
     * A null [currencyCode] falls back to the currency of the default locale.
     */
    @NotNull
    String fetchCurrencySymbol(@Nullable String currencyCode);

    /** Formats [seconds] as hours and minutes. */
    @NotNull
    String formatDuration(int seconds, @NotNull FormatWidth formatWidth);

    /** Format a currency [amount] as a string with [currencyCode] */
    @NotNull
    String formatCurrency(@NotNull String currencyCode, double amount);

    /**
     * [value] speed in km/h, converted to mph in imperial locales.
     */
    @NotNull
    String formatSpeed(double value);

    /**
     * Metric shows meters below 999 m and kilometers from 999 m up; imperial always shows miles.
     */
    @NotNull
    String formatDistance(int meters);

    enum FormatWidth {
        SHORT(com.ibm.icu.text.MeasureFormat.FormatWidth.SHORT),
        NARROW(com.ibm.icu.text.MeasureFormat.FormatWidth.NARROW);

        FormatWidth(com.ibm.icu.text.MeasureFormat.FormatWidth width) {
        }
    }

    public static final class FormatDefaults {
        /**
         * Bridge for the default argument: bit 0 of defaultMask set means currencyCode was
         * omitted, so null is passed on; a non-null superCall always throws.
         */
        public static String getCurrencySymbol(QuantityFormatter formatter, String currencyCode, int defaultMask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fetchCurrencySymbol");
            }
            return formatter.fetchCurrencySymbol((defaultMask & 1) != 0 ? null : currencyCode);
        }
    }
}
