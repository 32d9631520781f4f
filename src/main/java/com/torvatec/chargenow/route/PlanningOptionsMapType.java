/*
 * Captures the generic map type from string keys to integer values for Gson.
 */
package com.torvatec.chargenow.route;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class PlanningOptionsMapType extends TypeToken<Map<String, ? extends Integer>> {
    PlanningOptionsMapType() {
    }
}
