/*
 * Renders a CountHolder's count as a narrow-width duration text, using a new DisplayFormatter on
 * each call.
 */
package com.torvatec.chargenow.extensions

import com.torvatec.chargenow.app.config.CountHolder
import com.torvatec.chargenow.app.config.DisplayFormatter
import com.torvatec.chargenow.app.config.QuantityFormatter

fun CountHolder.toNarrowText(): String = DisplayFormatter().formatDuration(count, QuantityFormatter.FormatWidth.NARROW)
