/*
 * Holds the optional limits of one tariff element, filled by Gson from snake_case keys, and
 * renders them for the default locale with ICU. Dates use the long style; times are parsed and
 * shown in the short style. Durations become whole minutes, energy is shown in kWh and power in
 * kW. A malformed time string makes parseStartTime, parseEndTime and the two time format methods
 * throw ParseException, even though none of them declares it.
 */
package com.torvatec.chargenow.data.openinformer;

import com.google.gson.annotations.SerializedName;

import com.ibm.icu.text.MeasureFormat;
import com.ibm.icu.text.DateFormat;
import com.ibm.icu.util.Measure;
import com.ibm.icu.util.MeasureUnit;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Restrictions of a tariff element. Times are "HH:mm" strings, durations are
 * given in seconds. The format methods return localized text, or null when
 * the value is missing.
 */
public final class Restrictions {

    /**
     * Only exposed through its getter and used in equals, hashCode and toString.
     */
    @SerializedName("day_of_week")
    @Nullable
    private List<DayOfWeek> daysOfWeek
            ;

    @SerializedName("end_date")
    @Nullable
    private Date endDate
            ;

    @SerializedName("end_time")
    @Nullable
    private String endTime
            ;

    @SerializedName("max_duration")
    @Nullable
    private Integer maxDuration
            ;

    @SerializedName("max_kwh")
    @Nullable
    private Double maxKwh
            ;

    @SerializedName("max_power")
    @Nullable
    private Double maxPower
            ;

    @SerializedName("min_duration")
    @Nullable
    private Integer minDuration
            ;

    @SerializedName("min_kwh")
    @Nullable
    private Double minKwh
            ;

    @SerializedName("min_power")
    @Nullable
    private Double minPower
            ;

    @SerializedName("start_date")
    @Nullable
    private Date startDate
            ;

    @SerializedName("start_time")
    @Nullable
    private String startTime
            ;

    @Nullable
    public final List<DayOfWeek> getDaysOfWeek() {
        return this.daysOfWeek;
    }

    @Nullable
    public final Date getEndDate() {
        return this.endDate;
    }

    @Nullable
    public final String getEndTime() {
        return this.endTime;
    }

    /**
     * A new SimpleDateFormat is built on each call, since that class keeps mutable state and is
     * unsafe to share. Only hours and minutes are set, so "18:30" yields 18:30 on 1 January 1970
     * in the default time zone. SimpleDateFormat is lenient by default, so "25:10" parses as 01:10
     * on the following day instead of failing.
     */
    @Nullable
    public final Date parseEndTime() {
        try {
            return this.endTime != null ? (new SimpleDateFormat("HH:mm")).parse(this.endTime) : null;
        } catch (ParseException e) {
            // sneakyThrow rethrows the checked ParseException unchanged; the leading throw tells
            // the compiler this path does not return.
            throw sneakyThrow(e);
        }
    }

    @Nullable
    public final String formatEndDate() {
        // Style 1 is ICU DateFormat.LONG, which gives a spelled-out month in the default locale.
        return this.endDate != null ? DateFormat.getDateInstance(1).format(this.endDate) : null;
    }

    @Nullable
    public final String formatEndTime() {
        Date date = this.parseEndTime();
        // Style 3 is ICU DateFormat.SHORT, for example 6:30 PM or 18:30 depending on locale; only
        // the time-of-day part of the 1970 date is shown.
        return date != null ? DateFormat.getTimeInstance(3).format(date) : null;
    }

    @Nullable
    public final String formatMaxDuration() {
        if (this.maxDuration != null) {
            int seconds = this.maxDuration;
            TimeUnit unit = TimeUnit.SECONDS;
            // toMinutes truncates toward zero: 5400 seconds gives 90 and 59 seconds gives 0, so
            // short limits can display as 0 minutes.
            long time = unit.toMinutes(seconds);
            // MeasureFormat with SHORT width abbreviates the unit, for example "90 min" in
            // English.
            return MeasureFormat.getInstance(Locale.getDefault(), MeasureFormat.FormatWidth.SHORT).format(new Measure(time, MeasureUnit.MINUTE));
        }
        return null;
    }

    @Nullable
    public final String formatMaxKwh() {
        if (this.maxKwh != null) {
            double amount = this.maxKwh;
            // The amount is passed unrounded, so the decimal places shown depend on
            // MeasureFormat's default number format.
            return MeasureFormat.getInstance(Locale.getDefault(), MeasureFormat.FormatWidth.SHORT).format(new Measure(amount, MeasureUnit.KILOWATT_HOUR));
        }
        return null;
    }

    @Nullable
    public final String formatMaxPower() {
        if (this.maxPower != null) {
            double amount = this.maxPower;
           // Formats the same way as formatMaxKwh but with the kilowatt unit, so power limits read
           // as kW rather than kWh.
           return MeasureFormat.getInstance(Locale.getDefault(), MeasureFormat.FormatWidth.SHORT).format(new Measure(amount, MeasureUnit.KILOWATT));
        }
        return null;
    }

