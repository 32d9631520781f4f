/*
 * Turns charging speeds, power, energy, distance, speed, efficiency, times, dates, durations and
 * currency into locale-aware strings, mostly through ICU4J. Four formatters are built by Kotlin
 * Lazy delegates on first use and reused after that, so they keep the default Locale from that
 * first call. The unit-system choice and currency lookups read Locale.getDefault() on every call.
 * Distance, speed and efficiency switch between metric and imperial by the locale's country,
 * converting kilometers to miles by 0.621371. formatTime is the shared time path for
 * formatLocalTime and formatCalendar.
 */
package com.torvatec.chargenow.app.config;

import android.text.format.DateFormat;

import com.torvatec.chargenow.App;
import com.torvatec.chargenow.extension.DateTimeKt;

import com.ibm.icu.text.SimpleDateFormat;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Class used for formatting results into strings.
 */
public final class DisplayFormatter implements QuantityFormatter {

    /**
     * Each delegate runs its factory once, on the first getValue(), and returns that same instance
     * afterwards.
     */
    private final Lazy<SimpleDateFormat> twelveHourFormat$delegate;
    private final Lazy<com.ibm.icu.text.MeasureFormat> narrowMeasureFormatter$delegate;
    private final Lazy<com.ibm.icu.number.LocalizedNumberFormatter> numberFormatter$delegate;
    private final Lazy<com.ibm.icu.text.MeasureFormat> shortMeasureFormatter$delegate;

    public DisplayFormatter() {
        this.twelveHourFormat$delegate = LazyKt.lazy(TwelveHourFormatFactory.INSTANCE);
        this.numberFormatter$delegate = LazyKt.lazy(NumberFormatFactory.INSTANCE);
        this.narrowMeasureFormatter$delegate = LazyKt.lazy(NarrowMeasureFactory.INSTANCE);
        this.shortMeasureFormatter$delegate = LazyKt.lazy(ShortMeasureFactory.INSTANCE);
    }

    /**
     * Evaluated again on every call, so a changed default locale switches units at once, unlike
     * the cached formatters.
     */
    private final UnitSystem getUnitSystem() {
        Locale locale = Locale.getDefault();
        return unitSystemFor(locale);
    }

    /**
     * Values below 999 print as whole meters and larger ones as kilometers with one decimal. For
     * example, 850 stays 850 meters, 1500 becomes 1.5 kilometers, and 999 itself becomes 1.0
     * kilometers.
     */
    private final String formatMetricDistance(int meters) {
        return (meters < 999
                ? getNumberFormatter().format(new com.ibm.icu.util.Measure(Integer.valueOf(meters), com.ibm.icu.util.MeasureUnit.METER))
                : getNumberFormatter().precision(com.ibm.icu.number.Precision.fixedFraction(1))
                        .format(new com.ibm.icu.util.Measure(Float.valueOf(meters / 1000.0F), com.ibm.icu.util.MeasureUnit.KILOMETER))).toString();
    }

    /**
     * Always miles with two decimals, even for short distances. For example, 1609 meters is 1.609
     * × 0.621371, about 0.9998, which shows as 1.00 miles.
     */
    private final String formatImperialDistance(int meters) {
        com.ibm.icu.number.LocalizedNumberFormatter formatter = getNumberFormatter().precision(com.ibm.icu.number.Precision.fixedFraction(2));
        double miles = meters / 1000.0F * 0.621371;
        com.ibm.icu.util.MeasureUnit unit = com.ibm.icu.util.MeasureUnit.MILE;
        return formatter.format(new com.ibm.icu.util.Measure(miles, unit)).toString();
    }

    // Countries that use imperial units; every other country uses metric units.
    private final UnitSystem unitSystemFor(Locale locale) {
        String country = locale.getCountry();
        // Any country code other than the four listed falls through to METRIC.
        if (country != null) {
            switch (country) {
                case "GB":
                case "LR":
                case "MM":
                case "US":
                    return UnitSystem.IMPERIAL;
                default:
                    break;
            }
        }
        return UnitSystem.METRIC;
    }

