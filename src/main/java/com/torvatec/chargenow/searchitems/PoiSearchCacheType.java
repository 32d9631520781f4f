package com.torvatec.chargenow.searchitems;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token for a list of POI search items.
 */
public final class PoiSearchCacheType extends TypeToken<List<? extends POISearchItem>> {
    /**
     * Must remain a subclass so that TypeToken can capture the generic list type at runtime.
     */
    PoiSearchCacheType() {
    }
}
