/*
 * Builds SupportCallService instances for dependency injection. create wraps four Providers; each
 * get() asks every Provider for its value and passes the results to newInstance, which calls the
 * SupportCallService constructor. newInstance can be called directly when the four dependencies
 * are already at hand. The factory keeps no built instance, so every get() returns a new
 * SupportCallService.
 */
package com.torvatec.chargenow.app.config;

import android.content.Context;

import com.torvatec.chargenow.analytics.AnalyticsService;
import com.torvatec.chargenow.injection.charging.OpenInformerApiAccessService;
import com.torvatec.chargenow.data.openinformer.TariffStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ContextServiceFactory implements Factory<SupportCallService> {
	/**
	 * Providers are kept unresolved; each is asked for its value only when get() runs, not when
	 * the factory is built.
	 */
	private final Provider<Context> contextProvider;
	private final Provider<OpenInformerApiAccessService> openInformerServiceProvider;
	private final Provider<TariffStore> tariffStoreProvider;
	private final Provider<AnalyticsService> analyticsServiceProvider;

	public ContextServiceFactory(
			Provider<Context> contextProvider,
			Provider<OpenInformerApiAccessService> openInformerServiceProvider,
			Provider<TariffStore> tariffStoreProvider,
			Provider<AnalyticsService> analyticsServiceProvider) {
		this.contextProvider = contextProvider;
		this.openInformerServiceProvider = openInformerServiceProvider;
		this.tariffStoreProvider = tariffStoreProvider;
		this.analyticsServiceProvider = analyticsServiceProvider;
	}

	public static ContextServiceFactory create(
			Provider<Context> contextProvider,
			Provider<OpenInformerApiAccessService> openInformerServiceProvider,
			Provider<TariffStore> tariffStoreProvider,
			Provider<AnalyticsService> analyticsServiceProvider) {
		return new ContextServiceFactory(contextProvider, openInformerServiceProvider, tariffStoreProvider, analyticsServiceProvider);
	}

	public static SupportCallService newInstance(
			Context context,
			OpenInformerApiAccessService openInformerService,
			TariffStore tariffStore,
			AnalyticsService analyticsService) {
		return new SupportCallService(context, openInformerService, tariffStore, analyticsService);
	}

	@Override
	public SupportCallService get() {
		// Resolves the providers once per call, in constructor-argument order; whether they return
		// shared or new objects depends on each Provider.
		return newInstance(contextProvider.get(), openInformerServiceProvider.get(), tariffStoreProvider.get(), analyticsServiceProvider.get());
	}
}
