package com.torvatec.chargenow.data.error;

/**
 * Thrown if a network call timed out.
 */
public final class NetworkTimeoutException extends Exception {}
