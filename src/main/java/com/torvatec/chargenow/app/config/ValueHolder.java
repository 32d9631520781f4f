/*
 * Immutable wrapper for one int, with a second constructor that can fall back to zero.
 */
package com.torvatec.chargenow.app.config;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ValueHolder {
	private final int value;

	public ValueHolder(int value) {
		this.value = value;
	}

	public final int getValue() {
		return value;
	}

	public ValueHolder(int value, int mask, DefaultConstructorMarker marker) {
		// When bit 0 of mask is set, the passed value is ignored and 0 is stored: mask 1 with
		// value 7 gives 0, and mask 0 keeps 7.
		this((mask & 1) != 0 ? 0 : value);
	}
}
