/*
 * Price component kinds. PriceComponent.describeStepSize picks its text by these, and FLAT gives
 * an empty string.
 */
package com.torvatec.chargenow.data.openinformer

import androidx.annotation.Keep

@Keep
enum class Type {
    FLAT, ENERGY, PARKING_TIME, TIME;
}