    @Override
    @NotNull
    public String formatChargingSpeeds(@NotNull String formattedPhaseType, @NotNull Set<Integer> chargingSpeeds) {
        // The kilowatt name comes from the narrow measure formatter, so it follows that
        // formatter's width and cached locale.
        String unitName = getMeasureFormatter().getUnitDisplayName(com.ibm.icu.util.MeasureUnit.KILOWATT);
        int size = chargingSpeeds.size();
        // An empty set returns the phase label unchanged, one speed gives an approximate value,
        // and more give a min-max range. For example, {22} with AC gives roughly ~22 kW (AC), and
        // {50, 150} with DC gives 50-150 kW (DC). %,d adds default-locale digit grouping.
        if (size != 0) {
            if (size != 1) {
                formattedPhaseType = String.format("%1$,d-%2$,d %3$s (%4$s)",
                        kotlin.collections.CollectionsKt.minOrNull(chargingSpeeds), kotlin.collections.CollectionsKt.maxOrNull(chargingSpeeds), unitName,
                        formattedPhaseType);
            } else {
                formattedPhaseType = String.format("~%1$,d %2$s (%3$s)",
                        kotlin.collections.CollectionsKt.minOrNull(chargingSpeeds), unitName, formattedPhaseType);
            }
        }
        return formattedPhaseType;
    }

    @Override
    @NotNull
    public String formatTime(@NotNull Date date) {
        // Follows the device's 24-hour setting, read through App.Companion's context, which must
        // be available by then. The 24-hour branch builds a formatter from the Hm skeleton on each
        // call, while the 12-hour branch reuses the cached one.
        if (DateFormat.is24HourFormat(App.Companion.getContext())) {
            return com.ibm.icu.text.DateFormat.getInstanceForSkeleton("Hm").format(date);
        }
        return getTwelveHourDateFormat().format(date);
    }

    @Override
    @NotNull
    public String formatLocalTime(@NotNull org.threeten.bp.LocalTime localTime) {
        // Pins the time to today's date in the system zone before converting to a Date; a time
        // inside a daylight-saving gap that day is shifted by atZone.
        Date date = org.threeten.bp.DateTimeUtils.toDate(localTime.atDate(org.threeten.bp.LocalDate.now()).atZone(org.threeten.bp.ZoneId.systemDefault()).toInstant());
        return formatTime(date);
    }

    @Override
    @NotNull
    public String formatRoundedMeasure(double value) {
        // Kilowatt-hours with no decimals, e.g. 12.6 gives 13 kWh.
        return formatMeasure(value, 0);
    }

