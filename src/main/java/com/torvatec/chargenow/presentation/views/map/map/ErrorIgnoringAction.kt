/*
 * RxJava error callback that discards every Throwable it receives.
 */
package com.torvatec.chargenow.presentation.views.map.map

import rx.functions.Action1

object ErrorIgnoringAction:Action1<Throwable>{
    override fun call(error: Throwable?) {

    }
}
