/*
 * RxJava error callback that does nothing, so errors reaching it are discarded.
 */
package com.torvatec.chargenow.presentation.views.charging.charging

import rx.functions.Action1

internal object IgnoreErrorAction : Action1<Throwable> {

    override fun call(throwable: Throwable?) {}
}
