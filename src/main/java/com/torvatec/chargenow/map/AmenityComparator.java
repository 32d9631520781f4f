/*
 * Orders Amenity objects by their first category using Kotlin's compareValues, so an amenity with
 * no categories, whose first element is null, sorts before any amenity that has one.
 */
package com.torvatec.chargenow.map;

import java.util.Comparator;

import com.torvatec.chargenow.data.abrp.Amenity;
import com.torvatec.chargenow.data.abrp.AmenityCategory;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

public final class AmenityComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return ComparisonsKt.compareValues((AmenityCategory) CollectionsKt.firstOrNull(((Amenity) first).getCategories()), (AmenityCategory) CollectionsKt.firstOrNull(((Amenity) second).getCategories()));
    }
}
