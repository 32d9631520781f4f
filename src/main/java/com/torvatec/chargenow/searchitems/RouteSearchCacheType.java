package com.torvatec.chargenow.searchitems;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token for a list of route search items.
 */
public final class RouteSearchCacheType extends TypeToken<List<? extends RouteSearchItem>> {
    RouteSearchCacheType() {
    }
}
