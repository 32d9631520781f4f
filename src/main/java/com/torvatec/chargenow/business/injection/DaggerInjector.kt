/*
 * Base Application that builds the Dagger component in onCreate and exposes itself through a
 * static holder so other code can reach appComponent. Both fields are lateinit, so reading them
 * before onCreate throws.
 */
package com.torvatec.chargenow.business.injection

import android.annotation.SuppressLint
import android.app.Application
import com.torvatec.chargenow.business.injection.component.ActivityInjector
import com.torvatec.chargenow.business.injection.component.DaggerAppComponent
import com.torvatec.chargenow.business.injection.factory.AppModule

/**
 * Initiate the injector that is used by several components of the app.
 */
@SuppressLint("Registered")
open class DaggerInjector : Application() {

    companion object {
        lateinit var injector: DaggerInjector
            private set

        fun getInstance(): DaggerInjector = injector
    }

    lateinit var appComponent: ActivityInjector
        private set

    override fun onCreate() {
        super.onCreate()
        // Set before the component is built, so subclasses can use the holder right after
        // super.onCreate.
        injector = this
        initComponent()
    }

    private fun initComponent() {
        appComponent = DaggerAppComponent.builder().appModule(AppModule(this)).build()
    }
}
