package com.torvatec.chargenow

import android.annotation.SuppressLint
import android.content.Context
import androidx.multidex.MultiDex
import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.app.config.Refreshable
import com.torvatec.chargenow.app.config.RequestContext
import com.facebook.stetho.Stetho
import com.digitalchargingsolutions.chargenow.mini.R
import com.instabug.library.Instabug
import com.instabug.library.invocation.InstabugInvocationEvent
import java.util.Locale
import javax.inject.Inject

/**
 * Application class that initiate components and application context
 */
class App : DaggerInjector() {

    companion object {

        //TODO Finf an alternative for this
        /**
         * The application context
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context
            private set

        @JvmStatic
        val appContext: Context
            get() = context
    }

    /**
     * Initiate global context
     */
    private fun initAppContext() {
        // This runs before injection and the other setup so anything they reach through
        // App.context finds it set. Reading App.context before onCreate throws.
        context = applicationContext
    }

    @Inject
    lateinit var migrationService: Refreshable

    @Inject
    lateinit var brandService: RequestContext

    public override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs after super.attachBaseContext, because MultiDex.install needs the base context
        // already attached.
        MultiDex.install(this)
    }

    /**
     * Entry point for this app
     * Initiate the multiple needed components and objects
     */
    override fun onCreate() {
        // super.onCreate() builds the injector and its component, so it must run before injectApp
        // is called below.
        super.onCreate()

        initAppContext()
        Stetho.initializeWithDefaults(this);

        injector.appComponent.injectApp(this)
        // migrationService is injected only by the line above, so refresh must come after it.
        migrationService.refresh()

        // This depends on brandService, so it must stay after injection.
        initInstabug()
    }

    /**
     * Initiates Instabug if the brand supports it. See [RequestContext]
     */
    private fun initInstabug() {
        if (!(brandService.chargerSession.supportsInstabug)) {
            return
        }
        Instabug.Builder(this, ResourceHelper.getString(R.string.INSTABUG_SECRET))
            .setInvocationEvents(InstabugInvocationEvent.SHAKE, InstabugInvocationEvent.SCREENSHOT)
            .build()

        Instabug.setLocale(Locale.getDefault())
    }
}
