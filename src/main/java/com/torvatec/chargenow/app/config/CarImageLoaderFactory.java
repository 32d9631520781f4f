/*
 * Dependency-injection factory for CarImageLoader. create always returns one shared factory, built
 * on first use through InstanceHolder, while get and newInstance build a new CarImageLoader on
 * every call.
 */
package com.torvatec.chargenow.app.config;

import dagger.internal.Factory;

public final class CarImageLoaderFactory implements Factory<CarImageLoader> {

	public static CarImageLoaderFactory create() {
		return InstanceHolder.INSTANCE;
	}

	public static CarImageLoader newInstance() {
		return new CarImageLoader();
	}

	@Override
	public CarImageLoader get() {
		return newInstance();
	}

	private static final class InstanceHolder {
		private static final CarImageLoaderFactory INSTANCE = new CarImageLoaderFactory();
	}
}
