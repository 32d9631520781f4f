/*
 * Opens a charge pool in a whitelisted brand app through the system chooser, and falls back to an
 * in-app dialog of store pages for those apps when no deep link can be launched. launchUrl builds
 * one ACTION_VIEW intent per whitelisted package and hands them to startChooserIntent. Both
 * startChooserIntent and showAppChooser go through createChooserIntent, which builds a chooser
 * only if at least one intent resolves to an activity. Building the chooser consumes the caller's
 * list, taking its first entry as the main target.
 */
package com.torvatec.chargenow.app.config

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import com.torvatec.chargenow.business.receiver.AppChooserReceiver
import com.torvatec.chargenow.business.receiver.AppChooserReceiver.NavigationType
import com.torvatec.chargenow.map.DialogFactory
import com.torvatec.chargenow.presentation.customviews.dialogs.ChooserDialogView
import com.digitalchargingsolutions.chargenow.mini.R

class BrandAppLauncher(
        private val brandService: RequestContext
) : AppChooser {

    /**
     * True when any intent in the list matches at least one default-category activity; the matches
     * are collected only to test whether there are any.
     */
    private fun hasResolvableActivity(context: Context, list: ArrayList<Intent>): Boolean {
        val resolveInfoList: MutableList<ResolveInfo> = mutableListOf()
        for (intent in list) {
            context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                    .forEach { resolveInfoList.add(it) }
        }
        return resolveInfoList.isNotEmpty()
    }

    private fun buildDeepLinkUris(packageNames: List<String>, deepLinkPath: String, poolId: String): List<Uri> {
        val deepLinks = packageNames.map { "$it://$deepLinkPath?dcsPoolId=$poolId" }
        return deepLinks.map { Uri.parse(it) }
    }

    private fun createChooserIntent(context: Context, intentList: ArrayList<Intent>, title: String, navigationType: NavigationType?): Intent? {
        // Returns null for an empty list or when nothing resolves, so callers treat null as no
        // launchable app.
        if (intentList.isNotEmpty() && hasResolvableActivity(context, intentList)) {
            // removeAt(0) changes the caller's list: the first intent becomes the chooser target
            // and the rest are passed as initial intents. The IntentSender overload needs API 22,
            // so older devices get a chooser without the navigation callback.
            val chooserIntent = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) Intent.createChooser(intentList.removeAt(0), title)
            else Intent.createChooser(intentList.removeAt(0), title, createNavigationPendingIntent(context, navigationType).intentSender)
            val intentArray: Array<Parcelable> = intentList.toTypedArray()

            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
            return chooserIntent
        }
        return null
    }

    private fun buildStoreIntents(appIds: List<String>): List<Pair<String, Intent>> {
        val pairList = ArrayList<Pair<String, Intent>>()
        appIds.forEach {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse("https://play.google.com/store/apps/details?id=$it")
            }
            // Only app IDs that have an entry in the brand service's query params are kept, and
            // that entry is the name shown to the user.
            brandService.getQueryParams()[it]?.let { appName -> pairList.add(appName to intent) }
        }
        return pairList
    }

    private fun createNavigationPendingIntent(context: Context, navigationType: NavigationType?): PendingIntent {
        val intent = Intent(context, AppChooserReceiver::class.java)
        // The extra is set only when a navigation type is given; startChooserIntent passes null.
        navigationType?.let { intent.putExtra("NAVIGATION_TYPE", it.name) }
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent and
        // replace its extras; API 31 and later require an explicit mutability flag.
        return PendingIntent.getBroadcast(context, 0, intent, if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun showChooserDialog(context: Context, nameIntentPairs: List<Pair<String, Intent>>) {
        val chooserView = ChooserDialogView(context)
        DialogFactory.createCustomViewDialog(context, chooserView).apply {
            chooserView.setupDialogView(nameIntentPairs)
            show()
        }
    }

    /**
     * Launches a brand specific app installed on the device to open the charge point with the given poolId.
     * If no such app is installed it shows the user a list of apps in the Google Play Store to download and install
     * in order for the user to be able to access the charging pool.
     */
    override fun launchUrl(context: Context, poolId: String) {
        // A missing whitelist array or deep-link string resource ends the call without launching
        // anything.
        try {
            val packageNames = context.resources.getStringArray(R.array.WHITELIST_CHARGE_STANDARD_APP_PACKAGENAMES).toList()
            val deepLinkPath = context.getString(R.string.DEEP_LINK_HOST_POOL_DETAILS)
            val uris = buildDeepLinkUris(packageNames, deepLinkPath, poolId)
            val intentList = ArrayList<Intent>()
            uris.forEach { intentList.add(Intent(Intent.ACTION_VIEW).setData(it)) }

            // Falls back to store pages when no deep link resolves or the chooser fails to start.
            if (!startChooserIntent(context, intentList)) {
                val appIds = context.resources.getStringArray(R.array.WHITELIST_CHARGE_STANDARD_APP_IDS).toList()
                val storeIntents = buildStoreIntents(appIds)
                showChooserDialog(context, storeIntents)
            }
        } catch (e: Resources.NotFoundException) {
        }
    }

    override fun showAppChooser(
            context: Context,
            targetedOpenIntents: ArrayList<Intent>,
            navigationType: NavigationType
    ): Boolean {
        // Set to true only once startActivity returns without throwing; a null chooser or any
        // launch exception leaves it false.
        var successful = false
        val title = context.getString(R.string.navigation_apps)
        val chooserIntent = createChooserIntent(context, targetedOpenIntents, title, navigationType)
        if (chooserIntent != null) {
            try {
                context.startActivity(chooserIntent)
                successful = true
            } catch (e: Exception) {
            }

        }
        return successful
    }

    fun startChooserIntent(context: Context, targetedOpenIntents: ArrayList<Intent>): Boolean {
        var successful = false
        val title = context.getString(R.string.charge_label)
        // Same flow as showAppChooser, but with the charge label as title and no navigation
        // callback.
        val chooserIntent = createChooserIntent(context, targetedOpenIntents, title, null)
        if (chooserIntent != null) {
            try {
                context.startActivity(chooserIntent)
                successful = true
            } catch (e: Exception) {
            }
        }
        return successful
    }

}
