package com.torvatec.chargenow.extension;

import org.jetbrains.annotations.NotNull;

public final class DateTimeKt {
    public static final long toSeconds(@NotNull org.threeten.bp.Duration $receiver) {
        // Integer division truncates toward zero, so 1999 gives 1 and -1500 gives -1.
        return $receiver.toMillis() / 1000;
    }

    public static final long getTimeInSeconds(@NotNull com.ibm.icu.util.Calendar $receiver) {
        return $receiver.getTimeInMillis() / 1000;
    }

    // Compares the date, month and year fields.
    public static final boolean isSameDate(@NotNull com.ibm.icu.util.Calendar $receiver, @NotNull com.ibm.icu.util.Calendar other) {
        return $receiver.get(5) == other.get(5) && $receiver.get(2) == other.get(2) && $receiver.get(1) == other.get(1);
    }

    public static final void setTimeInSeconds(@NotNull com.ibm.icu.util.Calendar $receiver, long value) {
        // Values beyond Long.MAX_VALUE / 1000 (about 9.2e15) wrap around when multiplied.
        $receiver.setTimeInMillis(value * 1000);
    }
}
