/*
 * Subclasses FileProvider and passes its static content-URI lookup through a companion function
 * with the same parameters.
 */
package com.torvatec.chargenow.business.helper

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

class CustomFileProvider : FileProvider() {
    companion object {
        fun getUriForFile(context: Context, authority: String, file: File): Uri {
            return FileProvider.getUriForFile(context, authority, file)
        }
    }
}
