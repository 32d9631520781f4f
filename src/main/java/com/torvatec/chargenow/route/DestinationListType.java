/*
 * Captures the generic type List of Destination, so Gson knows the element type when it serializes
 * a destination list.
 */
package com.torvatec.chargenow.route;

import com.torvatec.chargenow.presentation.views.tripplanner.Destination;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class DestinationListType extends TypeToken<List<? extends Destination>> {
    DestinationListType() {
    }
}
