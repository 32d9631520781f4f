/*
 * Singleton zero-argument callback whose invoke has an empty body.
 */
package com.torvatec.chargenow.presentation.views.map.map

object NoOpHandler:() -> Unit{
    override fun invoke() {

    }
}
