/*
 * Maps a chargers-with-amenities response to its charger details when the status equals "ok". Any
 * other status becomes a ConnectionException that names that status, so the mapped stream errors.
 * The mapper holds no state, so one shared INSTANCE is reused for every call.
 */
package com.torvatec.chargenow.route;

import com.torvatec.chargenow.data.abrp.AbrpWaypoint;
import com.torvatec.chargenow.data.abrp.AbrpWaypoint.AbrpWaypointDetails;
import com.torvatec.chargenow.data.error.ConnectionException;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func1;

final class ChargersResponseMapper<T, R> implements Func1<AbrpWaypoint, List<? extends AbrpWaypointDetails>> {
    public static final ChargersResponseMapper INSTANCE = new ChargersResponseMapper();

    ChargersResponseMapper() {
    }

    @Override
    public final List<AbrpWaypointDetails> call(AbrpWaypoint abrpWaypoint) {
        try {
            if (Intrinsics.areEqual(abrpWaypoint.getStatus(), "ok")) {
                return abrpWaypoint.getChargers();
            }
            String str = "Response error while fetching chargers with amenities: '" + abrpWaypoint.getStatus() + "'.";
            throw new ConnectionException("Error when fetching chargers with amenities: '" + abrpWaypoint.getStatus() + "'.");
        } catch (Throwable e) {
            // The exception leaves through rethrow unwrapped, so onError receives the
            // ConnectionException type itself.
            throw rethrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
