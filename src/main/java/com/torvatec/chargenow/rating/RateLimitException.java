/*
 * Checked exception that signals an HTTP 429 reply; it carries no message and no fields.
 */
package com.torvatec.chargenow.rating;

public final class RateLimitException extends Exception {
}
