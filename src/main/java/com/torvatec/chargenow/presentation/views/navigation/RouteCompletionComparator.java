/*
 * Orders AbrpRouteInfo items by getCompletion() ascending via Kotlin compareValues, which ranks
 * null below any value; items that are not AbrpRouteInfo fail the cast.
 */
package com.torvatec.chargenow.presentation.views.navigation;

import com.torvatec.chargenow.data.abrp.AbrpRoute.AbrpRouteInfo;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class RouteCompletionComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T a, T b) {
        return ComparisonsKt.compareValues(((AbrpRouteInfo) a).getCompletion(), ((AbrpRouteInfo) b).getCompletion());
    }
}
