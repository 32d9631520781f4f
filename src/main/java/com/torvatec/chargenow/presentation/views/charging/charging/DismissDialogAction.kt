/*
 * Function object that only dismisses the dialog it is given, used as a button click handler.
 */
package com.torvatec.chargenow.presentation.views.charging.charging

import com.afollestad.materialdialogs.MaterialDialog

internal object DismissDialogAction : (MaterialDialog) -> Unit {

    override fun invoke(dialog: MaterialDialog) {
        dialog.dismiss()
    }
}
