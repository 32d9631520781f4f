package com.torvatec.chargenow.search.results;

import com.torvatec.chargenow.searchitems.SearchItem;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Compares search items by their timestamp, most recent first.
 */
public final class DistanceComparator<T extends SearchItem> implements Comparator<T> {

    @Override
    public int compare(T t1, T t2) {
        // The arguments are swapped so a larger timestamp sorts first, giving newest-first order.
        return ComparisonsKt.compareValues(t2.getTimestamp(), t1.getTimestamp());
    }
}
