/*
 * Orders Long keys in descending order by swapping the arguments to compareValues, so larger
 * period starts come first.
 */
package com.torvatec.chargenow.presentation.views.billing.invoice;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class InvoiceDateComparator<T> implements Comparator<T> {

    // Newest first
    @Override
    public final int compare(T t, T t2) {
        return ComparisonsKt.compareValues((Long) t2, (Long) t);
    }
}
