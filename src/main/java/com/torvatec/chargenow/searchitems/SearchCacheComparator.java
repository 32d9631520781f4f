/*
 * Orders search items by descending timestamp by comparing the second item's timestamp with the
 * first's; every element must be a SearchItem.
 */
package com.torvatec.chargenow.searchitems;

import java.util.Comparator;

/**
 * Sort latest entry first
 */
public final class SearchCacheComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T listItem, T otherListItem) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((SearchItem) otherListItem).getTimestamp(), ((SearchItem) listItem).getTimestamp());
    }
}
