/*
 * Singleton function taking no arguments that does nothing when invoked.
 */
package com.torvatec.chargenow.presentation.views.map.map

object NoOpAction: () -> Unit{
    override fun invoke() {

    }
}
