/*
 * Decides which screen opens at launch. After injection it starts a one-shot authentication
 * subscription whose value and error are both ignored. It then opens the welcome flow when the
 * alert setting on ToggleSettings is true, and the map otherwise.
 */
package com.torvatec.chargenow.presentation.views.welcome

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.analytics.AnalyticsService
import com.torvatec.chargenow.app.config.ToggleSettings
import com.torvatec.chargenow.account2.AuthenticationFacade
import com.torvatec.chargenow.presentation.views.map.map.MapActivity

import javax.inject.Inject

import rx.functions.Action1

/**
 * SplashActivity is responsible for choosing the correct Activity to show.
 */
class SplashActivity : AppCompatActivity() {

	@Inject
	lateinit var userAuthService: AuthenticationFacade

	@Inject
	lateinit var announcementService: ToggleSettings

	@Inject
	lateinit var analyticsService: AnalyticsService

	private object AuthenticatedCallback : Action1<Boolean> {
		override fun call(isAuth: Boolean?) {
			// do nothing
		}
	}

	/**
	 * Consumes errors from the authentication stream; in RxJava 1, subscribing without an error
	 * action would instead throw OnErrorNotImplementedException.
	 */
	private object ErrorCallback : Action1<Throwable> {
		override fun call(e: Throwable?) {
			// do nothing
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		DaggerInjector.getInstance().appComponent.injectSplashActivity(this)

		logAnalyticsStatus()
		subscribeAuthState()

		if(shouldShowAnnouncement())
			startActivity(WelcomeActivity.createIntent(this))
		else
			startActivity(MapActivity.createIntent(this))
		// Finishing right after startActivity removes the splash from the back stack, so back from
		// the next screen does not return here.
		finish()

	}

	/**
	 * Builds the status message of the analytics service.
	 */
	private fun logAnalyticsStatus() {
		val message = "Analytics service enabled: " + analyticsService.isReady()
	}

	/**
	 * Subscribes once to authentication changes.
	 */
	private fun subscribeAuthState() {
		userAuthService.observeAuthenticated()
				.take(1)
				.subscribe(AuthenticatedCallback, ErrorCallback)
	}

	private fun shouldShowAnnouncement(): Boolean {
		var result = announcementService.isAlertEnabled
		return result
	}


}