    @Nullable
    public final String formatMinDuration() {
        if (this.minDuration != null) {
            int seconds = this.minDuration;
            TimeUnit unit = TimeUnit.SECONDS;
            // Truncates like formatMaxDuration, so a minimum of 90 seconds shows as 1 minute.
            long time = unit.toMinutes(seconds);
           return   MeasureFormat.getInstance(Locale.getDefault(), MeasureFormat.FormatWidth.SHORT).format(new Measure(time, MeasureUnit.MINUTE));
        }
       return null;
    }

    @Nullable
    public final String formatMinKwh() {
        if (this.minKwh != null) {
            double amount = this.minKwh;
            return MeasureFormat.getInstance(Locale.getDefault(), MeasureFormat.FormatWidth.SHORT).format(new Measure(amount, MeasureUnit.KILOWATT_HOUR));
        }
        return null;
    }

    @Nullable
    public final String formatMinPower() {
        if (this.minPower != null) {
            double amount = this.minPower;
            return MeasureFormat.getInstance(Locale.getDefault(), MeasureFormat.FormatWidth.SHORT).format(new Measure(amount, MeasureUnit.KILOWATT));
        }
        return null;
    }

    @Nullable
    public final String formatStartDate() {
        // Uses the same long date style as formatEndDate.
        return this.startDate != null ? DateFormat.getDateInstance(1).format(this.startDate) : null;
    }

    @Nullable
    public final String formatStartTime() {
        Date date = this.parseStartTime();
        return date != null ? DateFormat.getTimeInstance(3).format(date) : null;
    }

    @Nullable
    public final Integer getMaxDuration() {
        return this.maxDuration;
    }

    @Nullable
    public final Double getMaxKwh() {
        return this.maxKwh;
    }

    @Nullable
    public final Double getMaxPower() {
        return this.maxPower;
    }

    @Nullable
    public final Integer getMinDuration() {
        return this.minDuration;
    }

    @Nullable
    public final Double getMinKwh() {
        return this.minKwh;
    }

    @Nullable
    public final Double getMinPower() {
        return this.minPower;
    }

    @Nullable
    public final Date getStartDate() {
        return this.startDate;
    }

    @Nullable
    public final String getStartTime() {
        return this.startTime;
    }

    @Nullable
    public final Date parseStartTime() {
        try {
            // Mirrors parseEndTime for the start time, with the same 1970 date, lenient parsing
            // and exception behavior.
            return this.startTime != null ? (new SimpleDateFormat("HH:mm")).parse(this.startTime) : null;
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (other != this) {
            if (other instanceof Restrictions) {
                Restrictions restrictions = (Restrictions)other;
                // Compares all eleven fields with the null-tolerant Intrinsics.areEqual; the Date
                // fields compare by instant and the list compares element by element in order.
                if (Intrinsics.areEqual(this.daysOfWeek, restrictions.daysOfWeek) && Intrinsics.areEqual(this.endDate, restrictions.endDate) && Intrinsics.areEqual(this.endTime, restrictions.endTime) && Intrinsics.areEqual(this.maxDuration, restrictions.maxDuration) && Intrinsics.areEqual(this.maxKwh, restrictions.maxKwh) && Intrinsics.areEqual(this.maxPower, restrictions.maxPower) && Intrinsics.areEqual(this.minDuration, restrictions.minDuration) && Intrinsics.areEqual(this.minKwh, restrictions.minKwh) && Intrinsics.areEqual(this.minPower, restrictions.minPower) && Intrinsics.areEqual(this.startDate, restrictions.startDate) && Intrinsics.areEqual(this.startTime, restrictions.startTime)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Combines the same eleven fields in the same order as equals, each null counting as 0, so
        // equal objects hash alike.
        int result = (this.daysOfWeek != null ? this.daysOfWeek.hashCode() : 0) * 31;
        result = (result + (this.endDate != null ? this.endDate.hashCode() : 0)) * 31;
        result = (result + (this.endTime != null ? this.endTime.hashCode() : 0)) * 31;
        result = (result + (this.maxDuration != null ? this.maxDuration.hashCode() : 0)) * 31;
        result = (result + (this.maxKwh != null ? this.maxKwh.hashCode() : 0)) * 31;
        result = (result + (this.maxPower != null ? this.maxPower.hashCode() : 0)) * 31;
        result = (result + (this.minDuration != null ? this.minDuration.hashCode() : 0)) * 31;
        result = (result + (this.minKwh != null ? this.minKwh.hashCode() : 0)) * 31;
        result = (result + (this.minPower != null ? this.minPower.hashCode() : 0)) * 31;
        result = (result + (this.startDate != null ? this.startDate.hashCode() : 0)) * 31;
        return result + (this.startTime != null ? this.startTime.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "Restrictions(daysOfWeek=" + this.daysOfWeek + ", endDate=" + this.endDate + ", endTime=" + this.endTime + ", maxDuration=" + this.maxDuration + ", maxKwh=" + this.maxKwh + ", maxPower=" + this.maxPower + ", minDuration=" + this.minDuration + ", minKwh=" + this.minKwh + ", minPower=" + this.minPower + ", startDate=" + this.startDate + ", startTime=" + this.startTime + ")";
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at runtime and the original
        // throwable leaves unchanged. Callers infer T as RuntimeException, which needs no throws
        // clause.
        throw (T) thrown;
    }
}
