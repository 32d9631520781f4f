package com.torvatec.chargenow.data.error;

/**
 * Thrown if an request fails, because some input couldn't be handled by the server.
 */
public final class InvalidInputException extends Exception {}
