package com.torvatec.chargenow.navigation;

import com.torvatec.chargenow.searchitems.Route;

import java.util.LinkedHashMap;

/** The routes of one directions request by kind, in the order they were put. */
public final class RouteMap extends LinkedHashMap<RouteOption, Route> {
}
