package com.torvatec.chargenow.extension;

import org.jetbrains.annotations.NotNull;

public final class DateTimeKt {
    public static final long toSeconds(@NotNull m.c.a.e_2 $receiver) {
        // Integer division truncates toward zero, so 1999 gives 1 and -1500 gives -1.
        return $receiver.x() / 1000;
    }

    public static final long getTimeInSeconds(@NotNull g.d.a.f.f_2 $receiver) {
        return $receiver.x0() / 1000;
    }

    // Compares the date, month and year fields.
    public static final boolean isSameDate(@NotNull g.d.a.f.f_2 $receiver, @NotNull g.d.a.f.f_2 other) {
        return $receiver.K(5) == other.K(5) && $receiver.K(2) == other.K(2) && $receiver.K(1) == other.K(1);
    }

    public static final void setTimeInSeconds(@NotNull g.d.a.f.f_2 $receiver, long value) {
        // Values beyond Long.MAX_VALUE / 1000 (about 9.2e15) wrap around when multiplied.
        $receiver.m1(value * 1000);
    }
}
