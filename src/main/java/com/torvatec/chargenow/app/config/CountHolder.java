/*
 * Immutable holder for a single int count.
 */
package com.torvatec.chargenow.app.config;

public final class CountHolder {
	private final int count;

	public CountHolder(int count) {
		this.count = count;
	}

	public final int getCount() {
		return count;
	}
}
