package com.torvatec.chargenow.data.error;

/**
 * Thrown when a http response is missing the expected content.
 */
public final class EmptyResponseException extends Exception {}
