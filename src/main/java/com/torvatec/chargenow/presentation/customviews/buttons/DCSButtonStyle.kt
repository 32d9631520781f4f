package com.torvatec.chargenow.presentation.customviews.buttons

/** Each button variant colours its background, text and icon here. */
interface DCSButtonStyle {
    fun applyStyle()
}
