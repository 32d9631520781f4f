/*
 * Orders car models by make alone, whatever the class name says; compareValues puts a null make
 * before any non-null one, and any argument that is not a CarModel fails with ClassCastException.
 */
package com.torvatec.chargenow.presentation.views.vehicle.carmakeselection;

import com.torvatec.chargenow.data.abrp.CarModel;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class CarModelNameComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t1, T t2) {
        return ComparisonsKt.compareValues(((CarModel) t1).getMake(), ((CarModel) t2).getMake());
    }
}
