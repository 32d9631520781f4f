package com.torvatec.chargenow.navigation;

/** The kinds of route a directions request is grouped into. */
public enum RouteOption {
    FASTEST, SHORTEST, SHORTFAST, ALTERNATIVE
}
