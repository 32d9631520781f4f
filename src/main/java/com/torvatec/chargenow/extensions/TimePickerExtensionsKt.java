package com.torvatec.chargenow.extensions;

import android.os.Build;
import android.widget.TimePicker;

import org.jetbrains.annotations.NotNull;
import org.threeten.bp.Duration;

public final class TimePickerExtensionsKt {

    public static final int getHours(@NotNull TimePicker timePicker) {
        // getHour and getMinute exist from API 23; older devices fall back to getCurrentHour and
        // getCurrentMinute.
        if (Build.VERSION.SDK_INT >= 23) {
            return timePicker.getHour();
        }
        Integer currentHour = timePicker.getCurrentHour();
        return currentHour.intValue();
    }

    public static final int getMinutes(@NotNull TimePicker timePicker) {
        if (Build.VERSION.SDK_INT >= 23) {
            return timePicker.getMinute();
        }
        Integer currentMinute = timePicker.getCurrentMinute();
        return currentMinute.intValue();
    }

    public static final long getTime(@NotNull TimePicker timePicker) {
        // Hours and minutes are read through the same SDK branch, then combined into one duration
        // returned as a long.
        int hours;
        int minutes;
        if (Build.VERSION.SDK_INT >= 23) {
            hours = timePicker.getHour();
            minutes = timePicker.getMinute();
        } else {
            Integer currentHour = timePicker.getCurrentHour();
            hours = currentHour.intValue();
            Integer currentMinute = timePicker.getCurrentMinute();
            minutes = currentMinute.intValue();
        }
        Duration duration = Duration.ofHours(hours).plusMinutes(minutes);
        return duration.getSeconds();
    }

    /**
     * Leaves the minute unchanged.
     */
    public static final void setHours(@NotNull TimePicker timePicker, int hours) {
        if (Build.VERSION.SDK_INT >= 23) {
            timePicker.setHour(hours);
        } else {
            timePicker.setCurrentHour(Integer.valueOf(hours));
        }
    }

    public static final void setTime(@NotNull TimePicker timePicker, int hours, int minutes) {
        if (Build.VERSION.SDK_INT >= 23) {
            timePicker.setHour(hours);
            timePicker.setMinute(minutes);
            // The early return keeps the legacy setters from running as well on API 23 and above.
            return;
        }
        timePicker.setCurrentHour(Integer.valueOf(hours));
        timePicker.setCurrentMinute(Integer.valueOf(minutes));
    }
}
