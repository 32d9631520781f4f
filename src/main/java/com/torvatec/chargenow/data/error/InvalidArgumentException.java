package com.torvatec.chargenow.data.error;

/**
 * Thrown if a function was used with argument values, which are out of the allowed range.
 *
 * @see IllegalArgumentException
 */
public final class InvalidArgumentException extends IllegalArgumentException {}
