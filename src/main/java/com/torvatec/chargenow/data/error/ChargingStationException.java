/*
 * Checked exception with neither message nor cause, so callers must declare or catch it.
 */
package com.torvatec.chargenow.data.error;

public final class ChargingStationException extends Exception {}
