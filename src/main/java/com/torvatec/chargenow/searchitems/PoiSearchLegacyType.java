package com.torvatec.chargenow.searchitems;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token for a list of legacy POI search items.
 */
public final class PoiSearchLegacyType extends TypeToken<List<? extends PoiSearchItemLegacy>> {
    /**
     * Must remain a subclass so that TypeToken can capture the generic list type at runtime.
     */
    PoiSearchLegacyType() {
    }
}
