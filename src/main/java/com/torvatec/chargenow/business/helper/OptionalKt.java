/*
 * Bridges Optional with nullable values and RxJava 1 streams. toOptional maps null to None and
 * anything else to Some, and toNullable reverses that. ignoreOptionalNone unwraps a stream of
 * Optionals, letting Some elements through and dropping None.
 */
package com.torvatec.chargenow.business.helper;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import rx.Observable;

public final class OptionalKt {

    @NotNull
    public static final <T> Observable<T> ignoreOptionalNone(@NotNull Observable<Optional<T>> $this$ignoreOptionalNone) {
        Intrinsics.checkNotNullParameter($this$ignoreOptionalNone, "$this$ignoreOptionalNone");
        // flatMap turns each Some into a one-item Observable and each None into an empty one, so
        // downstream sees only the elements; errors and completion of the source still pass
        // through.
        Observable observable = $this$ignoreOptionalNone.flatMap(OptionalToObservable.INSTANCE);

        Intrinsics.checkNotNullExpressionValue(observable, "flatMap {\n        when (\u2026e.empty()\n        }\n    }");

        return observable;
    }

    @Nullable
    public static final <T> T toNullable(@NotNull Optional<? extends T> $this$toNullable) {
        Intrinsics.checkNotNullParameter($this$toNullable, "$this$toNullable");
        Object element;
        if ($this$toNullable instanceof Optional.Some) {
            Optional.Some some = (Optional.Some) $this$toNullable;
            element = some.getElement();
        } else {
            // Any Optional subclass other than Some or None fails with
            // NoWhenBranchMatchedException.
            if (!($this$toNullable instanceof Optional.None)) {

                throw new NoWhenBranchMatchedException();
            }
            element = (Object) null;

        }
        return (T) element;
    }

    @NotNull
    public static final <T> Optional<T> toOptional(@Nullable T $this$toOptional) {
        // Null input yields the shared None.INSTANCE, so a Some built here always holds a non-null
        // element.
        return ($this$toOptional != null)?new Optional.Some<>($this$toOptional) : Optional.None.INSTANCE;
    }
}
