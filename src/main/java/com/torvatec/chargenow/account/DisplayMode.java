package com.torvatec.chargenow.account;

/**
 * View modes that can be displayed.
 */
public enum DisplayMode {
    /** hidden view. */
    HIDDEN,

    /** login view. */
    LOGIN,

    /** PDF view. */
    PDF,

    /** list view. */
    LIST,
}