    @Override
    @NotNull
    public String formatSpeed(double kmh) {
        // Whole numbers only. For example, 100 km/h in an imperial locale is 62.1371 mph, which
        // shows as 62 mph.
        com.ibm.icu.number.LocalizedNumberFormatter formatter = getNumberFormatter().precision(com.ibm.icu.number.Precision.fixedFraction(0));
        SpeedValue speed = new SpeedValue(kmh);
        UnitSystem unitSystem = getUnitSystem();
        com.ibm.icu.number.FormattedNumber formatted;
        switch (unitSystem) {
            case METRIC:
                formatted = formatter.format(new com.ibm.icu.util.Measure(speed.getKmh(), com.ibm.icu.util.MeasureUnit.KILOMETER_PER_HOUR));
                break;
            case IMPERIAL:
                formatted = formatter.format(new com.ibm.icu.util.Measure(speed.getMph(), com.ibm.icu.util.MeasureUnit.MILE_PER_HOUR));
                break;
            // Unreachable with the two current UnitSystem values; a new value without its own
            // branch throws here at runtime.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return formatted.toString();
    }

    @Override
    @NotNull
    public String formatDistance(int meters) {
        UnitSystem unitSystem = getUnitSystem();
        String text;
        switch (unitSystem) {
            case METRIC:
                text = formatMetricDistance(meters);
                break;
            case IMPERIAL:
                text = formatImperialDistance(meters);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }

    @Override
    @NotNull
    public String formatCurrency(@NotNull String currencyCode, double amount) {
        // The default locale sets the symbol position and separators, while the currency code sets
        // the symbol and fraction digits. For example, EUR 3.5 in a US locale gives €3.50.
        // Currency.getInstance throws IllegalArgumentException for an unknown code.
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        format.setCurrency(Currency.getInstance(currencyCode));
        return format.format(amount);
    }

    /**
     * Today's calendars show only the time; other days get a new SimpleDateFormat on each call rather than the
     * cached twelveHourFormat.
     */
    @Override
    @NotNull
    public String formatCalendar(@NotNull com.ibm.icu.util.Calendar calendar) {
        // isSameDate compares against the current moment. The no-argument SimpleDateFormat uses
        // the default locale's default pattern.
        com.ibm.icu.util.Calendar now = com.ibm.icu.util.Calendar.getInstance();
        String text;
        if (DateTimeKt.isSameDate(now, calendar)) {
            Date date = calendar.getTime();
            text = formatTime(date);
        } else {
            text = new SimpleDateFormat().format(calendar);
        }
        return text;
    }

    @Override
    @NotNull
    public String formatLocalTimeAsDuration(@NotNull org.threeten.bp.LocalTime localTime) {
        // Drops the seconds and reads the clock value as elapsed time. For example, 01:30 becomes
        // 5400 seconds, formatted as 1 hour 30 minutes in narrow width.
        return formatDuration(localTime.getHour() * 3600 + localTime.getMinute() * 60, FormatWidth.NARROW);
    }

    @Override
    @NotNull
    public String formatNumber(double value, int precision) {
        // Fixed fraction digits pad with zeros, so 3 at precision 2 gives 3.00.
        return getNumberFormatter().precision(com.ibm.icu.number.Precision.fixedFraction(precision)).format(value).toString();
    }

    @Override
    @NotNull
    public String formatEfficiency(double value) {
        // The value is taken as Wh/km. For example, 180 gives 18.0 kWh/100km in metric, and in
        // imperial 180 / 0.621371 ≈ 289.68, shown as 289.7 Wh/mi.
        UnitSystem unitSystem = getUnitSystem();
        String text;
        switch (unitSystem) {
            case METRIC:
                text = new EfficiencyText(value).getKwhPer100Km();
                break;
            case IMPERIAL:
                text = new EfficiencyText(value).getWhPerMile();
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return text;
    }

    @Override
    @NotNull
    public String formatDuration(int seconds, @NotNull FormatWidth formatWidth) {
        // Both conversions truncate toward zero. For example, 5430 seconds is 90 minutes, which is
        // 1 hour with 30 remaining, and 59 seconds shows as 0 minutes. For -5430, abs turns the
        // -30 remainder into 30, giving -1 hour 30 minutes.
        long minutes = TimeUnit.SECONDS.toMinutes(seconds);
        long hours = TimeUnit.MINUTES.toHours(minutes);
        long remainingMinutes = Math.abs(minutes - TimeUnit.HOURS.toMinutes(hours));
        com.ibm.icu.text.MeasureFormat measureFormatter;
        // NARROW, the only other width, uses the narrow formatter.
        if (formatWidth == FormatWidth.SHORT) {
            measureFormatter = getShortMeasureFormatter();
        } else {
            measureFormatter = getMeasureFormatter();
        }
        String text;
        // Under an hour prints minutes only, and whole hours print hours only, e.g. 7200 seconds
        // gives 2 hours.
        if (hours == 0L) {
            text = measureFormatter.formatMeasures(new com.ibm.icu.util.Measure(minutes, com.ibm.icu.util.MeasureUnit.MINUTE));
        } else if (remainingMinutes == 0L) {
            text = measureFormatter.formatMeasures(new com.ibm.icu.util.Measure(hours, com.ibm.icu.util.MeasureUnit.HOUR));
        } else {
            text = measureFormatter.formatMeasures(new com.ibm.icu.util.Measure(hours, com.ibm.icu.util.MeasureUnit.HOUR),
                    new com.ibm.icu.util.Measure(remainingMinutes, com.ibm.icu.util.MeasureUnit.MINUTE));
        }
        return text;
    }

    @Override
    @NotNull
    public String fetchCurrencySymbol(@Nullable String currencyCode) {
        // A null code falls back to the default locale's currency. The symbol is localized for the
        // default locale, so one code can render differently by region.
        if (currencyCode == null) {
            Currency currency = Currency.getInstance(Locale.getDefault());
            return currency.getSymbol();
        }
        Currency currency = Currency.getInstance(currencyCode);
        return currency.getSymbol();
    }

    @Override
    @NotNull
    public String formatChargingPower(double value) {
        // Kilowatts rounded to whole numbers, e.g. 7.4 gives 7 kW.
        return getNumberFormatter().precision(com.ibm.icu.number.Precision.fixedFraction(0)).format(new com.ibm.icu.util.Measure(value, com.ibm.icu.util.MeasureUnit.KILOWATT)).toString();
    }

    @Override
    @NotNull
    public String formatDecimal(double value, int maxPrecision) {
        // Minimum and maximum fraction digits are both maxPrecision, so trailing zeros stay: 2 at
        // precision 1 gives 2.0.
        return getNumberFormatter().precision(com.ibm.icu.number.Precision.minMaxFraction(maxPrecision, maxPrecision)).format(value).toString();
    }

    @Override
    @NotNull
    public String formatMeasure(double value, int precision) {
        // Kilowatt-hours with exactly precision decimals; formatRoundedMeasure is the zero-decimal
        // case.
        return getNumberFormatter().precision(com.ibm.icu.number.Precision.fixedFraction(precision)).format(new com.ibm.icu.util.Measure(value, com.ibm.icu.util.MeasureUnit.KILOWATT_HOUR)).toString();
    }

    @Override
    @NotNull
    public String formatEpochDate(long epochMillis) {
        // The instant is placed in the system zone before the time is dropped, so the calendar day
        // shown depends on the device zone.
        return org.threeten.bp.Instant.ofEpochMilli(epochMillis).atZone(org.threeten.bp.ZoneId.systemDefault()).toLocalDate().format(org.threeten.bp.format.DateTimeFormatter.ofLocalizedDate(org.threeten.bp.format.FormatStyle.LONG));
    }

    @Override
    @NotNull
    public String formatIntegerMeasure(int value) {
        // A whole-number percentage, e.g. 80 gives 80%.
        return getNumberFormatter().precision(com.ibm.icu.number.Precision.fixedFraction(0)).format(new com.ibm.icu.util.Measure((double) value, com.ibm.icu.util.MeasureUnit.PERCENT)).toString();
    }

    @NotNull
    public String formatDate(@NotNull com.ibm.icu.util.Calendar calendar) {
        // yMMMd is a skeleton, so ICU picks the locale's order for year, abbreviated month and
        // day, with no time fields.
        return com.ibm.icu.text.DateFormat.getPatternInstance("yMMMd").format(calendar);
    }

    @NotNull
    public String formatMinutes(int minutes) {
        // Narrow unit width with no hour split, unlike formatDuration, so 90 stays 90 minutes.
        return getNumberFormatter().unitWidth(com.ibm.icu.number.NumberFormatter.UnitWidth.NARROW).format(new com.ibm.icu.util.Measure(minutes, com.ibm.icu.util.MeasureUnit.MINUTE)).toString();
    }

    private SimpleDateFormat getTwelveHourDateFormat() {
        Lazy<SimpleDateFormat> delegate = this.twelveHourFormat$delegate;
        return delegate.getValue();
    }

    /**
     * Returns the narrow formatter; formatChargingSpeeds and the NARROW path of formatDuration
     * rely on that width.
     */
    @Override
    @NotNull
    public com.ibm.icu.text.MeasureFormat getMeasureFormatter() {
        Lazy<com.ibm.icu.text.MeasureFormat> delegate = this.narrowMeasureFormatter$delegate;
        return delegate.getValue();
    }

    @NotNull
    public com.ibm.icu.text.MeasureFormat getShortMeasureFormatter() {
        Lazy<com.ibm.icu.text.MeasureFormat> delegate = this.shortMeasureFormatter$delegate;
        return delegate.getValue();
    }

    @NotNull
    public com.ibm.icu.number.LocalizedNumberFormatter getNumberFormatter() {
        Lazy<com.ibm.icu.number.LocalizedNumberFormatter> delegate = this.numberFormatter$delegate;
        return delegate.getValue();
    }

    /**
     * K:mm a (hour 0-11 with an am/pm marker) is added to the pattern generator without overriding
     * its existing patterns. The generator's best pattern for that string is then used, so the
     * result can differ by locale.
     */
    static final class TwelveHourFormatFactory extends Lambda<SimpleDateFormat> implements Function0<SimpleDateFormat> {
        public static final TwelveHourFormatFactory INSTANCE;

        @Override
        @NotNull
        public final SimpleDateFormat invoke() {
            com.ibm.icu.text.DateTimePatternGenerator.PatternInfo patternInfo = new com.ibm.icu.text.DateTimePatternGenerator.PatternInfo();
            com.ibm.icu.text.DateTimePatternGenerator generator = com.ibm.icu.text.DateTimePatternGenerator.getInstance();
            generator.addPattern("K:mm a", false, patternInfo);
            return new SimpleDateFormat(generator.getBestPattern("K:mm a"));
        }

        static {
            TwelveHourFormatFactory factory = new TwelveHourFormatFactory();
            INSTANCE = factory;
        }

        TwelveHourFormatFactory() {
            // Zero is the arity given to Kotlin's Lambda base for a no-argument function.
            super(0);
        }
    }

    static final class NarrowMeasureFactory extends Lambda<com.ibm.icu.text.MeasureFormat> implements Function0<com.ibm.icu.text.MeasureFormat> {
        public static final NarrowMeasureFactory INSTANCE = new NarrowMeasureFactory();

        @Override
        public final com.ibm.icu.text.MeasureFormat invoke() {
            // Reads Locale.getDefault() only when the lazy delegate first runs; the short factory
            // below does the same.
            return com.ibm.icu.text.MeasureFormat.getInstance(Locale.getDefault(), com.ibm.icu.text.MeasureFormat.FormatWidth.NARROW);
        }

        NarrowMeasureFactory() {
            super(0);
        }
    }

    static final class ShortMeasureFactory extends Lambda<com.ibm.icu.text.MeasureFormat> implements Function0<com.ibm.icu.text.MeasureFormat> {
        public static final ShortMeasureFactory INSTANCE = new ShortMeasureFactory();

        @Override
        public final com.ibm.icu.text.MeasureFormat invoke() {
            return com.ibm.icu.text.MeasureFormat.getInstance(Locale.getDefault(), com.ibm.icu.text.MeasureFormat.FormatWidth.SHORT);
        }

        ShortMeasureFactory() {
            super(0);
        }
    }

    static final class NumberFormatFactory extends Lambda<com.ibm.icu.number.LocalizedNumberFormatter> implements Function0<com.ibm.icu.number.LocalizedNumberFormatter> {
        public static final NumberFormatFactory INSTANCE = new NumberFormatFactory();

        @Override
        public final com.ibm.icu.number.LocalizedNumberFormatter invoke() {
            // Base for the number methods. Each call derives a new formatter through precision or
            // unitWidth, leaving this cached one unchanged.
            return com.ibm.icu.number.NumberFormatter.withLocale(Locale.getDefault());
        }

        NumberFormatFactory() {
            super(0);
        }
    }

    /**
     * Chosen per call by unitSystemFor; formatSpeed, formatDistance and formatEfficiency each
     * switch with one branch per value.
     */
    public enum UnitSystem {
        IMPERIAL,
        METRIC
    }

    /**
     * Inner rather than static because it formats through the enclosing formatDecimal. From a
     * Wh/km input it keeps kWh per 100 km (divided by 10) and Wh per mile (divided by 0.621371),
     * each to exactly one decimal.
     */
    public final class EfficiencyText {
        @NotNull
        private final String kwhPer100Km;
        @NotNull
        private final String whPerMile;

        public EfficiencyText(double whPerKm) {
            String whPerKmText = DisplayFormatter.this.formatDecimal(whPerKm, 1) + " Wh/km";
            String whPerMileText = DisplayFormatter.this.formatDecimal(whPerKm / 0.621371, 1) + " Wh/mi";
            String kwhPerKmText = DisplayFormatter.this.formatDecimal(whPerKm / 1000, 1) + " kWh/km";
            String kwhPerMileText = DisplayFormatter.this.formatDecimal(whPerKm / 1000 / 0.621371, 1) + " kWh/mi";
            String kwhPer100KmText = DisplayFormatter.this.formatDecimal(whPerKm / 10, 1) + " kWh/100km";
            this.whPerMile = whPerMileText;
            this.kwhPer100Km = kwhPer100KmText;
        }

        @NotNull
        public final String getKwhPer100Km() {
            return this.kwhPer100Km;
        }

        @NotNull
        public final String getWhPerMile() {
            return this.whPerMile;
        }
    }

    /**
     * Holds a km/h value and its mph conversion, e.g. 50 km/h gives 31.06855 mph; formatSpeed does
     * the rounding.
     */
    public final class SpeedValue {
        private final double kmh;
        private final double mph;

        public SpeedValue(double kmh) {
            this.kmh = kmh;
            String kmhText = this.kmh + " km/h";
            this.mph = kmh * 0.621371;
            String mphText = this.mph + " mph";
        }

        public final double getKmh() {
            return this.kmh;
        }

        public final double getMph() {
            return this.mph;
        }
    }
}
