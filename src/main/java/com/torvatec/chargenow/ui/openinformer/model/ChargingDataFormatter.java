/*
 * Turns one ChargingData record into display strings for contract name, location, price, date,
 * time, duration and energy. A missing name or location, or a null or UNKNOWN current type, falls
 * back to the dash string resource. A missing currency falls back to the default locale's
 * currency. Price, date and energy go through a QuantityFormatter that HelperFactory builds on
 * first use and that is then reused by this instance. Duration and time are formatted directly
 * with the default locale.
 */
package com.torvatec.chargenow.ui.openinformer.model;

import com.torvatec.chargenow.app.config.QuantityFormatter;
import com.torvatec.chargenow.business.helper.ResourceHelper;
import com.torvatec.chargenow.data.openinformer.ChargingData;
import com.digitalchargingsolutions.chargenow.mini.R;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import org.jetbrains.annotations.NotNull;

/**
 * Formatter for charging data.
 *
 * @param chargingData chargingData for which formatted data is required
 */
public final class ChargingDataFormatter {
    /**
     * Kotlin lazy with the default synchronized mode, so the DisplayFormatter is built at most
     * once per formatter and only when a method that needs it is called.
     */
    private final Lazy helper;
    @NotNull
    private final ChargingData chargingData;

    /**
     * Null and UNKNOWN both map to the dash string; any other value is shown by its enum constant
     * name exactly as declared.
     */
    private final String typeName(ChargingData.CurrentType currentType) {
        return (currentType == null || currentType == ChargingData.CurrentType.UNKNOWN) ? ResourceHelper.getString$default(ResourceHelper.INSTANCE, R.string.dash, null, 2, null) : currentType.name();
    }

    public ChargingDataFormatter(@NotNull ChargingData chargingData) {
        Intrinsics.checkNotNullParameter(chargingData, "chargingData");
        this.chargingData = chargingData;
        this.helper = LazyKt.lazy(HelperFactory.INSTANCE);
    }

    @NotNull
    public final ChargingData getChargingData() {
        return this.chargingData;
    }

    @NotNull
    public final String getName() {
        String contractName = this.chargingData.getContractName();
        return contractName != null ? contractName : ResourceHelper.getString$default(ResourceHelper.INSTANCE, R.string.dash, null, 2, null);
    }

    @NotNull
    public final String getPriceText() {
        // The record's own currency code wins; only a null code triggers the lookup through the
        // default locale.
        String currency = this.chargingData.getCurrency();
        if (currency == null) {
            Currency defaultCurrency = Currency.getInstance(Locale.getDefault());
            Intrinsics.checkNotNullExpressionValue(defaultCurrency, "Currency.getInstance(Locale.getDefault())");
            currency = defaultCurrency.getCurrencyCode();
        }
        QuantityFormatter helper = getHelper();
        Intrinsics.checkNotNullExpressionValue(currency, "curr");
        // The gross amount and the currency code are both handed to the formatter, which decides
        // symbol placement and decimals.
        return helper.formatCurrency(currency, this.chargingData.getGrossAmount());
    }

    @NotNull
    public final String formatDate() {
        // Uses the same timestamp that formatTime wraps in a Date, that is, epoch milliseconds.
        return getHelper().formatEpochDate(this.chargingData.getTimestamp());
    }

    @NotNull
    public final String formatDuration() {
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        Locale locale = Locale.getDefault();
        Object[] args = {Integer.valueOf(this.chargingData.getDuration()), ResourceHelper.getString$default(ResourceHelper.INSTANCE, R.string.general_duration_unit, null, 2, null)};
        // The grouped integer format uses the default locale's separator; for example, a duration
        // of 1234 with unit text u gives "1,234 u" in an English locale.
        String format = String.format(locale, "%,d %s", Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(locale, format, *args)");
        return format;
    }

    @NotNull
    public final String formatEnergy() {
        double kWh = this.chargingData.getKWh();
        String typeName = typeName(this.chargingData.getTypeOfCurrent());
        // Energy is formatted with three decimals, followed by the current type name or the dash
        // in parentheses.
        return getHelper().formatMeasure(kWh, 3) + " (" + typeName + ")";
    }

    @NotNull
    public final String getDescription() {
        String location = this.chargingData.getLocation();
        return location != null ? location : ResourceHelper.getString$default(ResourceHelper.INSTANCE, R.string.dash, null, 2, null);
    }

    @NotNull
    public final String formatTime() {
        Date date = new Date(this.chargingData.getTimestamp());
        // Gives only the time of day, in the default locale and time zone, with no date part.
        String format = SimpleDateFormat.getTimeInstance(3).format(date);
        Intrinsics.checkNotNullExpressionValue(format, "timeFormat.format(time)");
        return format;
    }

    /**
     * The first call runs HelperFactory.invoke; the cast relies on DisplayFormatter being a
     * QuantityFormatter.
     */
    private final QuantityFormatter getHelper() {
        return (QuantityFormatter) this.helper.getValue();
    }
}
