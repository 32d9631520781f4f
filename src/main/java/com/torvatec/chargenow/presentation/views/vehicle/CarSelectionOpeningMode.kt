package com.torvatec.chargenow.presentation.views.vehicle

/**
 * Where the car selection was opened from, which decides where it returns. The request code is
 * the one the opener starts the selection with.
 */
enum class CarSelectionOpeningMode(val requestCode: Int) {
    FROM_SETTINGS(300),
    FROM_EDIT(301)
}
