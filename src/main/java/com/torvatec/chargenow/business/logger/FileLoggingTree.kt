/*
 * Context extension that returns the app's visible label from PackageManager, or a fixed
 * placeholder when the package can't be resolved.
 */
package com.torvatec.chargenow.business.logger

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.annotation.Keep

@Keep
fun Context.appName(): String {
    val packageManager = this.packageManager
    var applicationInformation: ApplicationInfo? = null
    try {
        // NameNotFoundException is swallowed, leaving the info null so the placeholder is
        // returned.
        applicationInformation = packageManager.getApplicationInfo(this.applicationInfo.packageName, 0)
    } catch (ignored: PackageManager.NameNotFoundException) {
    }

    return if (applicationInformation != null)
        packageManager.getApplicationLabel(applicationInformation).toString()
    else
        "UnknownAppName"
}
