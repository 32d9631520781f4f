/*
 * Renders a ValueHolder's value as distance text, using a new DisplayFormatter on each call.
 */
package com.torvatec.chargenow.extensions

import com.torvatec.chargenow.app.config.DisplayFormatter
import com.torvatec.chargenow.app.config.ValueHolder

fun ValueHolder.toShortText(): String = DisplayFormatter().formatDistance(value)
