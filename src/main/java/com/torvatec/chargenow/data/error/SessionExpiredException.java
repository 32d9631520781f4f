package com.torvatec.chargenow.data.error;

/**
 * Thrown if a request fails because the current session is no longer valid.
 */
public final class SessionExpiredException extends Exception {}
