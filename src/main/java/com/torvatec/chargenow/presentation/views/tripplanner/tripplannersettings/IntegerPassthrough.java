/*
 * Combiner for the presenter's combineLatest of the radius relay and trip options: it returns the
 * Integer unchanged and ignores the options, which only make the radius emit again.
 */
package com.torvatec.chargenow.presentation.views.tripplanner.tripplannersettings;

import com.torvatec.chargenow.tripplanning.TripPlanningOptions;

import rx.functions.Func2;

final class IntegerPassthrough<T1, T2, R> implements Func2 {
    public static final IntegerPassthrough INSTANCE = new IntegerPassthrough<>();

    @Override
    public Object call(Object o, Object o1) {
        Integer integer = (Integer) o;
        TripPlanningOptions options = (TripPlanningOptions) o1;
        return passThrough(integer, options);
    }

    public final Integer passThrough(Integer integer, TripPlanningOptions it) {
        return integer;
    }
}
