/*
 * Registers a LinearLayout as an observer of the lifecycle of the Context it is built with.
 * Subclasses can then override the empty event hooks to react to create, start, resume, pause,
 * stop and destroy events. Registration happens once, during construction.
 */
package com.torvatec.chargenow.presentation.customviews.lifecycleviews

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

/**
 * Use this layout if any child view needs to know about lifecycle events of the parent view.
 */
open class LifeCycleLinearLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), LifecycleObserver {

    init {
        observeLifecycle(context)
    }

    private fun observeLifecycle(context: Context) {
        // Layout previews in edit mode skip registration, because the preview context need not be
        // a LifecycleOwner and throwing would break the preview.
        if (isInEditMode) {
            return
        }
        if (context is LifecycleOwner) {
            context.lifecycle.addObserver(this)
        } else {
            // A context that is not a LifecycleOwner, such as an application context, makes
            // construction fail with a TypeCastException.
            throw TypeCastException(context.javaClass.simpleName + " is no LifecycleOwner")
        }
    }

    /**
     * Runs on every lifecycle event, in addition to the matching specific hook below.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    open fun onAny() {
        // no-op
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    open fun onCreate() {
        // no-op
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    open fun onDestroy() {
        // no-op
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    open fun onPause() {
        // no-op
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    open fun onResume() {
        // no-op
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    open fun onStart() {
        // no-op
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    open fun onStop() {
        // no-op
    }
}
