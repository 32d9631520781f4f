package com.torvatec.chargenow.extension;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.RenderMode;

import com.torvatec.chargenow.business.helper.EndAnimatorListener;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * The marker names used here ("end", "loopEnd", "loopStart", "waiting") must exist in the loaded
 * composition.
 */
public final class LottieAnimationKt {
    public static final void initAnimation(@NotNull LottieAnimationView $receiver) {
        $receiver.enableMergePathsForKitKatAndAbove(true);
        $receiver.setRenderMode(RenderMode.AUTOMATIC);
    }

    public static final void playEnd(@NotNull LottieAnimationView $receiver, @NotNull Function0<Unit> onEnd) {
        $receiver.setRepeatCount(0);
        // Max is set before min so the minimum never exceeds the maximum, assuming the markers run
        // in the order loopStart, loopEnd, end.
        $receiver.setMaxFrame("end");
        $receiver.setMinFrame("loopEnd");
        $receiver.addAnimatorListener(new EndAnimatorListener(() -> {
            $receiver.removeAllAnimatorListeners();
            onEnd.invoke();
            return Unit.INSTANCE;
        }));
        $receiver.resumeAnimation();
    }

    public static final void playFromStartThenLoop(@NotNull LottieAnimationView $receiver) {
        $receiver.setFrame(0);
        $receiver.setRepeatCount(0);
        // Min drops to 0 before max shrinks to loopStart, again keeping min at or below max.
        $receiver.setMinFrame(0);
        $receiver.setMaxFrame("loopStart");
        // The callback hands over to playStartEndLoop, which repeats from loopStart to loopEnd
        // indefinitely.
        $receiver.addAnimatorListener(new EndAnimatorListener(() -> {
            $receiver.removeAllAnimatorListeners();
            LottieAnimationKt.playStartEndLoop($receiver);
            return Unit.INSTANCE;
        }));
        $receiver.playAnimation();
    }

    public static final void playFromStartToEndAndRepeat(@NotNull LottieAnimationView $receiver) {
        // Min and max frame limits set by earlier calls stay in force here.
        $receiver.setRepeatCount(-1);
        $receiver.setFrame(0);
        $receiver.playAnimation();
    }

    public static final void playFromStartUntilWait(@NotNull LottieAnimationView $receiver) {
        $receiver.setFrame(0);
        $receiver.setRepeatCount(0);
        $receiver.setMinFrame(0);
        $receiver.setMaxFrame("waiting");
        $receiver.playAnimation();
    }

    public static final void playStartEndLoop(@NotNull LottieAnimationView $receiver) {
        $receiver.setRepeatCount(-1);
        $receiver.setMaxFrame("loopEnd");
        $receiver.setMinFrame("loopStart");
        $receiver.resumeAnimation();
    }

    public static final void resetMaxFrame(@NotNull LottieAnimationView $receiver) {
        LottieComposition composition = $receiver.getComposition();
        // Falls back to 0 when there is no composition. The int cast truncates, so 59.9 becomes
        // 59.
        $receiver.setMaxFrame(composition != null ? (int) composition.getEndFrame() : 0);
    }
}
