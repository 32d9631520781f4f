/*
 * Gives settings screens a shared setup for the status bar and the settings toolbar. Subclasses
 * call initSettingsToolbar after setContentView; it makes the status bar light where the API
 * allows and wires the toolbar's left button to back navigation.
 */
package com.torvatec.chargenow.presentation.views.settings

import android.os.Build
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.presentation.customviews.toolbar.CustomToolbar
import com.digitalchargingsolutions.chargenow.mini.R

abstract class AbstractSettingsActivity : AppCompatActivity() {
    /**
     * Returns false below API 23 without touching the window, because && short-circuits; otherwise
     * it clears the light status bar flag and returns true.
     */
    fun clearLightStatusBar(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                (window.decorView.apply {
                    systemUiVisibility = systemUiVisibility.and(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv())
                }).let { true }

    fun initSettingsToolbar(@StringRes title: Int? = null) {
        updateStatusBarColor()
        title?.let { findViewById<CustomToolbar>(R.id.settings_toolbar).setTitle(title) }
        findViewById<CustomToolbar>(R.id.settings_toolbar)
            .setOnLeftButtonClickListener {
                onBackPressed()
            }
    }

    fun setLightStatusBar(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                (window.decorView.apply {
                    systemUiVisibility = systemUiVisibility.or(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                    }).let { true }


    /**
     * On API 23 and above setLightStatusBar returns true, so the bar turns white with dark icons;
     * below that the bar gets the primary color.
     */
    fun updateStatusBarColor() {
        if (setLightStatusBar()) {
            window.statusBarColor = ResourceHelper.getColor(R.color.white)
        } else {
            window.statusBarColor = ResourceHelper.getColor(R.color.primary)
        }
    }
}
