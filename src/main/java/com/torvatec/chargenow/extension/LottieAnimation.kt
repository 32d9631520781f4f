/*
 * Plays a Lottie animation by named markers: an intro from frame 0 to loopStart, a loop from
 * loopStart to loopEnd, an outro from loopEnd to end, or a run up to waiting.
 */
package com.torvatec.chargenow.extension

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.RenderMode
import com.torvatec.chargenow.business.helper.EndAnimatorListener

fun LottieAnimationView.initAnimation() {
    enableMergePathsForKitKatAndAbove(true)
    setRenderMode(RenderMode.AUTOMATIC)
}

fun LottieAnimationView.playEnd(onEnd: () -> Unit) {
    repeatCount = 0
    setMaxFrame("end")
    setMinFrame("loopEnd")
    // The end listener removes all of the view's animator listeners, itself included, so onEnd
    // runs only once.
    addAnimatorListener(EndAnimatorListener {
        removeAllAnimatorListeners()
        onEnd()
    })
    // Resuming goes on from the current frame rather than restarting.
    resumeAnimation()
}

fun LottieAnimationView.playFromStartThenLoop() {
    frame = 0
    repeatCount = 0
    setMinFrame(0)
    setMaxFrame("loopStart")
    addAnimatorListener(EndAnimatorListener {
        removeAllAnimatorListeners()
        playStartEndLoop()
    })
    playAnimation()
}

fun LottieAnimationView.playFromStartToEndAndRepeat() {
    // -1 repeats without end.
    repeatCount = -1
    frame = 0
    playAnimation()
}

fun LottieAnimationView.playFromStartUntilWait() {
    frame = 0
    repeatCount = 0
    setMinFrame(0)
    setMaxFrame("waiting")
    playAnimation()
}

fun LottieAnimationView.playStartEndLoop() {
    repeatCount = -1
    setMaxFrame("loopEnd")
    setMinFrame("loopStart")
    resumeAnimation()
}

fun LottieAnimationView.resetMaxFrame() {
    // Without a composition, the maximum becomes 0.
    setMaxFrame(composition?.endFrame?.toInt() ?: 0)
}
