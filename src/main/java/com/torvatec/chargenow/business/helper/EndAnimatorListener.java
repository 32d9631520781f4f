/*
 * Adapts a Kotlin no-argument lambda to Animator.AnimatorListener so that it runs each time the
 * listened animation reaches its end. Start, repeat and cancel callbacks do nothing.
 */
package com.torvatec.chargenow.business.helper;

import android.animation.Animator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This convenience class provides an [Animator.AnimatorListener] that listens only for [Animator.AnimatorListener.onAnimationEnd].
 *
 * Any other events (start, cancellation, repetition) are captured and ignored.
 */
public final class EndAnimatorListener implements Animator.AnimatorListener
{
    /**
     * Callback run on each end event; the constructor rejects null by throwing.
     */
    private final Function0<Unit> onEnd;

    public EndAnimatorListener(@NotNull Function0<Unit> onEnd)
    {
        Intrinsics.checkNotNullParameter(onEnd, "onEnd");
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animation )
    {
        this.onEnd.invoke();
    }

    /**
     * Nothing happens here, but Animator.cancel still delivers onAnimationEnd afterwards, so onEnd
     * also runs for cancelled animations.
     */
    @Override
    public void onAnimationCancel(@Nullable Animator animation )
    {
    }

    @Override
    public void onAnimationRepeat(@Nullable Animator animation )
    {
    }

    @Override
    public void onAnimationStart(@Nullable Animator animation )
    {
    }

}
